/*
 * Shows one email message: a toolbar of message actions, a header with labels, the body rendered
 * in a WebView, and an attachment list below it. The view model's state flow drives
 * onMessageChanged, which renders the body as generated HTML, rebuilds the attachment and label
 * rows and toggles the spam menu items. Page scripts report back through the EmailWebViewClient
 * bridge, and each report is posted to the main thread. There the view injects zoom and padding
 * scripts so the body fits the width and clears the header and the attachments. Body loading waits
 * for the first global layout, and padding is injected only after the page reports that it has
 * loaded.
 */
package cz.obrirel.emailclient.emaildetail.view

import android.animation.Animator
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.text.HtmlCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.SystemBarsWindowInsets
import cz.obrirel.emailclient.app.AppScrollListenerProperty
import cz.obrirel.emailclient.app.EmailAppView
import cz.obrirel.emailclient.core.jni.data.NLabel
import cz.obrirel.emailclient.databinding.FragmentEmaildetailBinding
import cz.obrirel.emailclient.databinding.LayoutLabelBinding
import cz.obrirel.emailclient.databinding.ListAttachmentBinding
import cz.obrirel.emailclient.emaildetail.data.LoadingState
import cz.obrirel.emailclient.emaildetail.data.MessageModel
import cz.obrirel.emailclient.emaildetail.model.EmailDetailState
import cz.obrirel.emailclient.emaildetail.viewmodel.AttachmentModel
import cz.obrirel.emailclient.emaildetail.viewmodel.IEmailDetailViewModel
import cz.obrirel.emailclient.emaildetail.viewmodel.LabelViewModel
import cz.obrirel.emailclient.errorlogger.ErrorLogger
import cz.obrirel.emailclient.kexts.addCustomMenuItems
import cz.obrirel.emailclient.kexts.colorToHex
import cz.obrirel.emailclient.kexts.getFontScale
import cz.obrirel.emailclient.kexts.getThemeColor
import cz.obrirel.emailclient.kexts.items
import cz.obrirel.emailclient.menu.MenuItemClickListenerProperty
import cz.obrirel.emailclient.menu.data.MenuItem
import cz.obrirel.emailclient.messageui.IMessageActions
import cz.obrirel.emailclient.stats.EmailStats
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.emailclient.uiflow.web.IWebUrlOpener
import cz.obrirel.emailclient.widget.ViewScrollListener
import cz.obrirel.kommons.kexts.animAlpha
import cz.obrirel.kommons.kexts.logD
import cz.obrirel.kommons.kexts.onEnd
import cz.obrirel.kommons.kexts.setVisible
import cz.obrirel.kommons.mvvm.DataBindingView

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import kotlin.math.roundToInt
import java.util.UUID

/**
 * Keeps render state for the current binding in fields: the last body and attachments, so
 * redundant redraws are skipped; the measured header and attachment heights; and the zoom the page
 * reported.
 */
class EmailDetailView(
    private val messageActions: IMessageActions,
    private val urlOpener: IWebUrlOpener,
    private val scrollListenerProperty: AppScrollListenerProperty,
    private val menuClickListenerProperty: MenuItemClickListenerProperty,
    private val insets: SystemBarsWindowInsets,
    private val themeManager: IThemeManager
) : DataBindingView<IEmailDetailViewModel, FragmentEmaildetailBinding, IEmailDetailViewActions>(R.layout.fragment_emaildetail), IEmailDetailView, ILabelViewActions {

    /**
     * Last body handed to showBody; kept so a render deferred until after the first layout can use
     * it, and so onBodyChanged can skip an identical body.
     */
    private var body: BodyModel? = null
    /**
     * Last attachment list rendered; showAttachments compares against it by equality.
     */
    private var attachments: List<AttachmentModel>? = null
    /**
     * Set by the page's DOMContentLoaded or load callback; until then updateWebViewPadding returns
     * at once, because its script works on the document body.
     */
    private var pageLoaded = false
    /**
     * Last measured heights in physical pixels, compared on each global layout so padding is
     * reinjected only when one of them changes.
     */
    private var headerHeight = 0
    private var attachmentListHeight = 0

    /**
     * Pixels per dp from the display metrics, used to turn physical pixels into CSS pixels, e.g.
     * 300 px at density 2.5 gives 120.
     */
    private var densityScale = 1f
    /**
     * Zoom the page script last applied to the body, or 1 when it could not be parsed; it
     * multiplies the content height reported in onNewContentHeight.
     */
    private var bodyScale = 1f

    /**
     * False until the first global layout has run; a body that arrives earlier only sets
     * shouldShowBodyAfterRelayout and is rendered from the layout listener.
     */
    private var isReadyToShowBody = false
    private var shouldShowBodyAfterRelayout = false

    /**
     * Running fade-in of the WebView, or null when none is running; showWebView checks it so that
     * it never starts a second fade.
     */
    private var webViewAnimator: Animator? = null

    override val scrollViewId = EmailAppView.EmailDetail

    private val customToolbarMenuItems
        get() = EmailClientApplication.configuration.getToolbarMenuItems(scrollViewId)

    /**
     * Inflates through the superclass, then configures the WebView, the layout listener that keeps
     * padding in sync, and the toolbar handlers; everything after inflation is skipped when there
     * is no binding.
     */
    @SuppressLint("SetJavaScriptEnabled", "NewApi", "ClickableViewAccessibility", "AddJavascriptInterface")
    override fun createView(
        inflater: LayoutInflater,
        viewLifecycleOwner: LifecycleOwner,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = super.createView(inflater, viewLifecycleOwner, container, savedInstanceState)
        val context = inflater.context
        // Read before any script is injected, because the scaling and padding methods both divide
        // by it.
        densityScale = context.resources.displayMetrics.density

        viewBinding?.let { binding ->
            binding.toolbar.setNavigationOnClickListener {
                EmailStats.logMessageDetailBackClick()
                viewActions?.back()
            }

            binding.toolbar.setOnMenuItemClickListener { true }
            binding.webView.overScrollMode = View.OVER_SCROLL_NEVER

            val settings: WebSettings = binding.webView.settings
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            settings.defaultTextEncodingName = "utf-8"
            // Text zoom follows the system font scale as a percentage, e.g. a font scale of 1.3
            // gives 130.
            settings.textZoom = (100 * context.getFontScale()).roundToInt()
            // Required because the bundled scripts and the zoom, padding and height callbacks all
            // run inside the page.
            settings.javaScriptEnabled = true
            settings.useWideViewPort = true
            settings.displayZoomControls = false
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

            val theme = themeManager.getTheme(context)

            // In a dark theme the page is darkened with whichever WebView darkening features the
            // installed WebView supports; each feature is checked separately.
            if (theme.isDark) {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK))
                    WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)

                if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING))
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, true)
            }

            // One object acts as both the navigation client and the JavaScript bridge, which page
            // scripts reach under the name SznEmail used in the generated HTML.
            val webClient = EmailWebViewClient()
            binding.webView.apply {
                webViewClient = webClient
                addJavascriptInterface(webClient, "SznEmail")
                // Returning false leaves touch handling to the WebView itself.
                setOnTouchListener { _, _ -> false }
            }

            // enable touch event stealing
            binding.emailDetail.setStealTouch(true)

            // Runs after every layout pass. Padding is pushed to the page only when the header or
            // attachment height has changed. The first pass also unlocks body rendering and, if a
            // body was waiting, renders it just before the next draw.
            binding.emailDetail.viewTreeObserver.addOnGlobalLayoutListener {
                val newHeaderHeight = binding.emailDetail.headerHeight
                val newAttachmentsHeight = binding.emailDetailAttachments.height

                if (newHeaderHeight != headerHeight || attachmentListHeight != newAttachmentsHeight) {
                    headerHeight = newHeaderHeight
                    attachmentListHeight = newAttachmentsHeight

                    updateWebViewPadding(headerHeight, attachmentListHeight)
                }

                isReadyToShowBody = true

                if (shouldShowBodyAfterRelayout) {
                    shouldShowBodyAfterRelayout = false
                    viewBinding?.root?.let {
                        OneShotPreDrawListener.add(it) { showBody(body) }
                    }
                }
            }

            binding.emailDetail.scrollListener = ViewScrollListener(scrollViewId, scrollListenerProperty)

            // Header details start collapsed; the more button flips the binding flag, and a null
            // flag stays null.
            binding.expanded = false

            binding.moreButton.setOnClickListener {
                binding.expanded = binding.expanded?.not()
            }

            binding.systemBarInsets = insets

            // Every action needs the view model's folder; when the folder is null the click is
            // consumed and nothing happens. Returning true marks every click as handled.
            binding.toolbar.setOnMenuItemClickListener { item ->
                viewModel?.inbox?.let { folder ->
                    when (item.itemId) {
                        R.id.menu_trash -> {
                            val message = viewModel?.message
                            if (message != null) {
                                EmailStats.logMessageDetailDeleteClick()
                                // The completion callback leaves the detail screen once the
                                // message has been trashed or deleted.
                                messageActions.moveToTrashOrDelete(folder, message) {
                                    viewActions?.back()
                                }
                            }
                        }
                        R.id.menu_reply -> {
                            viewModel?.message?.let {
                                EmailStats.logMessageDetailReplyClick()
                                viewActions?.reply(folder, it)
                            }
                        }
                        R.id.menu_reply_all -> {
                            viewModel?.message?.let {
                                EmailStats.logMessageDetailReplyAllClick()
                                viewActions?.replyAll(folder, it)
                            }
                        }
                        R.id.menu_forward -> {
                            viewModel?.message?.let {
                                EmailStats.logMessageDetailForwardClick()
                                viewActions?.forward(folder, it)
                            }
                        }
                        R.id.menu_move -> {
                            EmailStats.logMessageDetailMoveClick()
                            // The picker receives the current folder id, which may be null; once a
                            // target is picked, the message is moved and the detail screen closes.
                            val sourceFolderId = viewModel?.message?.folderId
                            viewActions?.selectFolder(sourceFolderId) { targetFolder ->
                                viewModel?.moveTo(targetFolder)
                                viewActions?.back()
                            }
                        }
                        R.id.menu_label -> {
                            EmailStats.logMessageDetailLabelClick()
                            val isRead = viewModel?.message?.isRead
                            // The picker receives the read flag, which may be null, and callbacks
                            // that send label and read changes back to the view model.
                            viewActions?.selectLabel(isRead, ::addLabel, ::setMessageRead)
                        }
                        R.id.menu_is_not_spam -> {
                            viewModel?.message?.let {
                                EmailStats.logMessageDetailNotSpamClick()
                                messageActions.setSpam(folder, listOf(it), false)
                            }
                        }
                        R.id.menu_is_spam -> {
                            viewModel?.message?.let {
                                EmailStats.logMessageDetailSpamClick()
                                messageActions.setSpam(folder, listOf(it), true)
                            }
                        }
                    }
                }
                true
            }
        }
        return v
    }

    /**
     * Hides the WebView until the new page reports its height. It also clears the cached body and
     * attachments, so the equality checks in onBodyChanged and showAttachments cannot skip the
     * first render for this binding.
     */
    override fun onBind(viewModel: IEmailDetailViewModel, actions: IEmailDetailViewActions?, lifecycleOwner: LifecycleOwner) {
        super.onBind(viewModel, actions, lifecycleOwner)
        hideWebView()

        body = null
        attachments = null

        // Collected for as long as the owner's lifecycle scope lives; a state without a message
        // only updates the progress indicator.
        viewModel.state               .onEach {
            val message = it.message
            if (message != null) onMessageChanged(message)
            onLoadingStateChanged(it.loadingState)
        }.launchIn(lifecycleOwner.lifecycleScope)

        // Rebuilds the toolbar menu whenever the configured custom items change.
        observeBy(customToolbarMenuItems, ::inflateToolbarMenu)
    }

    /**
     * Labels are rebuilt on every update, while the body and attachments are skipped when they
     * equal what was last shown.
     */
    private fun onMessageChanged(model: MessageModel) {
        onBodyChanged(BodyModel(model.body, model.isRich))
        showAttachments(model.attachments)
        showLabels(model.labels)
        showIsSpam(model.isSpam)
    }

    private fun onLoadingStateChanged(loadingState: LoadingState) {
        if (loadingState is LoadingState.InProgress) {
            viewBinding?.emailDetailProgress?.setVisible(true)
        } else {
            viewBinding?.emailDetailProgress?.setVisible(false)
        }
    }

    override fun propagateScrollState() {
        viewBinding?.emailDetail?.propagateScrollState()
    }

    private inner class EmailWebViewClient : WebViewClient() {

        /**
         * Both navigation callbacks rerun scaling and, once the header has been measured, padding;
         * the padding call still does nothing until a script callback has set pageLoaded.
         */
        @SuppressLint("NewApi")
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            scaleWebViewPage()

            if (headerHeight > 0) {
                updateWebViewPadding(headerHeight, attachmentListHeight)
            }
        }

        override fun onLoadResource(view: WebView, url: String) {
            super.onLoadResource(view, url)

            scaleWebViewPage()

            if (headerHeight > 0) {
                updateWebViewPadding(headerHeight, attachmentListHeight)
            }
        }

        /**
         * WebView calls bridge methods on a background thread, so the work is posted to the main
         * thread and skipped if the binding is gone. Both load callbacks do the same work, and
         * whichever arrives first enables padding.
         */
        @JavascriptInterface
        fun domContentLoaded() {
            viewBinding?.root?.post {
                if (viewBinding?.webView != null) {
                    pageLoaded = true

                    scaleWebViewPage()

                    if (headerHeight > 0) {
                        updateWebViewPadding(headerHeight, attachmentListHeight)
                    }
                }
            }
        }

        @JavascriptInterface
        fun webContentLoaded() {
            viewBinding?.root?.post {
                if (viewBinding?.webView != null) {
                    pageLoaded = true

                    scaleWebViewPage()

                    if (headerHeight > 0) {
                        updateWebViewPadding(headerHeight, attachmentListHeight)
                    }
                }
            }
        }

        /**
         * The page reports its zoom as the style string; an unparseable value, such as an empty
         * string, counts as 1. The relayout is posted because this method runs off the main
         * thread.
         */
        @JavascriptInterface
        fun onPageScaled(scaleString: String) {

            bodyScale = try {
                scaleString.toFloat()
            } catch (exc: NumberFormatException) {
                1f
            }

            viewBinding?.emailDetail?.post {
                viewBinding?.emailDetail?.let {
                    // force a relayout after the page scale changed
                    it.invalidate()
                    it.requestLayout()
                }
            }
        }

        @JavascriptInterface
        fun onNewContentHeight(contentHeight: Float) {
            viewBinding?.root?.post {
                val binding = viewBinding ?: return@post

                // The reported height is multiplied by the zoom, e.g. 2000 at zoom 0.5 gives 1000.
                // The same step reveals the WebView and the attachment list that were hidden until
                // now.
                val height = (contentHeight * bodyScale).toInt()

                showWebView()
                binding.emailDetail.contentHeight = height
                binding.emailDetail.updateBottomContainerOffset()
                binding.emailDetailAttachments.visibility = View.VISIBLE
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val parsed = Uri.parse(url).let {
                if (it.scheme == null) {
                    // urls without a scheme are opened as http
                    Uri.parse("http://${url}")
                } else {
                    it
                }
            }

            // A scheme that is still null, or that starts with file, is refused and only logged;
            // comparing against false makes a null scheme count as a match.
            if (parsed.scheme?.startsWith("file") != false) {
                ErrorLogger.logException(Exception("Scheme is null or file for url: $url"))
                return true
            }

            // failures to open the url are only logged
            try {
                urlOpener.openWebUrl(parsed.toString())
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }

            return true
        }

        /**
         * Lets page scripts write to the debug log, e.g. the invalid zoom message from the padding
         * script.
         */
        @JavascriptInterface
        fun log(msg: String) {
            logD("EmailDetail:JavaScript $msg")
        }
    }

    /**
     * Called by each label chip, whose actions object is this view.
     */
    override fun removeLabel(labelViewModel: LabelViewModel) {
        viewModel?.removeLabel(labelViewModel.label)
    }

    private fun addLabel(label: NLabel) {
        viewModel?.addLabel(label)
    }

    private fun setMessageRead(isRead: Boolean) {
        viewModel?.setMessageRead(isRead)
    }

    /**
     * Clears the menu, adds the configured custom items first and then inflates the fixed detail
     * menu. Spam visibility is reapplied because freshly inflated items carry their default
     * visibility.
     */
    private fun inflateToolbarMenu(menu: List<MenuItem>?) {
        viewBinding?.toolbar?.apply {
            this.menu?.clear()
            if (menu != null)
                addCustomMenuItems(menu, menuClickListenerProperty)
            inflateMenu(R.menu.menu_email_detail)
            showIsSpam(viewModel?.state?.value?.message?.isSpam)
        }
    }

    /**
     * Fits a wide page to the WebView width once, then reports the zoom through onPageScaled. The
     * width loses 10 px and is converted to CSS pixels, e.g. 1080 px at density 3 gives 356. A
     * body 712 wide then gets zoom 0.5, and narrower bodies get 1.
     */
    private fun scaleWebViewPage() {
        viewBinding?.webView?.let {
            val webSize = (it.width - 10) / densityScale

            // An unset zoom is an empty string, which equals 0 under the script's loose
            // comparison, so an existing zoom is never recomputed.
            val script = """
            var scale = 0;
            var screenWidth = %d;
            var oldZoom = document.body.style.zoom;
            if (oldZoom == 0) {
                scale = screenWidth/document.body.scrollWidth;
                
                if (scale < 1) {document.body.style.zoom = scale;} else {document.body.style.zoom = 1;}
            }
            
            SznEmail.onPageScaled(document.body.style.zoom);
          """.format(webSize.toInt())

            it.evaluateJavascript(script, null)
            it.requestLayout()
        }
    }

    /**
     * Skips rendering when the new body matches the last one in both text and richness, so
     * repeated state emissions do not reload the page.
     */
    private fun onBodyChanged(bodyModel: BodyModel) {
        if (body == bodyModel) return
        showBody(bodyModel)
    }

    /**
     * Stores the body first so the layout listener can render it later; a null body loads an empty
     * page at once, without waiting for layout.
     */
    private fun showBody(body: BodyModel?) {
        this.body = body

        if (body != null) {
            if (isReadyToShowBody) {
                setEmailBody(
                    content = body.body,
                    isRich = body.isRich
                )
            } else {
                shouldShowBodyAfterRelayout = true
            }
        } else {
            setEmailBody(content = "", isRich = false)
        }
    }

    /**
     * Wraps the body in a complete HTML page and loads it; returns silently when there is no
     * binding.
     */
    private fun setEmailBody(content: String, isRich: Boolean) {
        val binding = viewBinding ?: return

        // Refreshed here so that padding applied after this load uses the current header
        // measurement.
        headerHeight = binding.emailDetail.headerHeight

        // Plain text becomes HTML: newlines turn into breaks, the result is parsed to spans,
        // Linkify adds links for every pattern, and the spans are serialized back. The
        // two-character sequence is replaced first so that it yields a single break.
        val processedBody = if(!isRich) {
            val withBreaks = content.replace("\n\r", "<br />").replace("\n", "<br />")

            val newContent = SpannableString(HtmlCompat.fromHtml(withBreaks, HtmlCompat.FROM_HTML_MODE_LEGACY))
            Linkify.addLinks(newContent, Linkify.ALL)

            HtmlCompat.toHtml(newContent, HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
        } else
            content


        // Each literal opening blockquote tag gets a localized caption paragraph before its
        // content; tags with attributes or in different case are not matched.
        val withOriginalMessageText = processedBody.replace(
            "<blockquote>",
            "<blockquote><p>${binding.root.context.getString(R.string.emailclient_message_original)}:</p>"
        )

        val content = withOriginalMessageText

        val linkColor = binding.root.context.getThemeColor(R.attr.textButtonColor).colorToHex()

        // Only plain text gets the theme's text and background colors; rich bodies keep their own
        // styling.
        val bodyStyle = if (!isRich) {
            val backgroundColor = binding.root.context.getThemeColor(R.attr.contentBackground)
            val textColor = binding.root.context.getThemeColor(R.attr.primaryTextColor)

            "color: ${textColor.colorToHex()};" +
                    "background-color: ${backgroundColor.colorToHex()};"
        } else
            ""

        // A new random nonce for each load. The Content-Security-Policy runs only scripts that
        // carry it or are loaded from file URLs, so inline scripts inside the message content do
        // not execute.
        val scriptNonce = UUID.randomUUID().toString()

        // The head registers the load callbacks for the bridge, and the script after the body
        // calls colorizeQuotes and findLinks on the emailBody container, after the asset scripts
        // have loaded.
        val htmlData = """
      <!DOCTYPE html><html>  
      <head>
        <meta http-equiv="content-type" content="text/html; charset=UTF-8">
        <meta id="viewport" name="viewport" content="width=device-width,minimum-scale=1.0">
        <meta http-equiv="Content-Security-Policy" content="script-src 'nonce-$scriptNonce' file:; object-src 'none'; frame-src 'none'">
        <script src=file:///android_asset/jak.js type=text/javascript></script>
        <script src=file:///android_asset/links.js type=text/javascript></script>
        <script src=file:///android_asset/colorizeQuotes.js type=text/javascript></script>
        <style>
          body {
            $bodyStyle
            /* These are technically the same, but use both */
            overflow-wrap: break-word;
            word-wrap: break-word;
            -ms-word-break: break-all;
            
            /* This is the dangerous one in WebKit, as it breaks things wherever */
            word-break: break-all;
            
            /* Instead use this non-standard one: */
            word-break: break-word;
            
            /* Adds a hyphen where the word breaks, if supported (No Blink) */
            -ms-hyphens: auto;
            -moz-hyphens: auto;
            -webkit-hyphens: auto;
            hyphens: auto;
          }
          
          body pre {
            white-space: pre-wrap;
          }
          
          a {color:$linkColor;}
        </style>
        <link rel="stylesheet" href=file:///android_asset/skin-0.css>
        <script nonce="$scriptNonce">document.addEventListener('DOMContentLoaded', () => {SznEmail.domContentLoaded()}); window.addEventListener('load', () => {SznEmail.webContentLoaded()});</script>
      </head>
      
      <body>
        <div id="emailBody">$content</div>
      
        <script nonce="$scriptNonce">
          let node = document.getElementById('emailBody');
          colorizeQuotes(node);
          findLinks(node);
        </script>
      </body>
      </html>
      """.trimIndent()

        binding.webView.apply {
            // Base URL and history URL are null; the asset references in the page are absolute
            // file URLs.
            loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null)
            settings.builtInZoomControls = htmlData.isNotEmpty()
        }
    }

    /**
     * Converts the pixel heights to CSS pixels and divides them by the page zoom so the padding
     * keeps its size on screen, e.g. 300 px at density 2.5 and zoom 0.5 gives 240 CSS pixels,
     * shown as 120. The script then reports the emailBody height to onNewContentHeight; a zoom at
     * or below zero is logged and treated as 1.
     */
    private fun updateWebViewPadding(headerHeight: Int, attachmentsHeight: Int) {
        if (!pageLoaded) return

        val topPx = (headerHeight / densityScale).toInt()
        val bottomPx = (attachmentsHeight / densityScale).toInt()

        viewBinding?.webView?.let {
            val script = """
            var zoom = document.body.style.zoom;
            if (zoom <= 0) {
                  SznEmail.log("Invalid zoom: " + zoom); zoom=1;
            }
            
            var paddingTop=%d/zoom;
            var paddingBottom=%d/zoom;
            document.body.style.paddingBottom=paddingBottom + "px";
            document.body.style.paddingTop=paddingTop + "px";
            
            var bodyElement=document.getElementById("emailBody");
            if (bodyElement != null) {
                  SznEmail.onNewContentHeight(bodyElement.clientHeight);
            }
          """.format(topPx, bottomPx)

            it.evaluateJavascript(script, null)
            it.requestLayout()
        }
    }

    /**
     * Skips a list equal to the last one; otherwise it rebuilds one row per attachment. While the
     * body height is still unknown the list is made invisible, and onNewContentHeight reveals it.
     */
    private fun showAttachments(newAttachments: List<AttachmentModel>?) {
        if (attachments == newAttachments) return
        attachments = newAttachments

        val binding = viewBinding?.emailDetailAttachments ?: return
        val emailDetail = viewBinding?.emailDetail ?: return

        if (emailDetail.contentHeight <= 0) {
            binding.visibility = View.INVISIBLE
        }

        val inflater: LayoutInflater = LayoutInflater.from(binding.context)
        binding.removeAllViews()

        newAttachments?.forEach { attachmentModel ->
            val itemBinding: ListAttachmentBinding = ListAttachmentBinding.inflate(inflater, binding, true)

            itemBinding.viewModel = attachmentModel
            itemBinding.downloadButton.setOnClickListener {
                viewActions?.downloadAttachment(attachmentModel.attachment)
            }

            // The row and its open button behave the same, passing the tapped attachment together
            // with all of the message's attachments.
            itemBinding.root.setOnClickListener {
                viewModel?.let { viewModel ->
                    viewModel.message?.let { message ->
                        viewActions?.openAttachment(attachmentModel.attachment, message.attachments.items)
                    }
                }
            }

            itemBinding.openAttachmentButton.setOnClickListener {
                viewModel?.let { viewModel ->
                    viewModel.message?.let { message ->
                        viewActions?.openAttachment(attachmentModel.attachment, message.attachments.items)
                    }
                }
            }
        }
    }

    /**
     * Also cancels a running fade so that it cannot raise the alpha again after the view is
     * hidden.
     */
    private fun hideWebView() {
        webViewAnimator?.cancel()
        viewBinding?.webView?.apply {
            visibility = View.INVISIBLE
            alpha = 0f
        }
    }

    /**
     * A running fade is left alone. A new fade starts from the current alpha, so a partly faded
     * view does not jump, and the field is cleared when the fade ends.
     */
    private fun showWebView() {
        if (webViewAnimator != null)
            return

        viewBinding?.let { binding ->
            binding.webView.visibility = View.VISIBLE
            webViewAnimator = binding.webView.animAlpha(binding.webView.alpha, 1f).apply {
                duration = 200
                onEnd { webViewAnimator = null }
                start()
            }
        }
    }

    /**
     * Rebuilds every chip on each call; a null list leaves the container empty.
     */
    private fun showLabels(labels: List<LabelViewModel>?) {
        val binding = viewBinding ?: return

        val inflater: LayoutInflater = LayoutInflater.from(binding.root.context)
        binding.labels.removeAllViews()

        labels?.forEach { labelViewModel ->
            val labelBinding = LayoutLabelBinding.inflate(inflater, binding.labels, true)

            labelBinding.apply {
                viewModel = labelViewModel
                viewActions = this@EmailDetailView
            }
        }
    }

    /**
     * Exactly one of the two spam items is visible: null or false shows the mark-as-spam item, and
     * true shows the not-spam item.
     */
    private fun showIsSpam(isSpam: Boolean?) {
        viewBinding?.toolbar?.menu?.let { menu ->
            menu.findItem(R.id.menu_is_spam)?.apply {
                isVisible = isSpam != true
            }
            menu.findItem(R.id.menu_is_not_spam)?.apply {
                isVisible = isSpam == true
            }
        }
    }

    companion object {
        /**
         * Data class equality on text and richness is what lets onBodyChanged skip an identical
         * body.
         */
        private data class BodyModel(val body: String, val isRich: Boolean)
    }
}
