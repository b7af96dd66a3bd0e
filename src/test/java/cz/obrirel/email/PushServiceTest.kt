/*
 * Drives PushNotificationListenerService as the FCM host would: it receives a data message
 * carrying a user id, then a new token, and the push manager checks a token against the server's
 * registrations. The preferences object is shared by the tests. start() snapshots the inbox's
 * stored registration, and settle() restores it together with the token result state, so each test
 * leaves the stored push state as it found it.
 */
package cz.obrirel.email

import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import cz.obrirel.email.fcm.PushNotificationListenerService
import cz.obrirel.email.fcm.PushNotificationPreferences
import cz.obrirel.emailclient.EmailClientStandIns
import cz.obrirel.emailclient.EmailClientStandIns.inbox
import cz.obrirel.emailclient.EmailClientStandIns.janBox
import cz.obrirel.emailclient.EmailClientStandIns.waitFor
import cz.obrirel.emailclient.notification.FirebaseTokenResultState
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** PushNotificationListenerService as the FCM host starts it and hands it messages and tokens. */
@RunWith(AppProcess::class)
class PushServiceTest {
    /** This test's Application (Robolectric makes one per test). */
    private val app: android.app.Application get() = ApplicationProvider.getApplicationContext()
    private lateinit var preferences: PushNotificationPreferences
    /**
     * The inbox's registered token and registration time before the test, restored in settle().
     */
    private lateinit var registered: Pair<String, Long>

    @Before
    fun start() {
        EmailClientStandIns.start()
        preferences = PushNotificationPreferences(app)
        registered = preferences.getTokenRegistrationInfo(inbox).let { it.registeredToken to it.registrationTime }
    }

    @After
    fun settle() {
        EmailClientStandIns.settle()
        preferences.firebaseTokenResultState = FirebaseTokenResultState.Unknown
        preferences.setTokenRegistrationInfo(inbox, registered.first, registered.second)
    }

    /**
     * create() runs the service's onCreate, as the host does before delivering anything to it.
     */
    private fun service() = Robolectric.buildService(PushNotificationListenerService::class.java).create().get()

    @Test
    fun pushLeadsToSyncAndNotification() {
        EmailClientStandIns.deliver("Pushed to the service")
        // The szn_uid value is jan's user id, 7, and the resulting notification is expected under
        // the tag "unread_7_7".
        service().onMessageReceived(RemoteMessage.Builder("push").addData("szn_uid", "7").build())
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor {
            notifications.activeNotifications.any { it.tag == "unread_7_7" && it.notification.extras.getCharSequence("android.text") == "Pushed to the service" }
        }
    }

    @Test
    fun newTokenChecksRegistrationsWithFcm() {
        // Reset so that the wait below sees the state this call sets, not one left by an earlier
        // test.
        preferences.firebaseTokenResultState = FirebaseTokenResultState.Unknown
        service().onNewToken("fcm-token-2")
        // FCM gives no token without Google Play services: the check records that and keeps the old one.
        waitFor { preferences.firebaseTokenResultState == FirebaseTokenResultState.Failure }
        // fcm-token-1 is the token that EmailClientStandIns.start() stored.
        assertEquals("fcm-token-1", preferences.firebaseToken)
    }

    @Test
    fun tokenIsRegisteredOnlyWhenItChanged() {
        val manager = EmailAndroidApplication.pushNotificationManager
        // Off the main thread, as the manager runs it: the stored registration is written on Main.
        fun check(token: String) = GlobalScope.launch { manager.checkTokenRegistration(inbox, token) }.also { job -> waitFor { job.isCompleted } }
        check("fcm-token-3")
        waitFor { preferences.getTokenRegistrationInfo(inbox).registeredToken == "fcm-token-3" }
        assertTrue(janBox().getJSONArray("pushRegistrations").toString().contains("fcm-token-3"))
        // With the server's record removed, a second check of the same token must not register
        // again, because the stored token already matches it.
        janBox().remove("pushRegistrations")
        check("fcm-token-3")
        assertFalse(janBox().has("pushRegistrations"))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun serve() = EmailClientStandIns.serve()
    }
}
