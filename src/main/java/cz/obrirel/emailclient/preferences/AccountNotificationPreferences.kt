/*
 * Stores notification switches as booleans in each inbox's own preferences. One key covers the
 * whole inbox, and each folder has its own key made by suffixing the folder id. Writes use apply,
 * so they are persisted asynchronously.
 */
package cz.obrirel.emailclient.preferences

import android.content.Context

import cz.obrirel.emailclient.EmailAppComponents
import cz.obrirel.emailclient.core.jni.data.NLabel
import cz.obrirel.emailclient.inbox.Inbox

class AccountNotificationPreferences(
        private val context: Context
) : IAccountNotificationPreferences {

    companion object {

        private const val NOTIFICATIONS_ALLOWED = "notificationsAllowed"

        private const val NOTIFICATIONS_FOLDER_ALLOWED = "notificationsInFolderAllowed"
    }

    override fun setNotificationsAllowed(inbox: Inbox, allowed: Boolean) {
        EmailAppComponents.getPreferences(context, inbox).edit()
                .putBoolean(NOTIFICATIONS_ALLOWED, allowed)
                .apply()
    }

    override fun areNotificationsAllowed(inbox: Inbox): Boolean {
        // An absent key reads as allowed, so an inbox that never saved a choice notifies.
        return EmailAppComponents.getPreferences(context, inbox).getBoolean(NOTIFICATIONS_ALLOWED, true)
    }

    override fun setNotificationsAllowed(inbox: Inbox, folderId: Int, allowed: Boolean) {
        EmailAppComponents.getPreferences(context, inbox).edit()
                .putBoolean("${NOTIFICATIONS_FOLDER_ALLOWED}_$folderId", allowed)
                .apply()
    }

    override fun areNotificationsAllowed(inbox: Inbox, folder: NLabel): Boolean {
        // Unset folders fall back to getDefaultValue, so built-in folders other than the one it
        // names start silenced.
        return EmailAppComponents.getPreferences(context, inbox)
                .getBoolean("${NOTIFICATIONS_FOLDER_ALLOWED}_${folder.remoteId}", getDefaultValue(folder))
    }

    // Folder 258 and user-created folders notify by default.
    private fun getDefaultValue(label: NLabel): Boolean =
            label.remoteId == 258 || !label.isBuiltIn
}
