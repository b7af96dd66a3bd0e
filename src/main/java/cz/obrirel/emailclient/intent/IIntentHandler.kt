package cz.obrirel.emailclient.intent

import android.content.Context
import android.content.Intent
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.core.jni.data.NMessageId
import cz.obrirel.emailclient.emaildetail.data.toMessageHeaderData
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.kexts.putInbox
import cz.obrirel.emailclient.kexts.putMessageId

interface IIntentHandler {

    fun handleIntent(intent: Intent)

    /**
     * Factories below build the intents this handler accepts; a new action must also be added to
     * canHandleIntent.
     */
    companion object {
        // Intents with this scheme are accepted whatever their action.
        const val SCHEME_MAILTO = "mailto"

        // Plain action strings; the factories and the handler must use the same values.
        const val ACTION_WRITE_MESSAGE = "writeMessage"
        const val ACTION_OPEN_MESSAGE = "openMessage"
        const val ACTION_OPEN_MESSAGE_BY_ID = "openMessageById"
        const val ACTION_OPEN_FOLDER = "openFolder"
        const val ACTION_REQUEST_LOGIN = "requestLogin"

        // Extra keys shared between the factories and the code reading the intent.
        const val EXTRA_MESSAGE_ID = "messageId"
        const val EXTRA_MESSAGE_HEADER_DATA = "messageHeaderData"
        const val EXTRA_FOLDER_ID = "folderId"
        const val EXTRA_CLEAR_BACKSTACK = "clearBackstack"

        /**
         * Activity class handling the created intents, taken from the application configuration.
         */
        private val IntentActivityClass: Class<*>
            get() = EmailClientApplication.configuration.intentHandlingActivity

        /**
         * Creates [Intent] for message opening.
         *
         * @param context Context to create the intent (Activity/Service)
         * @param inbox Inbox the message belongs to (Standard/Shared inbox)
         * @param message NMessage whose id and header data are put into the intent.
         * @param clearBackstack Whether the back stack should be cleared when the intent is handled.
         * @see createOpenMessageByIdIntent for creating intent only with message id
         */
        fun createOpenMessageIntent(context: Context, inbox: Inbox, message: NMessage, clearBackstack: Boolean = true): Intent = Intent(context, IntentActivityClass).apply {
            // Unlike the by-id variant, this also carries header data taken from the NMessage.
            action = ACTION_OPEN_MESSAGE
            putInbox(inbox)
            putExtra(EXTRA_CLEAR_BACKSTACK, clearBackstack)
            putMessageId(EXTRA_MESSAGE_ID, message.messageId)
            putExtra(EXTRA_MESSAGE_HEADER_DATA, message.toMessageHeaderData())
        }

        /**
         * Creates [Intent] for message opening.
         *
         * @param context Context to create the intent (Activity/Service)
         * @param inbox Inbox the message belongs to (Standard/Shared inbox)
         * @param id NMessageId of the message to open; when null, no message id is put into the intent.
         * @param clearBackstack Whether the back stack should be cleared when the intent is handled.
         */
        fun createOpenMessageByIdIntent(context: Context, inbox: Inbox, id: NMessageId?, clearBackstack: Boolean = true): Intent = Intent(context, IntentActivityClass).apply {
            action = ACTION_OPEN_MESSAGE_BY_ID
            putInbox(inbox)
            putExtra(EXTRA_CLEAR_BACKSTACK, clearBackstack)
            // With a null id the intent carries no EXTRA_MESSAGE_ID, only the inbox and back stack
            // flag.
            id?.let { putMessageId(EXTRA_MESSAGE_ID, it) }
        }

        /**
         * Creates [Intent] for folder opening.
         *
         * @param context Context to create the intent (Activity/Service)
         * @param inbox Inbox the folder belongs to (Standard/Shared inbox)
         * @param folderId Id of the folder to open as integer.
         * @param clearBackstack Whether the back stack should be cleared when the intent is handled.
         */
        fun createOpenFolderIntent(context: Context, inbox: Inbox, folderId: Int, clearBackstack: Boolean = true): Intent = Intent(context, IntentActivityClass).apply {
            action = ACTION_OPEN_FOLDER
            putInbox(inbox)
            // Stored as an Int extra, so it must be read back as an Int.
            putExtra(EXTRA_FOLDER_ID, folderId)
            putExtra(EXTRA_CLEAR_BACKSTACK, clearBackstack)
        }

        // Login and write intents set no EXTRA_CLEAR_BACKSTACK; readers get their own default.
        fun createRequestLoginIntent(context: Context, inbox: Inbox): Intent = Intent(context, IntentActivityClass).apply {
            action = ACTION_REQUEST_LOGIN
            putInbox(inbox)
        }

        fun createWriteMessageIntent(context: Context, inbox: Inbox): Intent =
            Intent(context, IntentActivityClass).apply {
                action = ACTION_WRITE_MESSAGE
                putInbox(inbox)
            }

        /**
         * Returns information whether this Intent object has correct [Intent.getAction]
         * or URL scheme to be handled by [IIntentHandler].
         */
        fun canHandleIntent(intent: Intent): Boolean {
            // A null action matches none of the listed actions, so such an intent is accepted only
            // through the mailto scheme. The system share actions let other apps hand content to
            // this app.
            return intent.action.let { action ->
                listOf(
                    ACTION_OPEN_MESSAGE,
                    ACTION_OPEN_MESSAGE_BY_ID,
                    ACTION_OPEN_FOLDER,
                    ACTION_WRITE_MESSAGE,
                    ACTION_REQUEST_LOGIN,
                    Intent.ACTION_SEND,
                    Intent.ACTION_SENDTO,
                    Intent.ACTION_SEND_MULTIPLE
                )
                    .any { it == action }
            } || intent.scheme == SCHEME_MAILTO
        }
    }
}
