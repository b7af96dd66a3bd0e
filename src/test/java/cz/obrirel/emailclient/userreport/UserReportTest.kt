/*
 * Tests the user report screen opened from Home: what it shows, that an empty report is refused
 * and that a filled one is mailed. open() opens the screen before each test and waits until the
 * diagnostics' base information has been collected. close() tears Home down. reportsSent() finds
 * reports in janBox() as folder 262 messages with the report subject.
 */
package cz.obrirel.emailclient.userreport

import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.EmailClientStandIns
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.composeClick
import cz.obrirel.emailclient.composeTexts
import cz.obrirel.emailclient.composeType
import cz.obrirel.emailclient.flow
import cz.obrirel.emailclient.frames
import cz.obrirel.emailclient.home
import cz.obrirel.emailclient.shown
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import cz.obrirel.email.AppProcess
import org.junit.runner.RunWith

@RunWith(AppProcess::class)
class UserReportTest {
    private val world = EmailClientStandIns.start()
    private val home = home()
    private val activity get() = home.get()
    /**
     * A getter, so the subject is read from resources each time reportsSent() filters.
     */
    private val subject get() = world.app.getString(R.string.emailclient_user_report_subject)
    private lateinit var report: UserReportFragment

    /** Opened as the menu's "Report problem" opens it. */
    @Before
    fun open() {
        activity.flow.openUserReport(world.inbox)
        frames()
        report = activity.shown()
        // Collection runs asynchronously; tests read the diagnostics only after it has produced
        // something.
        world.waitFor { report.viewModel!!.diagnosticDataModel.value.baseInformation.isNotEmpty() }
    }

    @After
    fun close() {
        home.pause().stop().destroy()
        world.settle()
    }

    private fun reportsSent(): List<JSONObject> = world.janBox().getJSONArray("messages").let { all ->
        (0 until all.length()).map { all.getJSONObject(it) }.filter { it.optInt("folder") == 262 && it.optString("subject") == subject }
    }

    @Test
    fun reportShowsTheSenderAndCollectedDiagnostics() {
        assertTrue("jan@obrirel.cz" in composeTexts(report.requireView()))
        val diagnostics = report.viewModel!!.diagnosticDataModel.value.getAllData()
        // The message argument prints the whole diagnostics text when a check fails.
        assertTrue(diagnostics, diagnostics.contains(EmailClientApplication.instanceId))
        assertTrue(diagnostics, diagnostics.contains("Inbox: jan@obrirel.cz"))
    }

    @Test
    fun reportWithoutMessageIsNotSent() {
        val sent = reportsSent().size
        composeClick(report.requireView(), "Odeslat")
        world.settle()
        // The empty send only turns validation on; the count taken beforehand shows nothing was
        // mailed, and the screen stays open.
        assertEquals(true, report.viewModel!!.isValidationEnabled.value)
        assertEquals(sent, reportsSent().size)
        assertTrue(activity.shown<Any>() is UserReportFragment)
    }

    @Test
    fun reportIsMailedToTheFeedbackAddressWithTheDiagnosticsAttached() {
        composeType(report.requireView(), "Nothing syncs since Monday")
        composeClick(report.requireView(), "Odeslat")
        world.waitFor { reportsSent().any { it.getString("body").startsWith("Nothing syncs since Monday") } }
        val sent = reportsSent().single { it.getString("body").startsWith("Nothing syncs since Monday") }
        // Goes to the configured report address, with the diagnostics attached as text/plain.
        assertEquals(EmailClientApplication.configuration.userReportEmail, sent.getJSONArray("to").getJSONObject(0).getString("email"))
        val attachment = sent.getJSONArray("attachments").getJSONObject(0)
        assertEquals("text/plain", attachment.getString("mimeType"))
        // Once the report is sent, the report screen goes away.
        world.waitFor { activity.shown<Any?>() !is UserReportFragment }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun serve() = EmailClientStandIns.serve()
    }
}
