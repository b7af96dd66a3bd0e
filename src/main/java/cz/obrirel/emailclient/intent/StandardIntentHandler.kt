/*
 * Routes incoming intents to navigation in the email UI. The app's own actions open a folder, a
 * message, the composer or the login form, and any other action is treated as an external share or
 * mailto request. handleIntent dispatches on the action. The four handlers that use launchWhen
 * read their extras at once, then navigate inside a block gated on RESUMED, after
 * checkUserIsSignedInAndActive has passed. That check may redirect to login and may switch the
 * active inbox in inboxManager, which the external share and mailto paths then read to pick the
 * inbox they compose from.
 */
package cz.obrirel.emailclient.intent

import android.content.ContentResolver
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import cz.obrirel.emailclient.account.IAccountManager
import cz.obrirel.emailclient.account.inbox
import cz.obrirel.emailclient.account.getInboxIds
import cz.obrirel.emailclient.emaildetail.data.MessageHeaderData
import cz.obrirel.emailclient.errorlogger.ErrorLogger
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.kexts.getInbox
import cz.obrirel.emailclient.kexts.getMessageId
import cz.obrirel.emailclient.kexts.launchWhen
import cz.obrirel.emailclient.kexts.LaunchWhenBehavior
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.uiflow.IUiFlowController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state of its own; every effect goes through the flow controller, the inbox
 * manager's active inbox, the repository, or the lifecycle that gates deferred navigation.
 */
class StandardIntentHandler(
    private val flowController: IUiFlowController,
    private val accountManager: IAccountManager,
    private val inboxManager: IInboxManager,
    private val lifecycleOwner: LifecycleOwner,
    private val emailRepository: IEmailRepository
) : IIntentHandler {

    companion object {

        /**
         * If this flag is set when the intent is being processed, the intent will be ignored.
         */
        private const val FLAG_IGNORE_INTENT = Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
    }

    /**
     * The infix and binds tighter than ==, so the flags are masked first and only intents carrying
     * that bit are dropped; an unrecognised action, including a null one, falls through to
     * handleExternalIntent.
     */
    override fun handleIntent(intent: Intent) {
        // Intents relaunched from history are ignored completely.
        if (intent.flags and FLAG_IGNORE_INTENT == FLAG_IGNORE_INTENT) return

        when (intent.action) {
            "writeMessage" -> openWriteMessage(intent)
            "openFolder" -> openFolder(intent)
            "openMessage" -> openMessage(intent)
            "requestLogin" -> requestLogin(intent)
            "openMessageById" -> openMessageById(intent)
            else -> {
                handleExternalIntent(intent)
            }
        }
    }

    private fun openMessage(intent: Intent) {
        // Extras are read before launching, so the coroutine captures plain values rather than the
        // intent itself.
        val inbox = intent.getInbox()
        val messageHeaderData =
            if (Build.VERSION.SDK_INT >= 33) {
                // On API 33 and later the typed overload is used; older versions fall back to the
                // deprecated untyped call, and either yields the header or null.
                intent.getParcelableExtra("messageHeaderData", MessageHeaderData::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<MessageHeaderData>("messageHeaderData")
            }
        val clearBackstack = intent.getBooleanExtra("clearBackstack", false)

        lifecycleOwner.lifecycle.launchWhen(Lifecycle.State.RESUMED,
            behavior = LaunchWhenBehavior.Restart) {
            // A missing header aborts silently with no login redirect, because this return comes
            // before the sign-in check.
            messageHeaderData ?: return@launchWhen
            // The check already returns false for a null inbox; the extra test lets Kotlin
            // smart-cast inbox for the calls below.
            if (checkUserIsSignedInAndActive(inbox) && inbox != null) {
                if (clearBackstack) flowController.clearBackstack()
                flowController.openFolder(inbox, messageHeaderData.folderId)
                flowController.openEmailDetail(inbox, messageHeaderData)
            }
        }
    }

    private fun openMessageById(intent: Intent) {
        val inbox = intent.getInbox()
        val messageId = intent.getMessageId("messageId")
        val clearBackstack = intent.getBooleanExtra("clearBackstack", false)
        lifecycleOwner.lifecycle.launchWhen(Lifecycle.State.RESUMED,
            behavior = LaunchWhenBehavior.Restart) {
            messageId ?: return@launchWhen
            if (checkUserIsSignedInAndActive(inbox) && inbox != null) {
                // The backstack is cleared before the message loads, so it is already cleared if
                // loading then fails.
                if (clearBackstack) flowController.clearBackstack()
                try {
                    // The repository call runs on the IO dispatcher, and both navigation calls
                    // switch back to Main.
                    val messageData = withContext(Dispatchers.IO) { emailRepository.loadMessage(inbox, messageId) }
                    withContext(Dispatchers.Main) {
                        flowController.openFolder(inbox, messageData.folderId)
                        flowController.openEmailDetail(inbox, messageData)
                    }
                }
                catch (th: Throwable) {
                    // Any failure from loading or navigating is only logged, and no screen is
                    // opened for it.
                    ErrorLogger.logException(th)
                }
            }
        }
    }

    private fun openFolder(intent: Intent) {
        val inbox = intent.getInbox()
        // When the extra is absent, the default is used and it passes the range test below. Any
        // value under -1 makes the whole request a no-op, skipping even the sign-in check.
        val folderId = intent.getIntExtra("folderId", 258)
        val clearBackstack = intent.getBooleanExtra("clearBackstack", false)
        lifecycleOwner.lifecycle.launchWhen(Lifecycle.State.RESUMED,
            behavior = LaunchWhenBehavior.Restart) {
            if (folderId >= -1) {
                if (checkUserIsSignedInAndActive(inbox) && inbox != null) {
                    if (clearBackstack) flowController.clearBackstack()
                    flowController.openFolder(inbox, folderId)
                }
            }
        }
    }

    private fun openWriteMessage(intent: Intent) {
        val inbox = intent.getInbox()
        lifecycleOwner.lifecycle.launchWhen(Lifecycle.State.RESUMED,
            behavior = LaunchWhenBehavior.Restart) {
            if (checkUserIsSignedInAndActive(inbox) && inbox != null) {
                flowController.openWriteMessage(inbox)
            }
        }
    }

    /**
     * Unlike the other in-app actions, this runs at once rather than under launchWhen, and does
     * nothing when the intent has no inbox or the inbox has no account.
     */
    private fun requestLogin(intent: Intent) {
        val inbox = intent.getInbox()
        val account = inbox?.account
        if (account != null) {
            flowController.openLoginForm(account)
        }
    }

    private fun handleExternalIntent(intent: Intent) {
        val action = intent.action ?: return
        // A mailto scheme wins whatever the action; otherwise only the three send actions are
        // handled, and every other action is ignored.
        if (intent.scheme == "mailto") {
            createMailtoMessage(intent.dataString ?: "")
        } else if (action in arrayOf(Intent.ACTION_SEND, Intent.ACTION_SENDTO, Intent.ACTION_SEND_MULTIPLE)) {
            createSendMessage(intent)
        }
    }

    private fun createSendMessage(intent: Intent) {
        // The composer uses the currently active inbox, not one from the intent; with none active,
        // the shared content is dropped and only the login form opens.
        val activeInboxState = inboxManager.activeInboxState.value
        val inbox = activeInboxState.inbox
        if (inbox == null) {
            flowController.openLoginForm()
            return
        }

        val body = intent.getStringExtra(Intent.EXTRA_TEXT) ?: ""
        val subject = intent.getStringExtra(Intent.EXTRA_SUBJECT) ?: ""

        // Address arrays are joined with commas, so ["a", "b"] becomes "a,b"; a missing array
        // becomes an empty string.
        val to = intent.getStringArrayExtra(Intent.EXTRA_EMAIL)?.joinToString(",") ?: ""
        val cc = intent.getStringArrayExtra(Intent.EXTRA_CC)?.joinToString(",") ?: ""
        val bcc = intent.getStringArrayExtra(Intent.EXTRA_BCC)?.joinToString(",") ?: ""

        val uris = if (intent.action == Intent.ACTION_SEND) {
            val streamUri = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            }
            streamUri?.takeIf { isSharedContentUri(it) }?.let { arrayOf(it.toString()) }
        } else {
            val us = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
            }
            us?.filter { isSharedContentUri(it) }?.map { it.toString() }?.toTypedArray()
        }

        flowController.openWriteMessage(inbox, subject, body, to, cc, bcc, uris)
    }

    private fun isSharedContentUri(uri: Uri?): Boolean {
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.scheme, ignoreCase = true)
    }

    private fun createMailtoMessage(mailtoUrl: String) {
        val activeInboxState = inboxManager.activeInboxState.value
        val inbox = activeInboxState.inbox
        if (inbox == null) {
            flowController.openLoginForm()
            return
        }

        // Strings without the mailto: prefix, including the empty string used for a null data
        // string, open a blank composer for the active inbox.
        if (!MailTo.isMailTo(mailtoUrl)) {
            flowController.openWriteMessage(inbox)
        } else {
            val mailToData = MailTo.parse(mailtoUrl)
            val subject = mailToData.subject ?: ""
            val body = mailToData.body ?: ""
            val to = mailToData.to ?: ""
            val cc = mailToData.cc ?: ""
            // MailTo has no bcc accessor, so bcc is read from the parsed headers map, and its
            // absence gives an empty string.
            val bcc = mailToData.headers["bcc"] ?: ""

            flowController.openWriteMessage(inbox, subject, body, to, cc, bcc)
        }
    }

    /**
     * Checks run in order. A missing inbox or account opens the generic login form, and a
     * signed-out account opens login for that account. A shared inbox no longer listed returns
     * false without opening anything. Only when all checks pass is the inbox made active and true
     * returned.
     */
    private suspend fun checkUserIsSignedInAndActive(inbox: Inbox?): Boolean {
        val account = inbox?.account
        if (inbox == null || account == null) {
            flowController.openLoginForm()
            return false
        }

        if (!accountManager.isUserSignedIn(account)) {
            flowController.openLoginForm(account)
            return false
        }

        if (inbox.isSharedInbox) {
            // Check whether the shared inbox still exists in the account
            val sharedInboxes = emailRepository.listSharedInboxes(Inbox(inbox.accountId, inbox.accountEmail))
            val sharedInbox = sharedInboxes.find { it.inboxId == inbox.inboxId }
            if (sharedInbox == null) {
                return false
            }
        }
        val inboxIds = inboxManager.activeInboxState.value.getInboxIds()
        // setActiveInbox is called only when there are no active ids or they differ from this
        // inbox's, so an intent for the already active inbox leaves it untouched.
        if (inboxIds == null || !inboxIds.areIdsEqual(inbox)) inboxManager.setActiveInbox(inbox)
        return true
    }
}
