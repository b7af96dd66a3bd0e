/*
 * Exposes the Firebase token, rechecks registrations and suspends to fetch registration info for
 * each inbox.
 */
package cz.obrirel.emailclient.notification

import cz.obrirel.emailclient.inbox.Inbox

interface IPushNotificationManager {
    val firebaseToken: String?
    fun checkRegistrations()
    suspend fun getRegistrationInfo(inbox: Inbox): PushNotificationRegistrationInfo
}
