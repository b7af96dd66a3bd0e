package cz.obrirel.emailclient.notification

import cz.obrirel.emailclient.inbox.Inbox

interface IPushNotificationManager {
    /**
     * Null means no token; confirmation is then skipped.
     */
    fun getFirebaseToken(): String?
    fun checkRegistrations()
    suspend fun getRegistrationInfo(inbox: Inbox)
}
