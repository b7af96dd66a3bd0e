/*
 * UI tests that use the home activity's flow object to open secondary screens and a developer mail
 * sender, then check which fragment or dialog is shown and what text it holds. The activity is
 * created lazily, on the first read of home or activity. A test can therefore change preferences,
 * build values or counters first, and the activity reads them as it starts. After each step that
 * changes screens, a test runs frames() before it checks anything. close() undoes the shared
 * settings and tears down any activity that was started.
 */
package cz.obrirel.emailclient

import android.app.Application
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import cz.obrirel.di.getScope
import cz.obrirel.emailclient.changelog.ChangelogFragment
import cz.obrirel.emailclient.debug.DebugFragment
import cz.obrirel.emailclient.developer.IDeveloperEmailSender
import cz.obrirel.emailclient.devicehelper.DeviceHelperFragment
import cz.obrirel.emailclient.faq.DuplicateInboxHelpFragment
import cz.obrirel.emailclient.faq.FaqFragment
import cz.obrirel.emailclient.faq.viewmodel.FaqScreen
import cz.obrirel.emailclient.loginrequest.LoginRequestFragment
import cz.obrirel.emailclient.preferences.generic.MainSettingsFragment
import cz.obrirel.emailclient.rating.RatingRequestSettings
import cz.obrirel.emailclient.userreport.UserReportFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import cz.obrirel.email.AppProcess
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(AppProcess::class)
class OtherScreensTest {
    private val world = EmailClientStandIns.start()
    /**
     * Null until a test first reads home; close() uses it to tell whether there is an activity to
     * tear down.
     */
    private var started: org.robolectric.android.controller.ActivityController<cz.obrirel.email.HomeActivity>? = null
    /**
     * Creates and starts the activity on the first read, then returns the same controller every
     * later time.
     */
    private val home get() = started ?: home().also { started = it }
    private val activity get() = home.get()

    private fun text(id: Int) = world.app.getString(id)
    private fun screen(): View = activity.shown<androidx.fragment.app.Fragment>().requireView()
    /**
     * DI scope of the fragment in the emailClientFragment container; either !! throws if the
     * fragment or its scope is missing.
     */
    private val homeScope get() = getScope(activity.supportFragmentManager.findFragmentById(cz.obrirel.email.R.id.emailClientFragment)!!)!!

    @After
    fun close() {
        // Turned off first because the debug test switches it on through EmailClientApplication,
        // which outlives this instance.
        EmailClientApplication.debugSettings.setDebug(false)
        // Clears the stored killingSystemAlerted flag so the next test starts without it.
        world.app.getSharedPreferences("emailPreferences", 0).edit().remove("killingSystemAlerted").commit()
        // The ?. chain skips pause, stop and destroy when the test never created the activity.
        started?.pause()?.stop()?.destroy()
        world.settle()
    }

    @Test
    fun faqPageShowsItsHelpAndGoesBack() {
        // Settings are opened first, so going back from the FAQ page lands on
        // MainSettingsFragment.
        activity.flow.showAppSettings()
        frames()
        activity.flow.openFaqHelp(FaqScreen.DuplicateNotifications)
        frames()
        assertTrue(activity.shown<Any>() is FaqFragment)
        assertTrue(text(R.string.emailclient_faq_duplicate_notifications_message) in composeTexts(screen()))
        activity.onBackPressedDispatcher.onBackPressed()
        frames()
        assertTrue(activity.shown<Any>() is MainSettingsFragment)
    }

    @Test
    fun duplicateInboxHelpFromTheReportLeadsToAccountsSettings() {
        activity.flow.openUserReport(world.inbox)
        frames()
        // Calls the report fragment's own help method instead of tapping through its UI.
        activity.shown<UserReportFragment>().showHelpDuplicateNotifications()
        frames()
        assertTrue(activity.shown<Any>() is DuplicateInboxHelpFragment)
        // The click leads to the accounts settings, which list the tested inbox's address.
        composeClick(screen(), text(R.string.emailclient_into_accounts_settings))
        assertTrue("jan@obrirel.cz" in composeTexts(screen()))
    }

    @Test
    fun shareBoxTutorialLeadsToAccountsSettings() {
        activity.flow.showShareboxTutorial()
        frames()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.goToAccountsSettingsButton).performClick()
        frames()
        // The button must also dismiss the tutorial dialog.
        assertTrue(!dialog.isShowing)
        assertTrue("jan@obrirel.cz" in composeTexts(screen()))
    }

    @Test
    fun deviceHelperIsShownOnADeviceThatKillsServices() {
        // The manufacturer and the cleared flag are both set before the activity exists, so it
        // starts with them and opens the device helper.
        ShadowBuild.setManufacturer("Xiaomi")
        // Kept by the client's device utils, in the preferences of the client's context.
        world.app.getSharedPreferences("emailPreferences", 0).edit().remove("killingSystemAlerted").commit()
        val helper = activity.shown<DeviceHelperFragment>()
        assertTrue(helper.requireView().findViewById<android.widget.TextView>(R.id.message).text.toString()
            == text(R.string.emailclient_service_killing_help_xiaomi))
        helper.requireView().findViewById<View>(R.id.closeButton).performClick()
        // Closing only counts once a different screen has replaced the helper.
        waitShown { it !is DeviceHelperFragment }
    }

    @Test
    fun changelogIsShownAfterAMinorUpdate() {
        // This test's Application, whose package and preferences the activity reads.
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Sets the installed versionCode above the stored lastVersion before the activity starts,
        // so the changelog opens on start.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 2010000
        app.getSharedPreferences("emailPreferences", 0).edit().putString("lastVersion", "2000000").commit()
        val changelog = activity.shown<ChangelogFragment>()
        changelog.requireView().findViewById<View>(R.id.closeButton).performClick()
        waitShown { it !is ChangelogFragment }
    }

    @Test
    fun loginRequestHidesItselfForASyncedInbox() {
        activity.flow.showLoginRequest()
        frames()
        waitShown { it !is LoginRequestFragment }
    }

    @Test
    fun ratingRequestAfterThirtyLaunchesLeadsADislikeToTheReport() {
        // Set before the activity exists; reading home on the next line creates it, and the test
        // expects the rating dialog to follow.
        RatingRequestSettings(ApplicationProvider.getApplicationContext()).launchCount = 29
        home
        // Moves the main looper clock four seconds ahead so delayed messages posted during start
        // run before the dialog is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        frames()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The negative answer must open the user report.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        frames()
        assertTrue(activity.shown<Any>() is UserReportFragment)
    }

    @Test
    fun debugScreenListsSyncEventsAndSharesTheLog() {
        // Debug mode is on before the sync, and close() turns it off again.
        EmailClientApplication.debugSettings.setDebug(true)
        EmailClientApplication.syncController.requestCompleteSync(world.inbox, "Test")
        world.settle()
        // Nothing in the app opens it: hosted as the home's other screens are.
        activity.supportFragmentManager.findFragmentById(cz.obrirel.email.R.id.emailClientFragment)!!.childFragmentManager.beginTransaction()
            .replace(R.id.mainContent, DebugFragment()).addToBackStack("debug").commit()
        frames()
        val debug = activity.shown<DebugFragment>()
        // Events reach the view model asynchronously; the wait ends once at least one is listed.
        world.waitFor { debug.viewModel!!.events.value.isNotEmpty() }
        frames()
        val events = debug.viewModel!!.events.value.map { it.title }
        assertTrue(composeTexts(debug.requireView()).any { it in events })

        // An app that takes shared files.
        val pm = shadowOf(ApplicationProvider.getApplicationContext<Application>().packageManager)
        // A made-up activity gets two ACTION_SEND filters for content URIs, one with no data type
        // and one for text/plain, so a share intent resolves with or without a type.
        val sharer = ComponentName("org.share", "org.share.Share")
        pm.addActivityIfNotPresent(sharer)
        listOf(null, "text/plain").forEach { type ->
            pm.addIntentFilterForActivity(sharer, IntentFilter(Intent.ACTION_SEND).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("content")
                type?.let { addDataType(it) }
            })
        }
        debug.viewActions!!.shareDebugLog()
        var share: Intent? = null
        world.waitFor {
            // Takes started activities until one has ACTION_SEND or none is left; the intents
            // before it are dropped.
            share = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_SEND }
            share != null
        }
        // The shared URI is read back through the content resolver to get the log text.
        val log = world.app.contentResolver.openInputStream(share!!.data!!)!!.reader().readText()
        // Every listed title must appear in the log with its newlines written as ", ".
        assertTrue(events.all { log.contains(it.replace("\n", ", ")) })
    }

    @Test
    fun developerSenderMailsTestMessagesToTheActiveInbox() {
        // The sender comes from the home fragment's scope, as the app's own code would get it.
        homeScope.obtain<IDeveloperEmailSender>().sendTestEmails(2)
        world.waitFor {
            // Polls the server's mailbox until exactly two messages have the subject of the second
            // test message.
            val all = world.janBox().getJSONArray("messages")
            (0 until all.length()).count { all.getJSONObject(it).optString("subject") == "This is test [2 of 2]" } == 2
        }
    }

    /**
     * Each poll advances one frame and then tests whatever fragment is shown at that moment.
     */
    private fun waitShown(condition: (Any?) -> Boolean) = world.waitFor { frames(1); condition(activity.shown<Any?>()) }

    companion object {
        /**
         * Runs once, before the first test instance of the class is created.
         */
        @BeforeClass
        @JvmStatic
        fun serve() = EmailClientStandIns.serve()
    }
}
