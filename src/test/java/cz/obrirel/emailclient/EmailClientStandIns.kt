package cz.obrirel.emailclient

import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.core.content.FileProvider
import androidx.work.WorkManager
import cz.obrirel.auth.SignInHarness
import cz.obrirel.email.fcm.PushNotificationPreferences
import cz.obrirel.auth.SznAccountManager
import cz.obrirel.auth.SznUser
import cz.obrirel.di.Kodi
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.log.UserReportLogManager
import cz.obrirel.emailclient.sync.worker.SyncWorker
import cz.obrirel.stubserver.StubServer
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The app as Android starts it (test classes run with AppProcess): the manifest's providers start
 * WorkManager and the manifest's EmailAndroidApplication sets the client up, against the engine
 * stand-in and one stand-in server per sandbox (sign-in, mail, push). Each test class calls serve() from @BeforeClass, before Robolectric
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
        if (!::app.isInitialized) app = ApplicationProvider.getApplicationContext()
        // The token that FCM hands to the app, which needs Google Play services.
        PushNotificationPreferences(ApplicationProvider.getApplicationContext()).firebaseToken = "fcm-token-1"
        followApplication()
        val signedIn = runBlocking { EmailClientApplication.accountManager.getSignedUsers() }.firstOrNull { it.userId == 7 }
        if (signedIn != null) {
            jan = signedIn
            return settle()
        }
        followApplication()
        jan = SignInHarness(server, EmailClientApplication.accountManager.sznAccountManager).signIn("jan@obrirel.cz")
        EmailClientApplication.accountManager.onUserLoggedIn(jan, null)
        waitFor { EmailClientApplication.syncController.getSyncState(inbox).hasBeenSynchronized.value == true }
        return settle()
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

    /** Puts a message into jan's mailbox on the server, under an id no message there has (as the server's own). */
    fun deliver(subject: String) {
        val messages = janBox().getJSONArray("messages")
        val id = (0 until messages.length()).maxOf { messages.getJSONObject(it).getLong("id") } + 1
        messages.put(message(subject, "eva@obrirel.cz").put("id", id))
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

    /**
     * Robolectric gives each test a new Application, while the client keeps what it set up once
     * with the first one. Carried over to the current one, as in one process: the DI's activity
     * callbacks (fragment scopes), the client's account manager as the one the auth library's
     * screens and dialogs find by the current Application, and the client's data folder as the one
     * whose files the log file provider shares. Again before each sign-in: a lookup by
     * the first Application in between makes the library a manager of its own.
     */
    fun followApplication() {
        val current = ApplicationProvider.getApplicationContext<Application>()
        val manager = EmailClientApplication.accountManager.sznAccountManager
        val application = SznAccountManager::class.java.getDeclaredField("application").apply { isAccessible = true }
        val first = first ?: application.get(manager).also { first = it }
        application.set(manager, current)
        @Suppress("UNCHECKED_CAST")
        val managers = SznAccountManager::class.java.getDeclaredField("instances").apply { isAccessible = true }
            .get(null) as MutableMap<String, SznAccountManager>
        managers[manager.getName()] = manager
        if (followed === current) return
        followed = current
        if (first !== current) Kodi.start(current, EmailClientApplication.appScope, emptyList())
        // One process has one data folder, while Robolectric gives each test's Application its own: the log file
        // provider's paths (read once, on its first use) are those of the client's folder, whose files the app shares.
        val client = EmailClientApplication.appScope.obtain<UserReportLogManager>().context
        FileProvider.getUriForFile(client, client.getString(cz.obrirel.email.R.string.file_provider_authority), File(client.filesDir, "user_reports/x"))
    }

    private var first: Any? = null
    private var followed: Application? = null
}

/**
 * HomeActivity started as Android starts it, from the launcher or with [intent], with the
 * Choreographer paused (see AppStart): frames() advances the screens a frame at a time.
 */
fun home(intent: android.content.Intent? = null): org.robolectric.android.controller.ActivityController<cz.obrirel.email.HomeActivity> {
    org.robolectric.shadows.ShadowChoreographer.setPaused(true)
    val app = ApplicationProvider.getApplicationContext<Application>()
    val launch = (intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
    return org.robolectric.Robolectric.buildActivity(cz.obrirel.email.HomeActivity::class.java, launch).setup().also { frames() }
}

fun frames(count: Int = 20) = repeat(count) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

/** The app's flow controller, as HomeActivity and the fragments obtain it from the home scope. */
val androidx.fragment.app.FragmentActivity.flow: cz.obrirel.emailclient.uiflow.IUiFlowController
    get() = cz.obrirel.di.getScope(supportFragmentManager.findFragmentById(cz.obrirel.email.R.id.emailClientFragment)!!)!!.obtain()

/** The subject views of the folder list's rows as laid out, top down. */
val androidx.fragment.app.FragmentActivity.rowSubjects: List<android.widget.TextView>
    get() = homeChild(R.id.folderFragment)!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.messageList)
        .let { list -> (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById(R.id.subject) } }

/** The home fragment's child in the container [id]: the menu, the folder list or the main content's screen. */
fun androidx.fragment.app.FragmentActivity.homeChild(id: Int): androidx.fragment.app.Fragment? =
    supportFragmentManager.findFragmentById(cz.obrirel.email.R.id.emailClientFragment)!!.childFragmentManager.findFragmentById(id)

/** The screen shown in the home's main content. */
inline fun <reified T> androidx.fragment.app.FragmentActivity.shown(): T = homeChild(R.id.mainContent) as T

/** Texts of a Compose screen's semantics nodes under [view]. */
fun composeTexts(view: android.view.View): List<String> = semanticsNodes(view).flatMap { node ->
    node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.EditableText)?.text)
}

/** Taps the Compose node whose text, or its label beside it, is [text]. */
fun composeClick(view: android.view.View, text: String) {
    fun androidx.compose.ui.semantics.SemanticsNode.says() =
        config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().any { it.text == text }
    val clickable = semanticsNodes(view).filter { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null }
    // Else the clickable just before the label, among the label's siblings.
    val node = clickable.firstOrNull { it.says() } ?: semanticsNodes(view).first { it.says() }.let { label ->
        label.parent!!.children.let { row -> row.subList(0, row.indexOfFirst { it.id == label.id }).last { node -> clickable.any { it.id == node.id } } }
    }
    node.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
    frames()
}

/** Types [text] into the Compose screen's first text field. */
fun composeType(view: android.view.View, text: String) {
    semanticsNodes(view).first { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.SetText) != null }
        .config[androidx.compose.ui.semantics.SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
    frames()
}

private fun semanticsNodes(view: android.view.View): List<androidx.compose.ui.semantics.SemanticsNode> = when (view) {
    is androidx.compose.ui.node.RootForTest -> view.semanticsOwner.getAllSemanticsNodes(true).toList()
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * HomeActivity started as the launcher starts it, with Robolectric's Choreographer paused (the
 * screens' endless Compose animations advance a frame at a time), and the app's own flow controller
 * as the home fragment's children obtain it. close() destroys the activity.
 */
class Home : AutoCloseable {
    private val controller = home()
    val activity get() = controller.get()
    val client get() = activity.supportFragmentManager.fragments.filterIsInstance<cz.obrirel.emailclient.home.EmailClientFragment>().single()
    val flow get() = cz.obrirel.di.getScope(client)!!.obtain<cz.obrirel.emailclient.uiflow.IUiFlowController>()

    init {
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
