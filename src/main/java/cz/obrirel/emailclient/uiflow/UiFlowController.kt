/*
 * Routes every navigation request in the app's main activity to fragment transactions, system
 * intents, web pages or account dialogs. Most entry points first report the action to the rating
 * manager and then either put a fragment into the main content container or hand the URL to the
 * web opener. Each fragment gets a fixed tag, and for stacked screens the same string also names
 * its back stack entry. Back navigation relies on this to find the email detail screen and restore
 * its scroll state. Calls that need a resumed activity wait for it through the activity's
 * lifecycle scope.
 */
package cz.obrirel.emailclient.uiflow

import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import cz.obrirel.auth.SznUser
import cz.obrirel.auth.app.SznAccountActivity
import cz.obrirel.auth.app.accountdialog.AccountDialogAction
import cz.obrirel.auth.app.accountdialog.ISznAccountDialogListener
import cz.obrirel.auth.app.accountdialog.SznAccountDialog
import cz.obrirel.auth.app.accountdialog.SznAccountRemoveDialog
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.account.IAccountManager
import cz.obrirel.emailclient.changelog.ChangelogFragment
import cz.obrirel.emailclient.closeKeyboard
import cz.obrirel.emailclient.core.jni.data.NAttachment
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.core.jni.data.NMessageId
import cz.obrirel.emailclient.devicehelper.DeviceHelperFragment
import cz.obrirel.emailclient.emaildetail.EmailDetailFragment
import cz.obrirel.emailclient.emaildetail.data.MessageHeaderData
import cz.obrirel.emailclient.emaildetail.data.toMessageHeaderData
import cz.obrirel.emailclient.errorlogger.ErrorLogger
import cz.obrirel.emailclient.faq.DuplicateInboxHelpFragment
import cz.obrirel.emailclient.faq.FaqFragment
import cz.obrirel.emailclient.faq.viewmodel.FaqModel
import cz.obrirel.emailclient.faq.viewmodel.FaqScreen
import cz.obrirel.emailclient.gallery.GalleryFragment
import cz.obrirel.emailclient.home.IAppWindow
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.loginrequest.LoginRequestFragment
import cz.obrirel.emailclient.menu.MenuFragment
import cz.obrirel.emailclient.pin.SecurityPinFragment
import cz.obrirel.emailclient.preferences.PinPreferencesFragment
import cz.obrirel.emailclient.preferences.generic.MainSettingsFragment
import cz.obrirel.emailclient.preferences.generic.model.SettingsSection
import cz.obrirel.emailclient.preferences.viewmodel.IPinPreferencesViewModel
import cz.obrirel.emailclient.rating.RatingRequestManager
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.search.SearchFragment
import cz.obrirel.emailclient.sharebox.ShareBoxTutorialDialog
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.emailclient.uiflow.web.IWebUrlOpener
import cz.obrirel.emailclient.userreport.UserReportFragment
import cz.obrirel.emailclient.write.WriteFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Receives the rating manager as a Lazy, so it is only created when the first navigation call
 * reads its value.
 */
class UiFlowController(
    private val activity: AppCompatActivity,
    private val fragmentManager: FragmentManager,
    private val webUrlOpener: IWebUrlOpener,
    private val repository: IEmailRepository,
    private val coroutineScope: CoroutineScope,
    private val emailAccountManager: IAccountManager,
    private val inboxManager: IInboxManager,
    private val ratingRequestManager: Lazy<RatingRequestManager>,
    private val appWindow: IAppWindow,
    private val themeManager: IThemeManager,
) : IUiFlowController {

    /**
     * Tags double as back stack entry names, so findFragmentByTag and
     * getBackStackEntryAt(...).name can be matched against the same constant.
     */
    companion object {
        const val TAG_NOTIFICATION_PREFERENCES = "appPreferences"

        const val TAG_PIN_PREFERENCES = "pinPreferences"
        const val TAG_LOGIN_REQUEST = "loginRequest"
        const val TAG_EMAIL_DETAIL = "emailDetail"
        const val TAG_WRITE = "write"
        const val TAG_SECURITY_PIN = "securityPin"
        const val TAG_CHANGELOG = "changelog"
        const val TAG_DEVICE_HELPER = "deviceHelper"
        const val TAG_USER_REPORT = "userReport"
        const val TAG_FAQ = "faq"
        const val TAG_DUPLICATE_INBOX_HELP = "duplicateInboxHelp"
        const val TAG_SEARCH = "search"
        const val TAG_GALLERY = "gallery"

        private const val URL_CHANGE_PASSWORD = "https://account.example/password"
        private const val URL_TERMS_AND_CONDITIONS = "https://help.example/terms-and-conditions"
        private const val URL_USER_DATA_POLICY = "https://privacy.example/data-policy/"
    }

    /**
     * A new EmailAccountDialogListener is built on every read, so each dialog gets its own
     * listener instance bound to this controller.
     */
    private val accountDialogListener: ISznAccountDialogListener
        get() = EmailAccountDialogListener(activity, this, emailAccountManager, inboxManager)

    /**
     * The back stack check has to run before popBackStack: the pop is only scheduled, so the entry
     * count still includes the screen being left.
     */
    override fun back() {
        checkIfReturningToDetail()
        fragmentManager.popBackStack()
    }

    /**
     * popBackStackImmediate with a null name and POP_BACK_STACK_INCLUSIVE removes every entry
     * synchronously, so the stack is empty when the drawer closes.
     */
    override fun clearBackstack() {
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        appWindow.closeDrawerMenu()
    }

    /**
     * Does not open a screen itself; it forwards the selection to the menu fragment's view model,
     * and nothing happens if that fragment is missing, of another type or has no view model.
     */
    override fun openFolder(
        inbox: Inbox,
        labelId: Int,
    ) {
        ratingRequestManager.value.onUserInteraction("openFolder")
        fragmentManager.findFragmentById(R.id.menuFragment)
            .let { it as? MenuFragment }
            ?.viewModel?.setSelectedLabelId(inbox, labelId)
    }

    override fun openEmailDetail(
        inbox: Inbox,
        message: NMessage,
    ) = openEmailDetail(inbox, message.toMessageHeaderData())

    /**
     * Drafts are not shown read-only; they go to the write screen with their message id.
     */
    override fun openEmailDetail(
        inbox: Inbox,
        message: MessageHeaderData,
    ) {
        ratingRequestManager.value.onUserInteraction("openEmailDetail")
        if (!message.isDraft) {
            val existingFragment = fragmentManager.findFragmentByTag(TAG_EMAIL_DETAIL)
                .let { it as? EmailDetailFragment }
            // If a detail screen is already attached and visible, it loads the new message in
            // place instead of stacking a second detail fragment.
            if (existingFragment?.isAdded == true && existingFragment.isVisible) {
                existingFragment.viewModel?.loadEmailDetail(inbox, message)
                return
            }
            // Uses add rather than replace, so the list below stays in the container while the
            // detail slides over it. The TAG_EMAIL_DETAIL entry name is what
            // checkIfReturningToDetail looks for.
            fragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right,
                )
                .add(R.id.mainContent, EmailDetailFragment.createInstance(inbox, message), TAG_EMAIL_DETAIL)
                .addToBackStack(TAG_EMAIL_DETAIL)
                .commit()
        } else {
            openWriteMessage(inbox, message.messageId)
        }
    }

    /**
     * Loads the message by id on the injected scope and then reuses the header-based overload.
     */
    override fun openEmailDetail(
        inbox: Inbox,
        messageId: NMessageId,
    ) {
        ratingRequestManager.value.onUserInteraction("openEmailDetail")
        coroutineScope.launch {
            try {
                val message = repository.loadMessage(inbox, messageId)
                // If the activity is not at least RESUMED when loading finishes, the message is
                // dropped and no screen opens. The fragment commit runs on the main dispatcher.
                if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    withContext(Dispatchers.Main) {
                        openEmailDetail(inbox, message)
                    }
                }
            } catch (e: Throwable) {
                // Any failure, including from the load, is logged and swallowed, so the caller
                // gets no signal and no screen appears.
                ErrorLogger.logException(e)
            }
        }
    }

    /**
     * A null draftMessageId is passed to WriteFragment.createInstance unchanged. replace removes
     * the current content, and the back stack entry lets back restore it. The slide up and down
     * animations set the write screen apart from the sideways slides of standard screens.
     */
    override fun openWriteMessage(
        inbox: Inbox,
        draftMessageId: NMessageId?,
    ) {
        ratingRequestManager.value.onUserInteraction("openWriteMessage")
        fragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_up,
                R.anim.slide_out_down,
                R.anim.slide_in_up,
                R.anim.slide_out_down,
            )
            .replace(R.id.mainContent, WriteFragment.createInstance(inbox, draftMessageId), TAG_WRITE)
            .addToBackStack(TAG_WRITE)
            .commit()
    }

    /**
     * Same transaction as the draft variant, but the fragment is pre-filled from the given
     * subject, body, recipient strings and optional attachment paths.
     */
    override fun openWriteMessage(
        inbox: Inbox,
        subject: String,
        body: String,
        toRecipients: String,
        ccRecipients: String,
        bccRecipients: String,
        attachPaths: Array<String>?,
    ) {
        ratingRequestManager.value.onUserInteraction("openWriteMessage")
        fragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_up,
                R.anim.slide_out_down,
                R.anim.slide_in_up,
                R.anim.slide_out_down,
            )
            .replace(
                R.id.mainContent,
                WriteFragment.createInstance(inbox, subject, body, toRecipients, ccRecipients, bccRecipients, attachPaths),
                TAG_WRITE,
            )
            .addToBackStack(TAG_WRITE)
            .commit()
    }

    /**
     * headerOnly is passed to WriteFragment.createReplyInstance and decides the reply content
     * there.
     */
    override fun replyMessage(
        inbox: Inbox,
        replyMessage: NMessage,
        headerOnly: Boolean,
    ) {
        ratingRequestManager.value.onUserInteraction("replyMessage")
        showStandardFragment(WriteFragment.createReplyInstance(inbox, replyMessage, headerOnly), TAG_WRITE)
    }

    override fun forwardMessage(inbox: Inbox, forwardedMessage: NMessage) {
        ratingRequestManager.value.onUserInteraction("forwardMessage")
        showStandardFragment(WriteFragment.createForwardInstance(inbox, forwardedMessage), TAG_WRITE)
    }

    /**
     * launchWhenResumed delays the commit until the activity is resumed, which avoids committing
     * after its state has been saved. The login request replaces the content without a back stack
     * entry, so back does not return to what it covered.
     */
    override fun showLoginRequest() {
        activity.lifecycleScope.launchWhenResumed {
            val fragment = LoginRequestFragment.createInstance()
            fragmentManager.beginTransaction()
                .replace(
                    R.id.mainContent,
                    fragment,
                    TAG_LOGIN_REQUEST,
                )
                .commit()
        }
    }

    /**
     * Does nothing when no login request fragment is present. Like showing, the removal waits
     * until the activity is resumed.
     */
    override fun hideLoginRequest() {
        activity.lifecycleScope.launchWhenResumed {
            val fragment = fragmentManager.findFragmentByTag(TAG_LOGIN_REQUEST)
            fragment?.let {
                fragmentManager.beginTransaction()
                    .remove(fragment)
                    .commit()
            }
        }
    }

    /**
     * A null user gives an empty account name. The login screen's theme follows the current app
     * theme: Dark when isDark is true, Light otherwise.
     */
    override fun openLoginForm(user: SznUser?) {
        ratingRequestManager.value.onUserInteraction("openLoginForm")
        val scopes = "r:email,r:ucet"
        val userName = user?.accountName ?: ""
        emailAccountManager.sznAccountManager.login(
            activity,
            userName,
            scopes,
            themeMode = if (themeManager.getTheme(activity).isDark) SznAccountActivity.ThemeMode.Dark
            else SznAccountActivity.ThemeMode.Light,
        )
    }

    /**
     * Notifications leave the app for system settings. The three PIN sections go to the PIN
     * preferences screen, and PinChange uses the same Enable mode as PinEnable. Every other
     * section opens a MainSettingsFragment.
     */
    override fun showAppSettings(section: SettingsSection) {
        ratingRequestManager.value.onUserInteraction("showAppSettings")
        when (section) {
            SettingsSection.SystemNotifications -> openNotificationPreferences()
            SettingsSection.PinEnable -> showSecurityPinSettings(IPinPreferencesViewModel.PreferenceMode.Enable)
            SettingsSection.PinDisable -> showSecurityPinSettings(IPinPreferencesViewModel.PreferenceMode.Disable)
            SettingsSection.PinChange -> showSecurityPinSettings(IPinPreferencesViewModel.PreferenceMode.Enable)
            else -> {
                // Each settings screen gets a fresh tag, so nested settings screens never share a
                // tag or back stack entry name.
                val tag = createUniqueTag("appSettings$section")
                showStandardFragment(MainSettingsFragment.createInstance(section), tag)
            }
        }
    }

    override fun openAppPreferences() {
        ratingRequestManager.value.onUserInteraction("openAppPreferences")
        showAppSettings(SettingsSection.App)
    }

    /**
     * Starts the system per-app notification settings screen for this package, outside the
     * fragment stack.
     */
    override fun openNotificationPreferences() {
        ratingRequestManager.value.onUserInteraction("openNotificationPreferences")
        val intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        activity.startActivity(intent)
    }

    override fun openAccountPreferences(inbox: Inbox) {
        ratingRequestManager.value.onUserInteraction("openAccountPreferences")
        showAppSettings(SettingsSection.InboxSettings(inbox))
    }

    override fun openAccountPasswordChangePreferences(inbox: Inbox) {
        ratingRequestManager.value.onUserInteraction("openAccountPasswordChangePreferences")
        webUrlOpener.openWebUrl(URL_CHANGE_PASSWORD)
    }

    override fun openAccountsSettings() {
        ratingRequestManager.value.onUserInteraction("openAccountsSettings")
        showAppSettings(SettingsSection.Accounts)
    }

    /**
     * The report gets a new Inbox built only from the account id and email, not the instance
     * passed in.
     */
    override fun openUserReport(inbox: Inbox, log: String) {
        ratingRequestManager.value.onUserInteraction("openUserReport")
        val inboxCopy = Inbox(inbox.accountId, inbox.accountEmail)
        showStandardFragment(
            UserReportFragment.createInstance(
                inboxCopy,
                activity.getString(R.string.emailclient_user_report_subject),
                log,
            ),
            TAG_USER_REPORT,
        )
    }

    /**
     * A FaqModel wrapping the requested screen is the only input the FAQ fragment receives.
     */
    override fun openFaqHelp(screen: FaqScreen) {
        ratingRequestManager.value.onUserInteraction("openFaq")
        showStandardFragment(FaqFragment.createInstance(FaqModel(screen)), TAG_FAQ)
    }

    override fun openDuplicateInboxHelp() {
        ratingRequestManager.value.onUserInteraction("openDuplicateInboxHelp")
        showStandardFragment(DuplicateInboxHelpFragment(), TAG_DUPLICATE_INBOX_HELP)
    }

    override fun openTermsAndConditions() {
        ratingRequestManager.value.onUserInteraction("openTermsAndConditions")
        webUrlOpener.openWebUrl(URL_TERMS_AND_CONDITIONS)
    }

    override fun openUserDataPolicy() {
        ratingRequestManager.value.onUserInteraction("openUserDataPolicy")
        webUrlOpener.openWebUrl(URL_USER_DATA_POLICY)
    }

    /**
     * Replaces the content with a fresh SearchFragment on each call. The fades are used both on
     * entry and on pop.
     */
    override fun openSearch() {
        ratingRequestManager.value.onUserInteraction("openSearch")
        fragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.fade_out,
            )
            .replace(R.id.mainContent, SearchFragment(), TAG_SEARCH)
            .addToBackStack(TAG_SEARCH)
            .commit()
    }

    /**
     * currentIndex is passed through unchecked, so range checking is left to GalleryFragment.
     */
    override fun openGallery(attachments: List<NAttachment>, currentIndex: Int) {
        ratingRequestManager.value.onUserInteraction("openSearch")
        // Reuse the list when it already is an ArrayList, copy it otherwise
        @Suppress("UNCHECKED_CAST")
        val attachmentList = (attachments as? ArrayList<NAttachment>) ?: ArrayList(attachments)
        // Added over the current content, like the detail screen, so the screen below remains in
        // the container while the gallery is open.
        fragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.fade_out,
            )
            .add(R.id.mainContent, GalleryFragment.createInstance(attachmentList, currentIndex), TAG_GALLERY)
            .addToBackStack(TAG_GALLERY)
            .commit()
    }

    /**
     * The rating manager is told the PIN is shown even when the PIN fragment already exists and
     * nothing is added.
     */
    override fun showSecurityPin() {
        ratingRequestManager.value.onPinShown()
        val securityPinFragment = fragmentManager.findFragmentByTag(TAG_SECURITY_PIN)
        // The existence check keeps repeated calls from stacking several PIN screens.
        if (securityPinFragment == null) {
            // Hide the keyboard shortly after the PIN screen appears
            activity.lifecycleScope.launchWhenResumed {
                // The delay is 1000 ms, counted once the activity is resumed.
                delay(1000)
                closeKeyboard(activity)
            }
            // Added to homeLayout rather than mainContent and kept off the back stack, so back()
            // and clearBackstack() never remove it; only closeSecurityPin does.
            fragmentManager.beginTransaction()
                .add(R.id.homeLayout, SecurityPinFragment(), TAG_SECURITY_PIN)
                .commit()
        }
    }

    /**
     * Safe to call when no PIN screen is present: only the rating notification happens then.
     */
    override fun closeSecurityPin() {
        ratingRequestManager.value.onPinHidden("closeSecurityPin")
        fragmentManager.findFragmentByTag(TAG_SECURITY_PIN)?.let {
            fragmentManager.beginTransaction()
                .remove(it)
                .commit()
        }
    }

    /**
     * Shared transaction for ordinary full screens: slide in from the right, and slide back out to
     * the right on pop. The tag is also used as the back stack name.
     */
    private fun showStandardFragment(fragment: Fragment, tag: String) {
        fragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right,
            )
            .replace(R.id.mainContent, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    override fun showSecurityPinSettings(mode: IPinPreferencesViewModel.PreferenceMode) {
        ratingRequestManager.value.onUserInteraction("showSecurityPinSettings")
        showStandardFragment(PinPreferencesFragment.createInstance(mode), TAG_PIN_PREFERENCES)
    }

    /**
     * Added with fades on top of the current content and popped by back like the other overlay
     * screens.
     */
    override fun showChangeLog() {
        ratingRequestManager.value.onUserInteraction("showChangeLog")
        fragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.fade_out,
            )
            .add(R.id.mainContent, ChangelogFragment(), TAG_CHANGELOG)
            .addToBackStack(TAG_CHANGELOG)
            .commit()
    }

    /**
     * title and message are passed straight into the helper fragment.
     */
    override fun showDeviceHelper(title: String, message: String) {
        ratingRequestManager.value.onUserInteraction("showDeviceHelper")
        fragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.fade_out,
            )
            .add(R.id.mainContent, DeviceHelperFragment.createInstance(title, message), TAG_DEVICE_HELPER)
            .addToBackStack(TAG_DEVICE_HELPER)
            .commit()
    }

    override fun openWebUrl(url: String) {
        ratingRequestManager.value.onUserInteraction("openWebUrl")
        webUrlOpener.openWebUrl(url)
    }

    /**
     * The account list is read only once the activity is resumed. With no accounts the login form
     * opens instead of the dialog.
     */
    override fun showAccountOptions() {
        ratingRequestManager.value.onUserInteraction("showAccountOptions")
        activity.lifecycleScope.launchWhenResumed {
            val accounts = emailAccountManager.sznAccountManager.getAccounts()
            if (accounts.isNotEmpty()) {
                // The dialog has one extra action, account settings with a settings icon, and its
                // own dialog theme.
                SznAccountDialog(
                    activity,
                    accountDialogListener,
                    arrayListOf(
                        AccountDialogAction(activity.getString(R.string.emailclient_menu_account_settings), R.drawable.ic_settings),
                    ),
                    theme = R.style.SznAccountDialogTheme,
                ).showDialog()
            } else {
                openLoginForm()
            }
        }
    }

    /**
     * Whether the selection is actually shown is decided by sznAccountManager; this method only
     * supplies the activity and a fresh listener.
     */
    override fun showAccountSelection() {
        emailAccountManager.sznAccountManager.showAccountSelectionIfNeeded(activity, accountDialogListener)
    }

    override fun showAccountUnauthorized(user: SznUser) {
        // Every listener callback except logout behaves like the default
        // EmailAccountDialogListener.
        val listener = object : EmailAccountDialogListener(activity, this, emailAccountManager, inboxManager) {
            override fun onAccountLogOut(user: SznUser) {
                // The remove dialog itself gets the default listener. Both of its callbacks call
                // showAccountUnauthorized(user) again, so the unauthorized prompt comes back
                // whatever the user chooses.
                SznAccountRemoveDialog(
                    this@UiFlowController.activity,
                    user,
                    listener = this@UiFlowController.accountDialogListener,
                    positiveCallback = {
                        this@UiFlowController.showAccountUnauthorized(user)
                    },
                    negativeCallback = {
                        this@UiFlowController.showAccountUnauthorized(user)
                    },
                ).showDialogIfNeed()
            }
        }
        emailAccountManager.showAccountUnauthorized(activity, user, listener)
    }

    override fun hideAccountUnauthorized() {
        emailAccountManager.hideAccountUnauthorized()
    }

    override fun showShareboxTutorial() {
        ShareBoxTutorialDialog(activity, themeManager, this).show()
    }

    // When going back to the email detail, let it restore its scroll state
    private fun checkIfReturningToDetail() {
        // Example: stack [emailDetail, write], count 2. Index count - 2 = 0 is emailDetail, which
        // is what back will reveal, so its scroll state is propagated. With one entry or none,
        // nothing happens.
        val count = fragmentManager.backStackEntryCount
        if (count > 1) {
            val entry = fragmentManager.getBackStackEntryAt(count - 2)
            if (entry.name == TAG_EMAIL_DETAIL) {
                (fragmentManager.findFragmentByTag(TAG_EMAIL_DETAIL) as? EmailDetailFragment)?.scrollableView?.propagateScrollState()
            }
        }
    }

    /**
     * Appends System.nanoTime() with an underscore, e.g. "appSettingsApp" becomes
     * "appSettingsApp_84213377120".
     */
    private fun createUniqueTag(tag: String): String {
        return "${tag}_${System.nanoTime()}"
    }
}
