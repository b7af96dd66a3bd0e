package cz.obrirel.email

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import cz.obrirel.auth.SignInHarness
import cz.obrirel.auth.app.SznAccountActivity
import cz.obrirel.di.getScope
import cz.obrirel.email.launcher.EmailLauncherWidget
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.EmailClientStandIns
import cz.obrirel.emailclient.EmailClientStandIns.waitFor
import cz.obrirel.emailclient.account.account
import cz.obrirel.emailclient.foldermessages.FolderMessagesFragment
import cz.obrirel.emailclient.home
import cz.obrirel.emailclient.rowSubjects
import cz.obrirel.emailclient.home.EmailClientFragment
import cz.obrirel.emailclient.pin.IPinController
import cz.obrirel.emailclient.pin.PinSharedPreferences
import cz.obrirel.emailclient.pin.SecurityPinFragment
import cz.obrirel.emailclient.theme.AppTheme
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.emailclient.uiflow.UiFlowController
import cz.obrirel.killswitch.Killswitch
import cz.obrirel.killswitch.KillswitchListener
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import cz.obrirel.emailclient.R as ClientR

/** HomeActivity as the launcher starts it, in the app the manifest's Application sets up. */
@RunWith(AppProcess::class)
class HomeActivityTest {
    /**
     * Runs when the instance is created, before the property initializers below that start the
     * world.
     */
    init {
        // The screens' endless animations advance a frame at a time (see AppStart).
        ShadowChoreographer.setPaused(true)
    }

    /**
     * Started for each test instance. restore calls settle on it at the end.
     */
    private val world = EmailClientStandIns.start()
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Getters, so each read reaches the objects of the current test's Application.
     */
    private val accounts get() = EmailClientApplication.accountManager
    private val themes: IThemeManager get() = EmailClientApplication.appScope.obtain()
    /**
     * Set only by signOutJan. It tells restore to rebuild the signed-in state.
     */
    private var accountsChanged = false
    private val launched = mutableListOf<ActivityController<HomeActivity>>()
    /**
     * Kill switch results in arrival order, appended by listener.
     */
    private val results = mutableListOf<Killswitch.Result>()
    /** The kill switch holds its listener weakly. */
    private val listener = KillswitchListener { results += it }

    @After
    fun restore() {
        // Their compositions would go on animating in later tests.
        launched.forEach { it.close() }
        // Without this, the answer a test put in the server data would be served to later tests.
        world.server.data.remove("killswitch")
        themes.userSelectedTheme = AppTheme.Default
        if (accountsChanged) {
            runBlocking { accounts.getSignedUsers().forEach { accounts.logOutUser(it) } }
            EmailClientStandIns.start()
            waitFor { EmailClientApplication.inboxManager.activeInboxState.value.account?.userId == 7 }
        }
        world.settle()
    }

    /**
     * Each launched controller is kept so restore can close it.
     */
    private fun launch(): ActivityController<HomeActivity> = home().also { launched += it }

    private val ActivityController<HomeActivity>.client
        get() = get().supportFragmentManager.findFragmentById(R.id.emailClientFragment) as EmailClientFragment

    private fun ActivityController<HomeActivity>.screen(tag: String) = client.childFragmentManager.findFragmentByTag(tag)

    /**
     * The folder list is found by its id in EmailClientFragment's children, not by tag.
     */
    private fun ActivityController<HomeActivity>.folder() =
        client.childFragmentManager.findFragmentById(ClientR.id.folderFragment) as FolderMessagesFragment

    private fun signOutJan() {
        // Set before signing out, so restore undoes the sign-out even if the test fails later.
        accountsChanged = true
        runBlocking { accounts.logOutUser(world.jan) }
    }

    /** Whether the folder list shows rows, the newest of the inbox's messages. */
    private fun ActivityController<HomeActivity>.showsRows(): Boolean {
        val rows = get().rowSubjects.map { it.text.toString() }
        // True only when rows exist and their subjects match, in order, the first messages of the
        // view model. For example, three rows must equal the subjects of the first three messages.
        return rows.isNotEmpty() && rows == folder().viewModel?.messages?.value.orEmpty().take(rows.size).map { it.message.subject }
    }

    @Test
    fun startShowsTheInboxSignedInAndWithoutAccountSignsInFromTheLoginRequest() {
        val signedIn = launch()
        // With an account signed in, the inbox fills and no login request screen is added.
        waitFor { signedIn.folder().viewModel?.messages?.value.orEmpty().any { it.message.subject == "Welcome" } }
        assertNull(signedIn.screen(UiFlowController.TAG_LOGIN_REQUEST))
        signedIn.close()

        signOutJan()
        val signedOut = launch()
        waitFor { signedOut.screen(UiFlowController.TAG_LOGIN_REQUEST)?.isResumed == true }
        EmailClientStandIns.followApplication()
        signedOut.screen(UiFlowController.TAG_LOGIN_REQUEST)!!.requireView().findViewById<View>(ClientR.id.loginButton).performClick()
        // The sign-in screen: its authorize page asks for the user, and the form sent with jan redirects back with his
        // code; the screen's result reaches HomeActivity.
        val request = shadowOf(signedOut.get()).nextStartedActivityForResult
        // Reuses the test's server and the app's account manager, so the account signed in here is
        // stored where the app reads it.
        val signIn = SignInHarness(world.server, accounts.sznAccountManager)
        val screen = Robolectric.buildActivity(SznAccountActivity::class.java, request.intent).setup().get()
        // The redirect is fetched from the server and handed to the screen's WebViewClient, as in
        // SignInHarness.signIn.
        signIn.redirect(screen, signIn.redirectOf(shadowOf(signIn.webView(screen)).lastLoadedUrl + "&username=jan"))
        waitFor { screen.isFinishing }
        // The sign-in screen was started for a result. receiveResult delivers its code and data to
        // HomeActivity.
        shadowOf(signedOut.get()).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // The first sync, through the WorkManager that the app's start set up, fills the folder list.
        waitFor { signedOut.screen(UiFlowController.TAG_LOGIN_REQUEST) == null && signedOut.showsRows() }
    }

    @Test
    fun startOffersTheAccountsWhenNoneIsTheDefault() {
        // With jan signed out, the two sign-ins below leave two accounts, which the test expects
        // to have no default.
        signOutJan()
        EmailClientStandIns.followApplication()
        val signIn = SignInHarness(world.server, accounts.sznAccountManager)
        signIn.signIn("eva@obrirel.cz")
        val jan = signIn.signIn("jan@obrirel.cz")
        launch()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val others = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(cz.obrirel.auth.R.id.otherAccounts)
        // The chooser's other-accounts list must hold one row. Clicking that row must make jan
        // both the active inbox and the default account.
        waitFor { others.childCount == 1 }
        others.getChildAt(0).performClick()
        waitFor { EmailClientApplication.inboxManager.activeInboxState.value.account == jan }
        assertEquals(jan, runBlocking { accounts.sznAccountManager.getDefaultAccount() })
    }

    @Test
    fun killSwitchAnswersOnResume() {
        // Robolectric gives each test its own Application: the app's kill switch is set up anew on this one.
        for (type in listOf("Killswitch", "KillswitchPreferences", "ConnectionChecker")) {
            // Clears each kill-switch singleton by reflection, so Killswitch.init builds new ones
            // on this test's Application.
            Class.forName("cz.obrirel.killswitch.$type").getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        }
        // Resets EmailApplication's initialized flag so init runs its setup again.
        EmailApplication::class.java.getDeclaredField("initialized").apply { isAccessible = true }.set(EmailApplication, false)
        EmailApplication.init(app)
        val killswitch = Killswitch.init(app, "emailcz", "cs", Killswitch.Store.GOOGLE, listener)

        // Run on resume: nothing is shown.
        val home = launch()
        // With no killswitch entry in the server data, the check answers RESPONSE_RUN.
        waitFor { Killswitch.Result.RESPONSE_RUN in results }
        // Drains every activity started so far and checks that none is the kill screen.
        assertNull(generateSequence { shadowOf(home.get()).nextStartedActivity }.firstOrNull { it.component?.className == KILLSWITCH })
        assertNull(ShadowDialog.getLatestDialog())

        // Kill: the library's kill screen.
        world.server.data.put("killswitch", JSONObject("""{"state":"kill","ttl":0,"title":"Stop","actions":[{"label":"Quit","type":"die"}]}"""))
        // Asks for the new answer at once instead of waiting for the next resume.
        killswitch.forceAppStateCheck()
        waitFor { shadowOf(home.get()).nextStartedActivity?.component?.className == KILLSWITCH }

        // Info on HomeActivity: the app's dialog with its links; "die" finishes the activity.
        world.server.data.put("killswitch", JSONObject("""{"state":"info","ttl":0,"show_every":60,"title":"News","message":"Read",
            "actions":[{"label":"OK","type":"cancel"},{"label":"Web","type":"link","link":"https://example.org"},{"label":"Quit","type":"die"}]}"""))
        killswitch.forceAppStateCheck()
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val info = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog lists link actions in its links group, here only "Web".
        val links = info.findViewById<ViewGroup>(R.id.links)!!
        assertEquals("Web", links.getChildAt(0).findViewById<TextView>(R.id.text).text.toString())
        // The negative button is expected to be the Quit action, so clicking it must finish the
        // activity.
        info.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitFor { home.get().isFinishing }
    }

    @Test
    fun pinIsAskedAfterThirtySecondsAway() {
        val home = launch()
        // The PIN controller comes from the client fragment's scope, the same one the activity
        // uses.
        val pin = home.client.getScope()!!.obtain<IPinController>()
        pin.setPin("1234")
        try {
            // Back at once: no PIN; back 31 s after leaving: the PIN screen.
            home.pause().stop().restart().resume()
            waitFor { true }
            assertNull(home.screen(UiFlowController.TAG_SECURITY_PIN))
            home.pause().stop()
            // Moves the last check 31 seconds back, past the 30-second limit, instead of waiting.
            PinSharedPreferences(app).apply { pinLastCheckedTimestamp -= 31_000 }
            home.restart().resume()
            waitFor { home.screen(UiFlowController.TAG_SECURITY_PIN)?.isResumed == true }
            val keypad = home.screen(UiFlowController.TAG_SECURITY_PIN)!!.requireView()
            fun enter(digits: String) = digits.forEach {
                // Each digit button is found by reflection on the R field named pin plus the
                // digit, e.g. pin1 for '1'.
                keypad.findViewById<android.view.View>(ClientR.id::class.java.getField("pin$it").getInt(null)).performClick()
            }
            enter("0000")
            waitFor { true }
            // A wrong PIN leaves the PIN screen in place.
            assertTrue(home.screen(UiFlowController.TAG_SECURITY_PIN) is SecurityPinFragment)
            enter("1234")
            waitFor { home.screen(UiFlowController.TAG_SECURITY_PIN) == null }
        } finally {
            // In finally, so a stored PIN does not carry into other tests.
            pin.disablePin()
        }
    }

    @Test
    fun themeChangeRebuildsTheScreensAndTheWidgets() {
        val home = launch()
        waitFor { home.folder().view != null }
        // Keeps the folder's first child, so the test can show it was replaced after the theme
        // change.
        val before = (home.folder().requireView() as ViewGroup).getChildAt(0)
        themes.userSelectedTheme = AppTheme.Dark
        // The widgets are told to reload through a broadcast with ACTION_RELOAD.
        waitFor { shadowOf(app).broadcastIntents.any { it.action == EmailLauncherWidget.ACTION_RELOAD } }
        // Compares by identity: a rebuilt screen has a new view.
        assertFalse((home.folder().requireView() as ViewGroup).getChildAt(0) === before)
    }

    companion object {
        private const val KILLSWITCH = "cz.obrirel.killswitch.KillswitchActivity"

        @BeforeClass
        @JvmStatic
        fun serve() = EmailClientStandIns.serve()
    }
}
