/*
 * Runs push registration checks on the IntentService worker thread. checkRegistrations starts the
 * service with its only action. onCreate initializes the application and captures the push
 * manager, and onHandleIntent forwards that action to the manager's checkRegistrations.
 */
package cz.obrirel.email.fcm

import android.app.IntentService
import android.content.Context
import android.content.Intent

import cz.obrirel.email.EmailAndroidApplication

class PushNotificationRegistrationService : IntentService(LOGTAG) {

    companion object {
        private const val ACTION_CHECK_REGISTRATIONS = "checkRegistration"
        private const val LOGTAG = "EmailGcmRegistration"

        fun checkRegistrations(context: Context) {
            val intent = Intent(context, PushNotificationRegistrationService::class.java)
                .apply {
                    action = ACTION_CHECK_REGISTRATIONS
                }

            context.startService(intent)
        }
    }

    private var pushNotificationManager: PushNotificationManager? = null

    override fun onCreate() {
        super.onCreate()

        EmailAndroidApplication.initialize(application)
        // With redelivery on, an intent whose handling is cut short by the process being killed is
        // delivered again when the service restarts.
        setIntentRedelivery(true)
        pushNotificationManager = EmailAndroidApplication.pushNotificationManager
    }

    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) return
        // If no manager was obtained in onCreate, the intent is dropped without a check.
        val pushNotificationManager = pushNotificationManager ?: return
        when (intent.action) {
            ACTION_CHECK_REGISTRATIONS -> pushNotificationManager.checkRegistrations()
        }
    }
}
