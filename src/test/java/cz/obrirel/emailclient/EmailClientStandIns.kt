package cz.obrirel.emailclient

import android.app.Application
import android.app.NotificationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import cz.obrirel.auth.SignInHarness
import cz.obrirel.email.fcm.PushNotificationPreferences
import cz.obrirel.auth.SznUser
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.sync.worker.SyncWorker
import cz.obrirel.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * The app as Android starts it: the manifest's EmailAndroidApplication sets the client up, against
 * the engine stand-in and one stand-in server per sandbox (sign-in, mail, push), with WorkManager
 * running its work at once. Each test class calls serve() from @BeforeClass, before Robolectric
 * creates the Application, so that the app's hosts point at the server. start() signs user jan
 * (id 7) in when he is not, and waits for his first sync.
 */
object EmailClientStandIns {
    private var running: StubServer? = null
    lateinit var app: Application
    lateinit var jan: SznUser
    val inbox get() = Inbox(7, "jan@obrirel.cz")
    val server: StubServer get() = running!!

    fun serve() {
        val server = running ?: StubServer.start(JSONObject(SignInHarness.USERS).put("mail", JSONObject()
            .put("mailboxes", JSONObject().put("jan@obrirel.cz", mailbox()))
            .put("blobs", JSONObject().put("h1", "UERGIQ==")))).also { running = it }
        System.setProperty(StubServer.SETTING, server.url())
    }

    fun start(): EmailClientStandIns {
        serve()
        if (!::app.isInitialized) {
            app = ApplicationProvider.getApplicationContext()
            WorkManager.initialize(app, Configuration.Builder().build())
        }
        // The token that FCM hands to the app, which needs Google Play services.
        PushNotificationPreferences(ApplicationProvider.getApplicationContext()).firebaseToken = "fcm-token-1"
        connect()
        val signedIn = runBlocking { EmailClientApplication.accountManager.getSignedUsers() }.firstOrNull { it.userId == 7 }
        if (signedIn != null) {
            jan = signedIn
            return settle()
        }
        jan = SignInHarness(server).signIn("jan@obrirel.cz")
        EmailClientApplication.accountManager.onUserLoggedIn(jan, null)
        waitFor { EmailClientApplication.syncController.getSyncState(inbox).hasBeenSynchronized.value == true }
        return settle()
    }

    /** WorkManager's network constraint asks for a validated internet connection (Robolectric resets it per test). */
    private fun connect() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }
    }

    /**
     * Waits until no sync runs or waits to run, so that a test sees only the syncs it starts and none
     * is left when Robolectric resets the network state after a test.
     */
    fun settle(): EmailClientStandIns {
        val work = WorkManager.getInstance(app)
        var quiet = 0
        // Quiet for a while: a write's sync request reaches WorkManager through the main looper.
        waitFor {
            val idle = work.getWorkInfosByTag(SyncWorker::class.java.name).get().none { it.state == WorkInfo.State.RUNNING } &&
                work.getWorkInfosByTag("7_7").get().none { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.BLOCKED }
            quiet = if (idle) quiet + 1 else 0
            quiet >= 10
        }
        return this
    }

    private fun mailbox() = JSONObject().put("id", 7).put("name", "Jan Novak").put("messages", JSONArray().put(
        message("Welcome", "eva@obrirel.cz").put("id", 1).put("attachments", JSONArray().put(
        JSONObject().put("filename", "plan.pdf").put("mimeType", "application/pdf").put("size", 4).put("hash", "h1")))))

    fun message(subject: String, from: String) = JSONObject().put("folder", 258).put("unread", true)
        .put("subject", subject).put("from", JSONArray().put(JSONObject().put("email", from).put("name", from)))
        .put("to", JSONArray().put(JSONObject().put("email", "jan@obrirel.cz"))).put("body", "Hello")
        .put("timestamp", System.currentTimeMillis())

    private var lastId = 100L

    /** Puts a message into jan's mailbox on the server. */
    fun deliver(subject: String) {
        server.data.getJSONObject("mail").getJSONObject("mailboxes").getJSONObject("jan@obrirel.cz")
            .getJSONArray("messages").put(message(subject, "eva@obrirel.cz").put("id", ++lastId))
    }

    fun janBox(): JSONObject = server.data.getJSONObject("mail").getJSONObject("mailboxes").getJSONObject("jan@obrirel.cz")

    fun notificationTags(): List<String> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).activeNotifications.map { it.tag }

    /** Runs the main looper until the condition holds, while work goes on in the background. */
    fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("Condition not reached")
    }
}

/**
 * HomeActivity started as the launcher starts it, with Robolectric's Choreographer paused (the
 * screens' endless Compose animations advance a frame at a time), and the app's own flow controller
 * as the home fragment's children obtain it. close() destroys the activity.
 */
class Home : AutoCloseable {
    private val controller: org.robolectric.android.controller.ActivityController<android.app.Activity>
    val activity get() = controller.get() as androidx.fragment.app.FragmentActivity
    val client get() = activity.supportFragmentManager.fragments.filterIsInstance<cz.obrirel.emailclient.home.EmailClientFragment>().single()
    val flow get() = cz.obrirel.di.getScope(client)!!.obtain<cz.obrirel.emailclient.uiflow.IUiFlowController>()

    init {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric makes a new Application for each test, while the client (and Kodi, which
        // gives fragments their scopes through the activity callbacks it registered at the start)
        // was set up once: the callbacks go onto this test's Application, as on a device's only one.
        val kodi = cz.obrirel.di.Kodi::class.java.getDeclaredField("activityCallbacks").apply { isAccessible = true }.get(cz.obrirel.di.Kodi)
        val registered = Application::class.java.getDeclaredField("mActivityLifecycleCallbacks").apply { isAccessible = true }.get(app) as List<*>
        if (kodi !in registered) app.registerActivityLifecycleCallbacks(kodi as Application.ActivityLifecycleCallbacks)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        @Suppress("UNCHECKED_CAST")
        controller = org.robolectric.Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<android.app.Activity>, launch).setup()
        EmailClientStandIns.waitFor { client.childFragmentManager.findFragmentById(cz.obrirel.emailclient.R.id.folderFragment)?.isResumed == true }
    }

    /** The fragment the flow controller shows under [tag], once it is resumed. */
    inline fun <reified F : androidx.fragment.app.Fragment> shown(tag: String): F {
        var found: F? = null
        EmailClientStandIns.waitFor { found = client.childFragmentManager.findFragmentByTag(tag) as? F; found?.isResumed == true }
        return found!!
    }

    override fun close() {
        controller.pause().stop().destroy()
        org.robolectric.shadows.ShadowChoreographer.setPaused(false)
    }
}
