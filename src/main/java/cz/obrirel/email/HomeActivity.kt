/*
 * Hosts the email client fragment, passes launch and new intents and activity results to it, and
 * picks a debug or normal layout from the debug setting. On a fresh start it shows the changelog
 * after an update, or else one-time device process-kill help, and watches account initialization
 * to offer account selection. All UI prompts go through a flow controller taken from the
 * fragment's scope on each access, so they do nothing when the fragment or scope is missing.
 * Between onResume and onPause a coroutine maps the active inbox to an account state and shows or
 * hides an unauthorized-account prompt.
 */
package cz.obrirel.email

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope

import cz.obrirel.di.getScope
import cz.obrirel.emailclient.BaseActivity
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.account.AccountState
import cz.obrirel.emailclient.account.IAccountManager
import cz.obrirel.emailclient.account.account
import cz.obrirel.emailclient.account.notifier.IInboxNotifier
import cz.obrirel.emailclient.devicehelper.ServiceKillingDeviceUtils
import cz.obrirel.emailclient.home.EmailClientFragment
import cz.obrirel.emailclient.preferences.settings.debug.IDebugSettings
import cz.obrirel.emailclient.uiflow.IUiFlowController
import cz.obrirel.emailclient.utils.version.AppVersionChecker
import cz.obrirel.emailclient.utils.version.AppVersionState
import cz.obrirel.kommons.kexts.logD

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.MutableStateFlow

class HomeActivity : BaseActivity() {

    /**
     * Set by subscribeAccountAuthorizationCheck in onResume and cancelled in onPause, so the
     * onResume/onPause pairing keeps one collector running while resumed.
     */
    private var activeAccountValidationJob: Job? = null

    /**
     * Looked up on every access, so it is null before setContentView or when the container holds
     * another fragment type.
     */
    private val emailClientFragment: EmailClientFragment?
        get() = supportFragmentManager.findFragmentById(R.id.emailClientFragment) as? EmailClientFragment

    /**
     * Resolved afresh each time; when this is null every ?. call on it is skipped silently.
     */
    private val uiFlowController: IUiFlowController?
        get() {
            val emailClient = emailClientFragment ?: return null
            val scope = emailClient.getScope()
            return scope?.obtain(IUiFlowController::class.java, "") as IUiFlowController?
        }

    private val accountManager: IAccountManager
        get() = EmailClientApplication.accountManager

    private val inboxNotifier: IInboxNotifier
        get() = EmailClientApplication.inboxNotifier

    private val debugSettings: IDebugSettings
        get() = EmailClientApplication.debugSettings

    /**
     * Returns true only when the device has custom process-kill management and help was not yet
     * shown. The shown flag is set even when there is no help text or no controller, so the help
     * is offered at most once.
     */
    private fun checkDeviceHelpers(): Boolean {
        val scope = getScope()
        val serviceKillingDeviceUtils =
            scope?.obtain(ServiceKillingDeviceUtils::class.java, "") as ServiceKillingDeviceUtils? ?: return false

        var result = false
        if (serviceKillingDeviceUtils.isCustomProcessKillManagement()) {
            val hasHelpMessageBeenShown = serviceKillingDeviceUtils.hasHelpMessageBeenShown
            if (!hasHelpMessageBeenShown) {
                val serviceKillingHelp = serviceKillingDeviceUtils.getServiceKillingHelp()
                if (serviceKillingHelp != null) {
                    uiFlowController?.let { controller ->
                        val title = getString(serviceKillingHelp.title)
                        val text = getString(serviceKillingHelp.text)
                        controller.showDeviceHelper(title, text)
                    }
                }
                result = true
                serviceKillingDeviceUtils.hasHelpMessageBeenShown = true
            }
        }
        return result
    }

    override fun onCreate(bundle: Bundle?) {
        setTheme(cz.obrirel.emailclient.R.style.EmailTheme)
        super.onCreate(bundle)
        // Read once here, so a later change to the debug setting takes effect only when the
        // activity is recreated.
        val isDebugEnabled = debugSettings.isDebugEnabled.value
        val activityLayoutId = if (isDebugEnabled) R.layout.activity_emailapp_debug else R.layout.activity_emailapp
        setContentView(activityLayoutId)
        // Runs after setContentView, which is what makes the fragment findable.
        emailClientFragment?.setupFullscreen()

        // The launch intent is marked so that it is not handled again when the activity is recreated.
        val intent = getIntent()
        // A missing extra counts as not handled.
        val intentHandled = intent?.getBooleanExtra(KEY_INTENT_HANDLED, false) ?: false
        if (intent != null && !intentHandled) {
            emailClientFragment?.handleIntent(intent)
            intent.putExtra(KEY_INTENT_HANDLED, true)
        }
        // A null bundle means a fresh start rather than a recreation. Device help is checked only
        // when no changelog was shown, so a fresh install, which reports false below, can get
        // device help.
        if (bundle == null && !checkVersionUpdate()) {
            checkDeviceHelpers()
        }

        if (bundle == null) {
            checkSharedAccounts()
        }
    }

    /**
     * New intents carry no handled marker and are passed on every time.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.let {
            emailClientFragment?.handleIntent(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        logD("onActivityResult: requestCode=$requestCode, data: $data")
        emailClientFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Runs before the subscription starts so that the active inbox it observes is current.
        accountManager.checkActiveUser()
        subscribeAccountAuthorizationCheck()
    }

    override fun onPause() {
        super.onPause()
        unsubscribeAccountAuthorizationCheck()
    }

    private fun checkVersionUpdate(): Boolean {
        val currentState = AppVersionChecker(this).checkAppVersion()
        logD("App version state: $currentState")
        // For example, NewInstall returns false without a changelog, MinorUpdate or any higher
        // state shows the changelog and returns true, and lower states return false.
        if (currentState == AppVersionState.NewInstall) {
            return false
        }
        return if (currentState.isAtLeast(AppVersionState.MinorUpdate)) {
            uiFlowController?.showChangeLog()
            true
        } else {
            false
        }
    }

    private fun checkSharedAccounts() {
        // distinctUntilChanged stops a repeated true from reopening account selection; the
        // observer follows the activity's lifecycle.
        accountManager.isAccountInitialized()
            .distinctUntilChanged()
            .observe(this) { initialized ->
                if (initialized == true) {
                    uiFlowController?.showAccountSelection()
                }
            }
    }

    private fun subscribeAccountAuthorizationCheck() {
        val accountManager = accountManager
        val inboxNotifier = inboxNotifier
        Log.d("EmailHome", "Subscribe account auth")
        // transformLatest cancels the authorization flow of the previous inbox state when a new
        // one arrives, so results for an old account are dropped.
        activeAccountValidationJob = inboxNotifier.activeInbox
            .transformLatest { inboxState ->
                Log.d("EmailHome", "Active inbox state: $inboxState")
                val account = inboxState.account
                if (account == null) {
                    // A StateFlow never completes, so this emitAll suspends until the next inbox
                    // state cancels it.
                    emitAll(MutableStateFlow(AccountState.NoAccount))
                    return@transformLatest
                }
                // A null validity result is treated as not authorized.
                emitAll(accountManager.isAuthorizationValid(account).map { valid ->
                    AccountState.LoggedAccount(account, valid == true)
                })
            }
            .onEach { accountData ->
                Log.d("EmailHome", "Account state: $accountData")
                if (accountData is AccountState.LoggedAccount) {
                    val loggedAccount = accountData
                    // An unauthorized account is reported only while its user is still signed in.
                    if (!loggedAccount.isAuthorized && accountManager.isUserSignedIn(loggedAccount.user)) {
                        uiFlowController?.showAccountUnauthorized(loggedAccount.user)
                        // Skips the hide step. An unauthorized account whose user is no longer
                        // signed in matches neither branch, so the prompt is left as it was.
                        return@onEach
                    }
                }
                // NoAccount and an authorized LoggedAccount hide the prompt.
                if (accountData is AccountState.NoAccount ||
                    (accountData is AccountState.LoggedAccount && accountData.isAuthorized)
                ) {
                    uiFlowController?.hideAccountUnauthorized()
                }
            }
            .onCompletion { Log.d("EmailHome", "Auth state end") }
            .launchIn(lifecycleScope)
    }

    private fun unsubscribeAccountAuthorizationCheck() {
        Log.d("EmailHome", "Unsubscribe account auth")
        // Cancelling ends the flow and triggers the onCompletion log.
        activeAccountValidationJob?.cancel()
        activeAccountValidationJob = null
    }

    companion object {
        /**
         * Extra key written into the launch intent itself, so the marker travels with that intent.
         */
        private const val KEY_INTENT_HANDLED = "IntentHandled"
    }
}
