/*
 * Binds the write-email screen to an IWriteViewModel and keeps the two in sync in both directions:
 * user edits flow from the listeners set in createView to the view model, and view model values
 * flow back through the observers registered in onBind. Two flags stop these loops from echoing.
 * blockInputs marks a change coming from the view, and blockChangeListeners marks a value being
 * written into the view by code. The body is edited in a WebView page built by setEmailBody, which
 * calls back through a JavaScript interface object. After that page reports it has loaded,
 * measured header and editor heights are pushed into it as scripts, while onBind starts and
 * onUnbind stops a periodic autosave and the notification collection.
 */
package cz.obrirel.emailclient.write.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import cz.obrirel.emailclient.AppUi
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.SystemBarsWindowInsets
import cz.obrirel.emailclient.app.AppScrollListenerProperty
import cz.obrirel.emailclient.app.EmailAppView
import cz.obrirel.emailclient.closeKeyboard
import cz.obrirel.emailclient.core.jni.data.NContact
import cz.obrirel.emailclient.databinding.FragmentWriteBinding
import cz.obrirel.emailclient.databinding.ListAttachmentWriteBinding
import cz.obrirel.emailclient.foldermessages.notification.EmailNotification
import cz.obrirel.emailclient.home.INotificationView
import cz.obrirel.emailclient.kexts.addCustomMenuItems
import cz.obrirel.emailclient.kexts.combineLatest
import cz.obrirel.emailclient.kexts.getFontScale
import cz.obrirel.emailclient.kexts.getThemeDrawable
import cz.obrirel.emailclient.kexts.startRepeatedUiTimer
import cz.obrirel.emailclient.menu.MenuItemClickListenerProperty
import cz.obrirel.emailclient.menu.data.MenuItem
import cz.obrirel.emailclient.stats.EmailStats
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.emailclient.widget.ContactInput
import cz.obrirel.emailclient.widget.ViewScrollListener
import cz.obrirel.emailclient.write.viewmodel.ContactModel
import cz.obrirel.emailclient.write.viewmodel.IWriteViewModel
import cz.obrirel.emailclient.write.viewmodel.WriteAttachmentViewModel
import cz.obrirel.kommons.kexts.logD
import cz.obrirel.kommons.kexts.setVisible
import cz.obrirel.kommons.mvvm.DataBindingView

import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Screen for writing an email: sender, recipients (to, cc, bcc), subject,
 * the message body edited inside a WebView and the added attachments.
 *
 * @property notificationView shows notifications emitted by the view model.
 * @property scrollListenerProperty receives scroll events of the email detail layout.
 * @property menuClickListenerProperty click listener for custom toolbar menu items.
 * @property insets system bar insets applied to the layout.
 * @property themeManager provides the current theme; a dark theme darkens the editor.
 */
class WriteView(
    private val notificationView: INotificationView,
    private val scrollListenerProperty: AppScrollListenerProperty,
    private val menuClickListenerProperty: MenuItemClickListenerProperty,
    private val insets: SystemBarsWindowInsets,
    private val themeManager: IThemeManager,
) : DataBindingView<IWriteViewModel, FragmentWriteBinding, IWriteViewActions>(
        R.layout.fragment_write,
    ), IWriteView, LifecycleEventObserver {
    companion object {
        /**
         * Time between two save calls of the autosave timer started in onBind, so a draft is saved
         * every 15 seconds while bound.
         */
        private val AUTOSAVE_PERIOD = 15.toDuration(DurationUnit.SECONDS)
    }

    /**
     * Used both to look up the configured toolbar items and to tag scroll events passed to
     * scrollListenerProperty.
     */
    override val scrollViewId: EmailAppView = EmailAppView.Write

    /**
     * A getter, so the configuration is asked again on every access; onBind reads it once to
     * combine with the sending state.
     */
    private val customToolbarMenuItems get() =
        EmailClientApplication.configuration.getToolbarMenuItems(scrollViewId)

    /**
     * Starts empty in createView and is refilled from the senderOptions flow in onBind; item
     * clicks read the chosen contact from it by position.
     */
    private var senderOptionsAdapter: ArrayAdapter<ContactModel>? = null
    /**
     * Multiplies the content height the page reports in onNewContentHeight; nothing shown here
     * sets it to anything other than 1.
     */
    private var bodyScale = 1f // Current scale of the body (zoom level)
    /**
     * Device pixels divided by this give CSS pixels for the scripts, e.g. 300 px at density 2.0
     * become 150.
     */
    private var densityScale = 1f // Display density
    /**
     * Last header height seen by the layout listener; 0 means not measured yet, and the client
     * callbacks re-send padding only when it is above 0.
     */
    private var headerHeight = 0
    /**
     * Last editor height, from emailDetail height minus header height; like headerHeight, 0 keeps
     * the client callbacks from sending it.
     */
    private var editorHeight = 0
    /**
     * Set by showBody when a body arrives before the first layout pass; the layout listener clears
     * it and shows the stored body once.
     */
    private var shouldShowBodyAfterRelayout = false
    /**
     * Job collecting the view model's notification flow; cancelled and cleared in onUnbind.
     */
    private var notificationJob: Job? = null

    /**
     * Set after the first layout pass has measured the header and the editor.
     * Until then showing the body is postponed to the next draw.
     */
    private var isReadyToShowBody = false

    /**
     * Autosave job from startSaveTimer; null while no timer runs.
     */
    private var timerJob: Job? = null

    /**
     * Last body passed to [showBody].
     */
    internal var body: String? = null

    /**
     * Set once the page reports its content as loaded; scripts adjusting
     * the layout are run only after that.
     */
    private var pageLoaded = false

    /**
     * Stops binding updates between the viewmodel and the view, i.e. when
     * we want to programmatically set the data of the view without affecting
     * the view model.
     */
    private var blockChangeListeners = false

    /**
     * Set while a change of the view is pushed to the view model, so its
     * observers don't write it back to the view.
     */
    private var blockInputs = false

    override fun propagateScrollState() {
        viewBinding?.emailDetail?.propagateScrollState()
    }

    @SuppressLint("SetJavaScriptEnabled", "NewApi", "ClickableViewAccessibility", "AddJavascriptInterface")
    override fun createView(
        inflater: LayoutInflater,
        viewLifecycleOwner: LifecycleOwner,
        group: ViewGroup?,
        bundle: Bundle?,
    ): View {
        // The configuration below runs only when viewBinding is non-null; otherwise the inflated
        // view is returned as is.
        val view = super.createView(inflater, viewLifecycleOwner, group, bundle)
        val context = inflater.context

        densityScale = inflater.context.resources.displayMetrics.density
        viewBinding?.apply {
            // Apply window insets
            setSystemBarInsets(insets)

            val senderInput = sender.senderAutoCompleteTextView
            // The adapter lists ContactModel items, so the dropdown shows each item's toString
            // text.
            senderOptionsAdapter = ArrayAdapter<ContactModel>(
                context,
                R.layout.list_contact_sender_suggestion,
                ArrayList<ContactModel>(),
            )
            senderInput.setAdapter(senderOptionsAdapter)
            senderInput.setDropDownBackgroundDrawable(
                context.getThemeDrawable(R.attr.writeContactSuggestionsBackground)
            )

            senderInput.setOnItemClickListener { _, _, position, _ ->
                val contact = senderOptionsAdapter?.getItem(position)
                // Clicks are ignored while code itself is writing into the inputs.
                if (contact == null || blockChangeListeners) return@setOnItemClickListener

                // Marks the change as coming from the view, so the sender observer in onBind does
                // not write the text back.
                blockInputs = true
                viewModel?.setSender(contact)
                blockInputs = false
            }

            // The navigation button closes the screen without sending; the autosave timer keeps
            // running until onUnbind.
            toolbar.setNavigationOnClickListener {
                this.viewActions?.close()
            }

            // Every click is reported as handled, but only the send item starts validation and
            // sending; custom items use menuClickListenerProperty.
            toolbar.setOnMenuItemClickListener {
                if (it.itemId == R.id.sendMessage) {
                    EmailStats.logNewMessageSendClick()
                    checkInputAndSend()
                }
                true
            }

            // Shared by the cc and bcc inputs only: focusing either shows the bcc input and the
            // plain cc hint.
            val onContactInputStateChangeListener =
                object : ContactInput.OnContactInputStateChangeListener {
                    override fun onContactInputFocusChanged(
                        input: ContactInput,
                        hasFocus: Boolean,
                    ) {
                        if (hasFocus) {
                            bccs.setVisible(true)
                            ccs.hintView.setText(R.string.emailclient_hint_cc)
                        } else if (bccs.isEmpty && ccs.isEmpty) {
                            // Focus may have moved from one of the two inputs to the other, in
                            // which case the bcc input stays visible.
                            if (ccs.hasFocus() || bccs.hasFocus()) return
                            bccs.setVisible(false)
                            ccs.hintView.setText(R.string.emailclient_hint_cc_bcc)
                        }
                    }

                    override fun onEditDoneRequest(input: ContactInput) = Unit
                }

            ccs.setOnContactInputStateChangeListener(onContactInputStateChangeListener)
            bccs.setOnContactInputStateChangeListener(onContactInputStateChangeListener)

            // Same pattern for all three contact inputs: skip writes made by code, and wrap the
            // view model update in blockInputs so setContacts does not reload the input being
            // typed into.
            recipients.setOnContactsChangedListener {
                if (blockChangeListeners) return@setOnContactsChangedListener
                blockInputs = true
                viewModel?.setRecipients(it)
                blockInputs = false
            }

            ccs.setOnContactsChangedListener {
                if (blockChangeListeners) return@setOnContactsChangedListener
                blockInputs = true
                viewModel?.setCCRecipients(it)
                blockInputs = false
            }

            bccs.setOnContactsChangedListener {
                if (blockChangeListeners) return@setOnContactsChangedListener
                blockInputs = true
                viewModel?.setBCCRecipients(it)
                blockInputs = false
            }

            subjectInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = Unit
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // The text is read before the guard, but it is only used when the change came
                    // from the user.
                    val subject = s.toString()
                    if (blockChangeListeners) return

                    blockInputs = true
                    viewModel?.setSubject(subject)
                    blockInputs = false
                }
            })

            sendOverlay.setOnClickListener {
                // Consumes clicks while the overlay is shown
            }

            // Disable the over-scroll effect
            webView.overScrollMode = View.OVER_SCROLL_NEVER

            val settings = webView.settings
            settings.setSupportZoom(false)
            settings.builtInZoomControls = true
            settings.defaultTextEncodingName = "utf-8"
            // The WebView text zoom follows the system font scale, e.g. a scale of 1.3 gives 130
            // percent.
            settings.textZoom = (100 * context.getFontScale()).roundToInt()
            settings.javaScriptEnabled = true
            settings.useWideViewPort = true
            settings.displayZoomControls = false
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            // In a dark theme both darkening settings are applied, each only if the device WebView
            // supports that feature.
            if (themeManager.getTheme(context).isDark) {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    WebSettingsCompat.setForceDark(
                        webView.settings,
                        WebSettingsCompat.FORCE_DARK_ON,
                    )
                }
                if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView.settings, true)
                }
            }
            // One client object serves both as WebViewClient and as the JavaScript interface, so
            // page callbacks and load events share its state.
            val client = EmailWebViewClient()
            webView.webViewClient = client
            // Page scripts in setEmailBody call this object by that name; only its
            // @JavascriptInterface methods are reachable from JavaScript.
            webView.addJavascriptInterface(client, "SznEmail")
            // Returning false leaves every touch to the WebView's own handling.
            webView.setOnTouchListener { _, _ -> false }

            emailDetail.setStealTouch(true)

            // Runs after every layout pass; heights are compared with the cached ones so scripts
            // are only sent when a height changes.
            emailDetail.viewTreeObserver.addOnGlobalLayoutListener {
                val newHeaderHeight = emailDetail.headerHeight
                // E.g. a measured height of 1800 and a header of 400 give an editor height of
                // 1400.
                val newEditorHeight = emailDetail.measuredHeight - newHeaderHeight

                if (newHeaderHeight != headerHeight) {
                    headerHeight = newHeaderHeight
                    updateWebViewPadding(newHeaderHeight)
                }
                if (newEditorHeight != editorHeight) {
                    editorHeight = newEditorHeight
                    updateEditorMinHeight(newEditorHeight)
                }

                // From here on showBody loads bodies at once instead of postponing them.
                isReadyToShowBody = true
                // A body postponed before the first layout is shown once, with the latest value
                // stored in body.
                if (shouldShowBodyAfterRelayout) {
                    shouldShowBodyAfterRelayout = false

                    // Show the postponed body before the next draw
                    viewBinding?.root?.let {
                        OneShotPreDrawListener.add(it) { showBody(body) }
                    }
                }
            }

            emailDetail.scrollListener = ViewScrollListener(scrollViewId, scrollListenerProperty)
        }

        return view
    }

    /**
     * Registers all view model observers, forwards queries from the contact inputs, and starts
     * notification collection, the lifecycle observer and autosave; onUnbind undoes the parts it
     * holds jobs or listeners for.
     */
    override fun onBind(viewModel: IWriteViewModel, actions: IWriteViewActions?, lifecycleOwner: LifecycleOwner) {
        super.onBind(viewModel, actions, lifecycleOwner)

        // Without a binding nothing is observed and no timer starts.
        val writeBinding = viewBinding ?: return
        // A null sender is ignored, and changes the view itself made are not written back.
        viewModel.sender.observeBy {
            if (it != null && !blockInputs) {
                blockChangeListeners = true
                writeBinding.sender.senderAutoCompleteTextView.setText(it.toString(), false)
                blockChangeListeners = false
            }
        }

        // Each emission replaces the whole option list; collection runs in the lifecycle owner's
        // scope.
        viewModel.senderOptions.onEach {
            senderOptionsAdapter?.clear()
            senderOptionsAdapter?.addAll(it)
            senderOptionsAdapter?.notifyDataSetChanged()
        }.launchIn(lifecycleOwner.lifecycleScope)

        viewModel.recipients.observeBy {
            setContacts(it, writeBinding.recipients)
        }

        viewModel.ccRecipients.observeBy {
            setContacts(it, writeBinding.ccs)
        }

        viewModel.bccRecipients.observeBy {
            setContacts(it, writeBinding.bccs)
        }

        viewModel.recipientsSuggestions.observeBy {
            setContactSuggestions(it, writeBinding.recipients)
        }

        viewModel.ccRecipientsSuggestions.observeBy {
            setContactSuggestions(it, writeBinding.ccs)
        }

        viewModel.bccRecipientsSuggestions.observeBy {
            setContactSuggestions(it, writeBinding.bccs)
        }

        // Queries go straight to the view model, whose answers arrive through the suggestion
        // observers above.
        writeBinding.recipients.setOnQueryChangedListener {
            viewModel.onRecipientsQueryChanged(it)
        }

        writeBinding.ccs.setOnQueryChangedListener {
            viewModel.onCcRecipientsQueryChanged(it)
        }

        writeBinding.bccs.setOnQueryChangedListener {
            viewModel.onBccRecipientsQueryChanged(it)
        }

        viewModel.subject.observeBy {
            if (!blockInputs) {
                blockChangeListeners = true
                writeBinding.subjectInput.setText(it)
                blockChangeListeners = false
            }
        }

        // A body coming from the editor is not reloaded, so the page is not rebuilt for every
        // keystroke.
        viewModel.body.observeBy {
            if (!blockInputs) {
                blockChangeListeners = true
                showBody(it)
                blockChangeListeners = false
            }
        }

        viewModel.attachments.observeBy {
            setAttachments(it)
        }

        // The menu is rebuilt whenever either the sending state or the custom items change; the
        // pair itself may be null.
        viewModel.isSending.combineLatest(customToolbarMenuItems).observeBy {
            inflateToolbarMenu(it?.first, it?.second)
        }

        // Only a true value closes the screen; false and null are ignored.
        viewModel.isSent.observeBy {
            if (it == true) actions?.close()
        }

        // Notifications are shown for as long as this job runs; it is cancelled in onUnbind.
        notificationJob = lifecycleOwner.lifecycleScope.launch {
            viewModel.notificationFlow.collect { notification ->
                showNotification(notification)
            }
        }

        // Lets onStateChanged close the keyboard when the owner stops.
        lifecycleOwner.lifecycle.addObserver(this)

        // Periodically autosave the draft while bound
        startSaveTimer(lifecycleOwner.lifecycleScope)
    }

    /**
     * Rebuilds the menu from scratch: custom items first, then the send menu unless a send is in
     * progress.
     */
    private fun inflateToolbarMenu(isSending: Boolean?, list: List<MenuItem>?) {
        viewBinding?.toolbar?.apply {
            menu.clear()
            list?.let { addCustomMenuItems(it, menuClickListenerProperty) }
            // A null sending state counts as not sending, so the send item is shown.
            if (isSending != true) {
                inflateMenu(R.menu.menu_write)
            }
        }
    }

    /**
     * Replaces all contacts of one input with the given list; a null list leaves the input empty.
     */
    private fun setContacts(list: List<NContact>?, input: ContactInput) {
        // Skipped when the change came from this view, so the user's own edit is not removed and
        // re-inserted.
        if (blockInputs) return

        // Keeps the input's contacts-changed listener from sending the programmatic reload back to
        // the view model.
        blockChangeListeners = true
        input.removeAllContacts()
        list?.let {
            input.insertContacts(it)
        }
        blockChangeListeners = false
    }

    /**
     * A null list clears the suggestions, since it is turned into an empty list.
     */
    private fun setContactSuggestions(list: List<NContact>?, input: ContactInput) {
        if (blockInputs) return

        blockChangeListeners = true
        input.setContactSuggestions(list ?: emptyList())
        blockChangeListeners = false
    }

    /**
     * Removes the query listeners set in onBind, stops notification collection and the autosave,
     * and detaches from the lifecycle; listeners set in createView stay.
     */
    override fun onUnbind(lifecycleOwner: LifecycleOwner) {
        super.onUnbind(lifecycleOwner)
        viewBinding?.apply {
            recipients.setOnQueryChangedListener(null)
            ccs.setOnQueryChangedListener(null)
            bccs.setOnQueryChangedListener(null)
        }

        notificationJob?.cancel()
        notificationJob = null

        lifecycleOwner.lifecycle.removeObserver(this)
        stopSaveTimer()
    }

    /**
     * Only ON_STOP has an effect: the keyboard is closed when the screen stops.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> viewBinding?.root?.rootView?.let { closeKeyboard(it) }
            else -> Unit
        }
    }

    /**
     * Shows the attachments added to the message, replacing the previously shown ones.
     *
     * @param list list of attachments to display.
     */
    internal fun setAttachments(list: List<WriteAttachmentViewModel>?) {
        // Without a binding the attachment list is left as it is.
        if (viewBinding == null) return

        var lastAttachmentBinding: ListAttachmentWriteBinding? = null
        val inflater = LayoutInflater.from(viewBinding?.root!!.context)
        viewBinding?.attachments?.removeAllViews()
        // Each attachment row is inflated straight into the container in list order and gets the
        // same view actions as the screen.
        list?.forEach { attachmentViewModel ->
            lastAttachmentBinding = ListAttachmentWriteBinding.inflate(
                inflater,
                viewBinding!!.attachments,
                true,
            )
                .apply {
                    viewModel = attachmentViewModel
                    viewActions = this@WriteView.viewActions
                }
        }

        // Hide the divider of the last attachment
        lastAttachmentBinding?.divider?.setVisible(false)

        // Hide the attachments divider for an empty list
        viewBinding?.attachmentDivider?.setVisible(!(list != null && list.isEmpty()))
    }

    /**
     * The returned job is kept so stopSaveTimer can cancel it; each tick asks the current view
     * model to save.
     */
    private fun startSaveTimer(scope: CoroutineScope) {
        timerJob = scope.startRepeatedUiTimer(AUTOSAVE_PERIOD) {
            viewModel?.save()
        }
    }

    private fun stopSaveTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    /**
     * Closes the keyboard, stops autosave, sends, then closes; without a binding nothing is sent.
     */
    private fun sendMessage() {
        viewBinding?.apply {
            AppUi.closeKeyboard(root.rootView)
        } ?: return

        // Stopped before send so no autosave runs after the message is handed over.
        stopSaveTimer()
        viewModel?.send()
        viewActions?.close()
    }

    /**
     * Requires at least one valid contact in any of to, cc or bcc; otherwise focuses the to input
     * and shows a short toast.
     */
    private fun checkInputAndSend() {
        val writeBinding = viewBinding ?: return

        // Runs on all three inputs before the check below, so the check sees their state
        // afterwards.
        writeBinding.recipients.checkInputForUnfinishedContacts()
        writeBinding.ccs.checkInputForUnfinishedContacts()
        writeBinding.bccs.checkInputForUnfinishedContacts()
        if (!writeBinding.recipients.hasValidContact() && !writeBinding.ccs.hasValidContact() && !writeBinding.bccs.hasValidContact()) {
            writeBinding.recipients.requestFocus()
            Toast.makeText(writeBinding.root.context, R.string.emailclient_notification_no_valid_recipient, Toast.LENGTH_SHORT).show()
            return
        }

        sendMessage()
    }

    /**
     * Stores the body and shows it now if layout is done, or after the next layout otherwise; null
     * clears the editor at once whatever the layout state.
     */
    internal fun showBody(body: String?) {
        this.body = body

        if (body != null) {
            if (isReadyToShowBody) {
                setEmailBody(body)
            } else {
                shouldShowBodyAfterRelayout = true
            }
        } else {
            // Clear the editor
            setEmailBody("")
        }
    }

    /**
     * Builds a whole new page around the body in an editable element, replacing the current page;
     * its scripts call back when the DOM and the page are loaded and on every edit with both the
     * HTML and the plain text.
     */
    private fun setEmailBody(body: String) {
        viewBinding?.webView?.apply {
            // The page reports back through the "SznEmail" JavaScript interface
            loadDataWithBaseURL(
                null,
                """
      <!DOCTYPE html><html>  
      <head>
        <meta http-equiv="content-type" content="text/html; charset=UTF-8">
        <meta name="viewport" content="width=device-width">
        <link rel="stylesheet" href=file:///android_asset/skin-0.css>
        <script>document.addEventListener('DOMContentLoaded', () => {SznEmail.domContentLoaded()});</script>
      </head>
      
      <body onload="SznEmail.webContentLoaded()">
          <div id="emailBody">
            <div class="editor">
              <div id="editor-content" class="area apply-styles" contentEditable="true" placeholder="Text e-mailu…">${body}</div>
            </div>
          </div>
        
        <script>
          let node = document.getElementById('editor-content');
          node.addEventListener("input", e => {SznEmail.editorContentChanged(node.innerHTML, node.innerText)});
        </script>
      </body>
      </html>
    """.trimIndent(),
                "text/html",
                "UTF-8",
                null,
            )
        }
    }

    /**
     * Sends the header height as top padding of the page so content starts below the header, then
     * asks the page for its new content height; does nothing before the page reports it has
     * loaded.
     */
    private fun updateWebViewPadding(paddingTop: Int, paddingBottom: Int = 0) {
        Log.d("WriteView", "updateWebViewPadding: $paddingTop, pageloaded=$pageLoaded")
        if (!pageLoaded) {
            return
        }

        // E.g. a 300 px header at density 2.0 becomes 150, then is divided by the page zoom; a
        // non-positive zoom is logged and replaced by 1.
        viewBinding?.webView?.apply {
            // Paddings are converted to CSS pixels, then the new content height is reported back
            val js = """
    javascript:
    var zoom = document.body.style.zoom;
    if (zoom <= 0) {
          SznEmail.log("Invalid zoom: " + zoom); zoom=1;
    }
    
    var paddingTop=${(paddingTop / densityScale).toInt()}/zoom;
    var paddingBottom=${(paddingBottom / densityScale).toInt()}/zoom;
    document.body.style.paddingBottom=paddingBottom + "px";
    document.body.style.paddingTop=paddingTop + "px";
    
    var bodyElement=document.getElementById("emailBody");
    if (bodyElement != null) {
          SznEmail.onNewContentHeight(bodyElement.clientHeight);
    }
  """
            // A javascript: URL runs the script in the current page instead of navigating.
            loadUrl(js)
            requestLayout()
        }
    }

    /**
     * Gives the editable element a minimal CSS height from the editor height, then lets the page
     * signal back for a relayout; does nothing before the page has loaded.
     */
    private fun updateEditorMinHeight(height: Int) {
        Log.d("WriteView", "updateEditorMinHeight: $height, pageloaded=$pageLoaded")

        if (!pageLoaded) {
            return
        }

        viewBinding?.webView?.apply {
            // The minimal editor height is converted to CSS pixels
            val js = """
    javascript:  
    var editorElement = document.getElementById('editor-content');
    
    if(editorElement != null) {
      var minHeight = ${(height / densityScale).toInt()} - 16 - 16;
      editorElement.style.minHeight = minHeight + "px";
    }
    
    SznEmail.onEditorMinHeightChanged();
  """
            loadUrl(js)
            requestLayout()
        }
    }

    /**
     * Pushes the edited body to the view model, along with up to 160 characters of its
     * whitespace-condensed plain text.
     */
    private fun onEditorContentChanged(content: String, contentWithoutHtmlTags: String) {
        Log.d("WriteView", "onEditorContentChanged: $content, blockChangeListeners=$blockChangeListeners")

        // Edits made while code is writing into the view are not sent back.
        if (blockChangeListeners) return

        // Keeps the body observer from reloading the page with the value just sent.
        blockInputs = true

        // Any run of spaces, tabs or line breaks becomes one space, e.g. "Hi\n\n  there" becomes
        // "Hi there".
        val condensedBody = contentWithoutHtmlTags.replace("\\s+".toRegex(), " ")
        // Caps the length so substring stays in range: 500 characters give 160, 40 characters give
        // 40.
        val charsCount = min(condensedBody.length, 160)
        viewModel?.setBody(content, condensedBody.substring(0, charsCount))

        blockInputs = false
    }

    /**
     * Handles page load events and the calls the page scripts make by name; JavaScript interface
     * methods run off the main thread, so each one posts its view work to the main thread.
     */
    private inner class EmailWebViewClient : WebViewClient() {
        /**
         * Returning true keeps the WebView from following any link or navigation out of the editor
         * page.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return true
        }

        /**
         * Re-sends the known heights on each resource load; before the page reports it has loaded
         * both updates return at once.
         */
        override fun onLoadResource(view: WebView, url: String) {
            super.onLoadResource(view, url)
            // Update if updated padding/minHeight during page loading
            if (headerHeight > 0) updateWebViewPadding(headerHeight)
            if (editorHeight > 0) updateEditorMinHeight(editorHeight)
        }

        @JavascriptInterface
        fun onNewContentHeight(height: Float) {
            // The page height is in CSS pixels and is scaled by bodyScale, e.g. 900 at scale 1
            // stays 900, before emailDetail updates its bottom offset.
            viewBinding?.root?.post {
                viewBinding?.apply {
                    val scaledHeight = (height * bodyScale).toInt()
                    emailDetail.contentHeight = scaledHeight
                    emailDetail.updateBottomContainerOffset()
                }
            }
        }

        @JavascriptInterface
        fun log(msg: String) {
            logD("EmailDetail:JavaScript $msg")
        }

        /**
         * Logs the reported scale, then asks emailDetail to redraw and relayout on the main
         * thread.
         */
        @JavascriptInterface
        fun onPageScaled(scale: String) {
            Log.d("WriteView", "Scale: $scale")
            // The reported scale is ignored
            bodyScale = 1f

            // Update display size of everything needed after scaling
            viewBinding?.emailDetail?.post {
                viewBinding?.emailDetail?.apply {
                    invalidate()
                    requestLayout()
                }
            }
        }

        /**
         * Both the DOMContentLoaded and the load callbacks end here, so the loaded handling can
         * run twice per page.
         */
        @JavascriptInterface
        fun domContentLoaded() {
            onContentLoaded()
        }

        @JavascriptInterface
        fun webContentLoaded() {
            onContentLoaded()
        }

        /**
         * Sets pageLoaded on the main thread, only while the WebView still exists, then sends any
         * heights measured before the page was ready.
         */
        private fun onContentLoaded() {
            viewBinding?.root?.post {
                viewBinding?.webView?.let {
                    pageLoaded = true
                    if (headerHeight > 0) updateWebViewPadding(headerHeight)
                    if (editorHeight > 0) updateEditorMinHeight(editorHeight)
                }
            }
        }

        /**
         * Called by the script from updateEditorMinHeight once the new minimal height is set, so
         * emailDetail relayouts around the taller editor.
         */
        @JavascriptInterface
        fun onEditorMinHeightChanged() {
            viewBinding?.emailDetail?.post {
                viewBinding?.emailDetail?.apply {
                    invalidate()
                    requestLayout()
                }
            }
        }

        /**
         * Called on every input event in the editor; the work is posted so the flags and view
         * model are used on the main thread.
         */
        @JavascriptInterface
        fun editorContentChanged(content: String, contentWithoutHtmlTags: String) {
            viewBinding?.root?.post {
                onEditorContentChanged(content, contentWithoutHtmlTags)
            }
        }

        /**
         * A third point where measured heights are re-sent, in case they changed while the page
         * was loading.
         */
        @SuppressLint("NewApi")
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Apply padding/minHeight once the page has finished loading
            if (headerHeight > 0) updateWebViewPadding(headerHeight)
            if (editorHeight > 0) updateEditorMinHeight(editorHeight)
        }
    }

    /**
     * Hands notifications from the view model's flow to notificationView, which displays them.
     */
    internal fun showNotification(notification: EmailNotification) {
        notificationView.showNotification(notification)
    }
}
