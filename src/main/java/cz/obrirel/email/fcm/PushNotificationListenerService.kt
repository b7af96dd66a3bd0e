/*
 * Receives Firebase Cloud Messaging callbacks: on creation it initializes the application and
 * caches its push notification manager, incoming messages go to the client application's push
 * handler, and a token change triggers a registration check.
 */
package cz.obrirel.email.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import cz.obrirel.email.EmailAndroidApplication
import cz.obrirel.emailclient.EmailClientApplication

class PushNotificationListenerService : FirebaseMessagingService() {
    /**
     * Set in onCreate and read in onNewToken, so onNewToken relies on onCreate having run first.
     */
    private lateinit var pushNotificationManager: PushNotificationManager

    override fun onCreate() {
        super.onCreate()
        val app = application
        // Initialization has to come before the manager is read on the next line.
        EmailAndroidApplication.initialize(app)
        pushNotificationManager = EmailAndroidApplication.pushNotificationManager
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        EmailClientApplication.pushNotificationHandler.onMessageReceived(remoteMessage)
    }

    override fun onNewToken(token: String) {
        pushNotificationManager.checkRegistrations()
    }
}
