package cz.obrirel.emailclient.preferences

import cz.obrirel.emailclient.core.jni.data.NLabel
import cz.obrirel.emailclient.inbox.Inbox

/**
 * Handles setting notifications per inbox, and notifications per folder in each inbox.
 */
interface IAccountNotificationPreferences {

    fun setNotificationsAllowed(inbox: Inbox, allowed: Boolean)

    fun areNotificationsAllowed(inbox: Inbox): Boolean

    /**
     * The folder is given here by id but read back by NLabel. The implementation matches them
     * through the label's remoteId.
     */
    fun setNotificationsAllowed(inbox: Inbox, folderId: Int, allowed: Boolean)

    fun areNotificationsAllowed(inbox: Inbox, folder: NLabel): Boolean
}
