/*
 * Tracks which inbox is active and publishes it. Every change goes through setActiveInboxState,
 * which stores it in activeInboxState, forwards it to the inbox notifier and, on a coroutine,
 * passes the state's account to the account manager. Choosing an account starts a job that
 * collects getInboxStateFlow: Loading, then any cached result, then the network result, and
 * LoadingError if neither arrived. Choosing an inbox directly or clearing cancels that job first,
 * so a late emission cannot overwrite the newer state. User info comes from the profile cache
 * first and the network second, and failures become null or a failed Result instead of being
 * thrown.
 */
package cz.obrirel.emailclient.inbox

import android.content.Context
import android.util.Log

import cz.obrirel.auth.SznUser
import cz.obrirel.auth.profile.UserInfo
import cz.obrirel.auth.profile.UserProfileProvider
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.account.IAccountManager
import cz.obrirel.emailclient.account.IAccountProvider
import cz.obrirel.emailclient.account.InboxState
import cz.obrirel.emailclient.account.account
import cz.obrirel.emailclient.account.notifier.IMutableInboxNotifier
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.utils.UiDispatchers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class InboxManager(
    private val context: Context,
    private val accountProvider: IAccountProvider,
    private val inboxNotifier: IMutableInboxNotifier,
    private val coroutineScope: CoroutineScope,
) : IInboxManager {

    /**
     * Resolved from EmailClientApplication on every access rather than captured at construction,
     * so the instance present at call time is used.
     */
    private val emailRepository: IEmailRepository
        get() = EmailClientApplication.emailRepository

    private val accountManager: IAccountManager
        get() = EmailClientApplication.accountManager

    /**
     * Collector of the current getInboxStateFlow; at most one runs, because every setter cancels
     * the previous one.
     */
    private var activeInboxJob: Job? = null
    override val activeInboxState = MutableStateFlow<InboxState>(InboxState.Initializing)

    /**
     * Sets active inbox to the given account's main inbox.
     * Emits states until the inbox is resolved.
     */
    override fun setActiveInbox(account: SznUser) {
        // Cancelling before relaunching stops the previous account's flow from emitting into
        // activeInboxState after the new account was chosen.
        activeInboxJob?.cancel()
        activeInboxJob = getInboxStateFlow(context, account)
            .onEach { setActiveInboxState(it) }
            .launchIn(coroutineScope)
    }

    override fun setActiveInbox(inbox: Inbox) {
        activeInboxJob?.cancel()
        setActiveInboxState(InboxState.Data(inbox))
    }

    override fun clearActiveInbox() {
        activeInboxJob?.cancel()
        setActiveInboxState(InboxState.NoAccount)
    }

    override suspend fun checkActiveInbox() {
        // Only a Data state holding a shared inbox and a LoadingError state lead to any action;
        // every other state returns unchanged.
        when (val state = activeInboxState.value) {
            is InboxState.Data -> {
                val inbox = state.inbox
                if (inbox.isSharedInbox) {
                    // Two-argument Inbox built from the owning account's id and email, used as the
                    // account key for listSharedInboxes.
                    val acc = Inbox(inbox.accountId, inbox.accountEmail)
                    val availableInboxes = emailRepository.listSharedInboxes(acc)
                    val currentInbox = availableInboxes.find { it.inboxId == inbox.inboxId }

                    if (currentInbox == null) {
                        // currently active shared inbox is not available anymore
                        setActiveInbox(inbox.account)
                    }
                }
            }
            is InboxState.LoadingError -> {
                // Retries resolution for the same account by starting a fresh state flow.
                setActiveInbox(state.account)
            }
            else -> return
        }
    }

    override suspend fun loadInbox(ids: InboxIds): Result<Inbox> {
        // Fails early when no signed-in account has the requested accountId.
        val acc = accountProvider.sznAccountManager.getAccounts().find { account -> account.userId == ids.accountId }
            ?: return Result.failure(RuntimeException("Inbox account not signed in."))

        val userInfo = getUserInfo(acc)

        if (userInfo == null || !userInfo.isEmailSupported) {
            return Result.failure(RuntimeException("Failed to load account user info, or email not supported for account"))
        }

        // For a standard inbox this is the result; otherwise it only serves as the key for the
        // shared inbox lookup.
        val accountInbox = Inbox(userInfo.userId.toInt(), userInfo.email)

        if (ids.isStandardInbox) {
            return Result.success(accountInbox)
        }

        // A shared inbox id not listed for the account yields a failure, never a fallback to the
        // standard inbox.
        val sharedInbox = emailRepository.listSharedInboxes(accountInbox).find { it.inboxId == ids.inboxId }
            ?: return Result.failure(RuntimeException("Shared inbox not found for account."))

        return Result.success(sharedInbox)
    }

    override suspend fun getStandardInboxes(): List<Inbox> {
        // Info is fetched one account after another; accounts whose info fails to load or lacks
        // email support are dropped, so the list can be shorter than the account list or empty.
        return accountProvider.sznAccountManager.getAccounts()
            .map {
                getUserInfo(it)
            }
            .map {
                if (it != null && it.isEmailSupported)
                    Inbox(it.userId.toInt(), it.email)
                else null
            }
            .filterNotNull()
    }

    override fun onSharedInboxAdded(inbox: Inbox) {
        inboxNotifier.notifySharedInboxesChanged(inbox)
    }

    override fun onSharedInboxChanged(inbox: Inbox) {
        inboxNotifier.notifySharedInboxesChanged(inbox)
    }

    override fun onSharedInboxRemoved(inbox: Inbox) {
        // checkActiveInbox runs before the notification, so any switch away from a removed active
        // shared inbox has already been started when listeners hear of the change.
        coroutineScope.launch(UiDispatchers.inboxManager) {
            checkActiveInbox()
            inboxNotifier.notifySharedInboxesChanged(inbox)
        }
    }

    // used mainly for internal purposes, external data source should be the inbox state
    private suspend fun getUserInfo(account: SznUser) = try {
        // Cached info is used only when it supports email; on a cache miss or unsupported cached
        // info the network is queried, and any exception from either yields null.
        val profileProvider = UserProfileProvider.createInstance(context)
        profileProvider.getCachedUserInfo(account)
            // try to load from cached user data
            ?.takeIf {
                it.isEmailSupported
            }
            // if we could not read from cache, try to read from the network
            ?: profileProvider.getUserInfo(account)
    } catch (e: Exception) {
        null
    }

    private fun setActiveInboxState(state: InboxState) {
        activeInboxState.value = state

        inboxNotifier.notifyActiveInbox(state)

        // notify the account manager about the active inbox's user
        coroutineScope.launch(UiDispatchers.inboxManager) {
            state.account?.also {
                accountManager.notifyActiveUser(it)
            }
        }
    }

    companion object {
        fun getInboxStateFlow(context: Context, account: SznUser): Flow<InboxState> = flow {
            // accountId and inboxId are both the account's user id.
            val ids = InboxIds(account.userId, account.userId)

            // load data from cached data
            var inbox: UserInfo? = null
            emit(InboxState.Loading(account, ids))
            val profileProvider = UserProfileProvider.createInstance(context)
            // A cached result is emitted first so subscribers get data before the network answer,
            // which is emitted after it.
            profileProvider.getCachedUserInfo(account)?.also {
                emit(it.toInboxState(account))
                inbox = it
            }

            // read from network
            try {
                profileProvider.getUserInfo(account).also {
                    emit(it.toInboxState(account))
                    inbox = it
                }
            } catch (e: Exception) {
                // A network failure keeps whatever the cache emitted; LoadingError follows only
                // when both sources produced nothing.
                Log.d("InboxManager", "Failed to load userInfo to check email support flag.")
            }

            // nothing loaded
            if (inbox == null) {
                emit(InboxState.LoadingError(account, ids))
            }
        }

        /**
         * Info without email support becomes Unsupported rather than an error, and the flow still
         * counts it as loaded.
         */
        private fun UserInfo.toInboxState(account: SznUser) =
            if (isEmailSupported) InboxState.Data(Inbox(userId.toInt(), userId.toInt(), email, email))
            else InboxState.Unsupported(account, InboxIds(account.userId, account.userId))
    }
}
