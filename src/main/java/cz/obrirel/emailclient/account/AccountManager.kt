/*
 * AccountManager decides which signed-in user is active and keeps sync, stats, crash keys and the
 * active inbox in line with that choice. On construction it moves a legacy stored account name
 * into the shared account store once, then loads the default account through
 * setActiveUserAndInbox. Login, logout and checkActiveUser all funnel into the private
 * setActiveUser, which first makes the user the default account and then updates the inbox through
 * a callback. Sync setup and teardown work on InboxIds built from the user id. The class also
 * reports email support from the cached profile and then the fresh one, and owns at most one
 * unauthorized-account dialog at a time.
 */
package cz.obrirel.emailclient.account

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed

import cz.obrirel.auth.SznAccountManager
import cz.obrirel.auth.SznUser
import cz.obrirel.auth.app.accountdialog.ISznAccountDialogListener
import cz.obrirel.auth.app.accountdialog.SznAccountUnauthorizedDialog
import cz.obrirel.auth.isAuthorizationValidFlow
import cz.obrirel.auth.profile.UserProfileProvider
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.core.jni.account.NAccountManager
import cz.obrirel.emailclient.errorlogger.ErrorLogger
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.inbox.InboxIds
import cz.obrirel.emailclient.kexts.ifSuccess
import cz.obrirel.emailclient.kexts.waitForStoppedState
import cz.obrirel.emailclient.notification.IPushNotificationManager
import cz.obrirel.emailclient.notificationchannel.NotificationChannelManager
import cz.obrirel.emailclient.sync.ISyncController
import cz.obrirel.emailclient.sync.SyncController
import cz.obrirel.emailclient.utils.UiDispatchers
import cz.obrirel.emailclient.utils.instanceId.CrashlyticsIdProvider
import cz.obrirel.stats.SznStats

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow

import org.json.JSONArray
import org.json.JSONException

class AccountManager(
    private val context: Context,
    private val accountProvider: IAccountProvider,
    private val coroutineScope: CoroutineScope,
    private val syncController: ISyncController,
    internal val crashlyticsIdProvider: CrashlyticsIdProvider,
) : IAccountManager {
    override val sznAccountManager: SznAccountManager = accountProvider.sznAccountManager
    override val nativeAccountManager: NAccountManager =
        NAccountManager(AccountTokenManager("r:email", sznAccountManager))

    /**
     * Read again on every access, so there is no field to initialise before init runs
     * loadActiveAccount.
     */
    private val preferences: SharedPreferences
        get() = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    private fun isSharedAccountConverted(): Boolean =
        preferences.getBoolean(PREFERENCE_SHARED_ACCOUNT_CONVERTED, false)

    private fun setSharedAccountConverted(conv: Boolean) {
        preferences.edit().putBoolean(PREFERENCE_SHARED_ACCOUNT_CONVERTED, conv).apply()
    }

    private val pushNotificationManager: IPushNotificationManager?
        get() = EmailClientApplication.configuration.notificationManager
    private val inboxManager: IInboxManager get() = EmailClientApplication.inboxManager

    internal var unauthorizedDialog: SznAccountUnauthorizedDialog? = null

    /**
     * Starts false and is set true on the main thread at the end of loadActiveAccount; callers
     * observe it through isAccountInitialized.
     */
    private val accountInitialized = MutableLiveData(false)

    init {
        loadActiveAccount()
    }

    override fun onCancel() {
        // NOP
    }

    override fun onLoginError(errorMessage: String, extras: Bundle?) {
        // NOP
    }

    override fun onUserLoggedIn(user: SznUser, extras: Bundle?) {
        // Sync is set up before the user becomes active, so the first sync request is already
        // queued when the inbox switches.
        coroutineScope.launch(Dispatchers.Main.immediate) {
            setupAccountSync(user)
            setActiveUserAndInbox(user)
        }
    }

    override fun checkActiveUser() {
        // Handles three cases. With no account in the active inbox state it reloads the default
        // account. If that account is no longer in the account store, its sync is torn down and
        // the default account takes over. If the account is still present, only a shared inbox is
        // checked again.
        coroutineScope.launch(UiDispatchers.accountManager) {
            val state = inboxManager.activeInboxState.value
            val account = state.account
            if (account == null) {
                loadActiveAccount()
            } else {
                val accountFound = sznAccountManager.findAccountByUserId(account.userId)
                if (accountFound == null) {
                    clearAccountSync(account)
                    val defaultUser = sznAccountManager.getDefaultAccount()
                    setActiveUserAndInbox(defaultUser)
                } else {
                    val inboxIds = state.getInboxIds()
                    if (inboxIds?.isSharedInbox == true)
                        inboxManager.checkActiveInbox()
                }
            }
        }
    }
    /**
     * When the user is null, for example after the last account is removed, the active inbox is
     * cleared instead of set.
     */
    override suspend fun setActiveUserAndInbox(user: SznUser?) {
        setActiveUser(user) { account ->
            if(account != null)
                inboxManager.setActiveInbox(account)
            else
                inboxManager.clearActiveInbox()
        }
    }

    /**
     * Updates the default account, stats and crash keys the same way, but leaves the active inbox
     * untouched.
     */
    override suspend fun notifyActiveUser(user: SznUser?) {
        setActiveUser(user)
    }

    private suspend fun setActiveUser(
        user: SznUser?,
        callback: (account: SznUser?) -> Unit = {},
    ) {
        // The work runs in a new coroutine, so this suspend function returns once that coroutine
        // is launched, not when it finishes. The callback therefore runs later, and only if
        // setDefaultAccount succeeds.
        coroutineScope.launch(UiDispatchers.accountManager) {
            Log.d("AccountManager", "setActiveUser: $user")
            if (user != null) {
                sznAccountManager.setDefaultAccount(user)
                    .ifSuccess {
                        // Crash reports and stats are tagged with the new user only after the
                        // account store accepts them as default.
                        ErrorLogger.setCustomKey("crashId", crashlyticsIdProvider.getCrashlyticsId(user.userId))
                        SznStats.rusId = user.userId.toLong()
                        withContext(Dispatchers.IO) {
                            // obtainSaid runs on the IO dispatcher; if it fails, getOrNull leaves
                            // said as null rather than throwing.
                            SznStats.said = sznAccountManager.obtainSaid(user).getOrNull()
                        }
                        callback(user)
                    }
            } else {
                // A null user resets the crash key and both stats ids, so later reports carry no
                // previous user.
                ErrorLogger.setCustomKey("crashId", "")
                SznStats.rusId = null
                SznStats.said = null
                callback(null)
            }
        }
    }

    override fun setupAccountSync(account: SznUser) {
        Log.d("AccountManager", "Setup sync: account=$account")
        val inboxIds = InboxIds(account.userId, account.userId)

        // Fifteen minutes is the sync period; clearAccountSync passes SYNC_PERIOD_NEVER for the
        // same inbox ids.
        syncController.setPeriodicSync(inboxIds, SyncController.SYNC_PERIOD_15MIN)
        // Asks for an immediate sync so the new account does not wait for the first periodic run.
        syncController.requestFirstSync(inboxIds)
        pushNotificationManager?.checkRegistrations()
    }

    /**
     * Mirrors setupAccountSync for the same InboxIds. It stops periodic and pending syncs,
     * refreshes push registrations and deletes the inbox's notification channels.
     */
    override fun clearAccountSync(account: SznUser) {
        Log.d("AccountManager", "Clear sync: account=$account")
        val inboxIds = InboxIds(account.userId, account.userId)
        syncController.setPeriodicSync(inboxIds, SyncController.SYNC_PERIOD_NEVER)
        syncController.cancelAllSyncs(inboxIds)
        pushNotificationManager?.checkRegistrations()
        NotificationChannelManager.deleteInboxChannels(context, inboxIds)
    }

    override suspend fun getSignedUsers(): List<SznUser> {
        return sznAccountManager.getAccounts()
    }

    /**
     * The default account is read after removal, so the next remaining account, or null, becomes
     * active.
     */
    override suspend fun logOutUser(user: SznUser) {
        sznAccountManager.removeAccount(user)
        val defaultUser = sznAccountManager.getDefaultAccount()
        setActiveUserAndInbox(defaultUser);
    }

    override suspend fun isUserSignedIn(user: SznUser): Boolean {
        return sznAccountManager.findAccountByUserId(user.userId) != null
    }

    override suspend fun getUserById(id: Int): SznUser? {
        return sznAccountManager.findAccountByUserId(id)
    }

    override fun isAuthorizationValid(account: SznUser): Flow<Boolean?> {
        return sznAccountManager.isAuthorizationValidFlow(account)
    }

    /**
     * With no cached profile the answer starts as true, and a successful fetch always overrides
     * the cached value. For example, cached false plus a fetch that throws returns false, while no
     * cache plus a failed fetch returns true.
     */
    override suspend fun isEmailSupported(user: SznUser): Boolean {
        val userProfileProvider = UserProfileProvider.createInstance(context)
        val cachedUser = userProfileProvider.getCachedUserInfo(user)
        var emailSupported = cachedUser == null || cachedUser.isEmailSupported
        try {
            val userInfo = userProfileProvider.getUserInfo(user)
            emailSupported = userInfo.isEmailSupported
        } catch (e: Exception) {
            Log.d("AccountManager", "Failed to load userInfo to check email support flag.")
        }
        return emailSupported;
    }

    override fun isEmailSupportedFlow(account: SznUser): Flow<Boolean>{
        // Emits the cached answer first and then the fetched one if the request succeeds. conflate
        // lets a slow collector skip straight to the newest value.
        return flow {
            val userProfileProvider = UserProfileProvider.createInstance(context)
            val cachedUser = userProfileProvider.getCachedUserInfo(account)
            val emailSupported = cachedUser == null || cachedUser.isEmailSupported
            emit(emailSupported)
            try {
                val userInfo = userProfileProvider.getUserInfo(account)
                emit(userInfo.isEmailSupported)
            } catch (e: Exception) {
                Log.d("AccountManager", "Failed to load userInfo to check email support flag.")
            }
        }.conflate()
    }

    override fun showAccountUnauthorized(activity: AppCompatActivity, user: SznUser, dialogListener: ISznAccountDialogListener) {
        var observerJob: Job? = null
        // The job is stored in observerJob before any dismiss can happen, so the dismiss listener
        // can cancel this coroutine.
        observerJob = activity.lifecycleScope.launch {
            // Shows nothing if the user has already been removed or another unauthorized dialog is
            // open, so only one dialog exists at a time.
            if (isUserSignedIn(user) && unauthorizedDialog == null) {
                // whenResumed holds dialog creation until the activity is resumed, so it is never
                // shown over a paused screen.
                val dialog = activity.whenResumed {
                    SznAccountUnauthorizedDialog(activity, user, dialogListener, R.style.SznAccountDialogTheme, dismissListener = { source ->
                        unauthorizedDialog = null
                        when (source) {
                            // Closing or cancelling the dialog also finishes the activity; other
                            // dismiss sources leave the activity open.
                            SznAccountUnauthorizedDialog.DismissSource.CloseButton,
                            SznAccountUnauthorizedDialog.DismissSource.Cancelled -> activity.finish()
                            else -> {}
                        }
                        observerJob?.cancel()
                    }).also {
                        unauthorizedDialog = it
                        it.showDialog()
                    }
                }
                // Once the activity stops, the dialog is dismissed, which clears
                // unauthorizedDialog through the dismiss listener.
                activity.lifecycle.waitForStoppedState()
                dialog.dismiss()
            }
        }
    }

    override fun hideAccountUnauthorized() {
        unauthorizedDialog?.dismiss()
    }

    private fun loadActiveAccount() {
        coroutineScope.launch(UiDispatchers.accountManager) {
            // The conversion runs until its flag is stored, and convertToSharedAccounts stores the
            // flag even when nothing was converted.
            if (!isSharedAccountConverted()) {
                convertToSharedAccounts()
            }
            val activeAccount = sznAccountManager.getDefaultAccount()
            setActiveUserAndInbox(activeAccount)
            withContext(Dispatchers.Main.immediate) {
                accountInitialized.value = true
            }
        }
    }

    /**
     * Reads the legacy active account name and, if its user id is found and positive, makes it the
     * default account. A failure from setDefaultAccount is only logged, and the flag is still set.
     */
    private suspend fun convertToSharedAccounts() {
        val sharedAccount = preferences.getString(PREFERENCE_ACTIVE_ACCOUNT, null)
        if (sharedAccount != null) {
            val userId = getAccountId(context, sharedAccount)
            if (userId > 0) {
                val sharedAccount = SznUser(sharedAccount, userId)
                try {
                    sznAccountManager.setDefaultAccount(sharedAccount)
                } catch (e: Exception) {
                    Log.e("SznAccountManager", e.toString())
                }
            }
        }

        setSharedAccountConverted(true)
    }
    /**
     * Scans the JSON array stored in another preferences file for an entry whose name matches
     * accountName. A missing string becomes an empty array. No match, an entry without userId, or
     * a JSONException all give -1, which convertToSharedAccounts skips.
     */
    @Synchronized
    private fun getAccountId(context: Context, accountName: String): Int {
        val defaultSharedPref = context.getSharedPreferences("emailPreferences", Context.MODE_PRIVATE)
        val accountsListJsonString = defaultSharedPref.getString(PREFERENCE_ACCOUNTS_LIST, null)
        try {
            val listOfAccounts = if (accountsListJsonString == null) JSONArray() else JSONArray(accountsListJsonString)
            val size = listOfAccounts.length()
            for (i in 0 until size) {
                val account = listOfAccounts.getJSONObject(i)
                if (account.optString("name") == accountName) {
                    return account.optInt("userId", -1)
                }
            }
        } catch (e: JSONException) {
            ErrorLogger.logException(e)
        }
        return -1
    }

    override fun isAccountInitialized() = accountInitialized

    companion object {
        private const val LOGTAG = "SznAccountManager"

        /**
         * Keys of the preferences read during the one-time conversion and the flag that marks it
         * as done.
         */
        private const val PREFERENCES = "sznAuthorizationPReferences"
        private const val PREFERENCE_ACCOUNTS_LIST = "sznAccountsList"
        private const val PREFERENCE_ACTIVE_ACCOUNT = "sznDefaultAccount"
        private const val PREFERENCE_SHARED_ACCOUNT_CONVERTED = "sharedAccountConverted"
    }
}
