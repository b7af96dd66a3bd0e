/*
 * Drives the message detail screen through the real home UI. A message is added to the account's
 * box on the test server and a complete sync pulls it into the repository. The test then taps its
 * row in the folder list and waits until the detail's view model reports Success. From there it
 * checks the header, the rendered body, read marking, and that reply, reply-all and forward open
 * the composer. Menu actions are checked by polling the repository until the message shows up in
 * the expected folder. Each test closes Home and settles the world afterwards.
 */
package cz.obrirel.emailclient.mailui

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.EmailClientStandIns
import cz.obrirel.emailclient.Home
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.core.jni.data.NContact
import cz.obrirel.emailclient.rowSubjects
import cz.obrirel.emailclient.emaildetail.EmailDetailFragment
import cz.obrirel.emailclient.emaildetail.data.LoadingState
import cz.obrirel.emailclient.kexts.items
import cz.obrirel.emailclient.write.WriteFragment
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import cz.obrirel.email.AppProcess
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppProcess::class)
class EmailDetailTest {
    /**
     * A fresh world, repository handle and Home are made for every test instance. The server
     * itself is started once per class, by serve().
     */
    private val world = EmailClientStandIns.start()
    private val repository = EmailClientApplication.emailRepository
    private val home = Home()

    @After
    fun close() {
        home.close()
        world.settle()
    }

    /**
     * Loads up to 50 messages of the folder from the repository, blocking the thread, and returns
     * the one with this subject, or null.
     */
    private fun inFolder(folder: Int, subject: String) = runBlocking { repository.loadMessages(world.inbox, folder, -1, -1, 50, false) }
        .messages.items.firstOrNull { it.subject == subject }

    /** A message from eva to jan with petr in copy, synced from the server. */
    private fun received(subject: String) = run {
        // The id is the subject's hash masked to its low 24 bits, which gives a non-negative id
        // that stays the same for each subject. For example, any hash, even a negative one, ends
        // up in 0..16777215.
        world.janBox().getJSONArray("messages").put(EmailClientStandIns.message(subject, "eva@obrirel.cz")
            .put("id", subject.hashCode().toLong() and 0xffffff).put("cc", JSONArray().put(JSONObject().put("email", "petr@obrirel.cz"))))
        // The sync runs in the background, so the repository is read again on each waitFor poll.
        EmailClientApplication.syncController.requestCompleteSync(world.inbox, "Test")
        var found = inFolder(258, subject)
        world.waitFor { found = inFolder(258, subject); found != null }
        // The !! relies on waitFor having ended because the message was found.
        found!!
    }

    /** Taps the message's row in the folder list, as a user does. */
    private fun open(subject: String): EmailDetailFragment {
        received(subject)
        var row: View? = null
        world.waitFor {
            // Each row subject is a TextView; its parent is the row view, and that is what takes
            // the click.
            row = home.activity.rowSubjects.firstOrNull { it.text.toString() == subject }?.parent as View?
            row != null
        }
        row!!.performClick()
        val detail = home.shown<EmailDetailFragment>("emailDetail")
        // Callers read the detail's views and menu right away, so the content must already be
        // loaded when this returns.
        world.waitFor { detail.viewModel!!.state.value.loadingState == LoadingState.Success }
        return detail
    }

    /**
     * Runs the toolbar's menu item as a tap would, without needing the toolbar to be laid out.
     */
    private fun EmailDetailFragment.menu(id: Int) = requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)

    /** Taps the row of the latest bottom sheet that shows [text]. */
    private fun pick(text: String) {
        // The sheet's folder list fills in asynchronously, so the row lookup repeats until a row
        // whose name matches text (ignoring case) appears.
        val sheet = ShadowDialog.getLatestDialog()
        var row: View? = null
        world.waitFor {
            val rows = sheet.findViewById<ViewGroup>(R.id.folders)
            row = (0 until rows.childCount).map { rows.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.name).text.toString().equals(text, ignoreCase = true) }
            row != null
        }
        row!!.performClick()
    }

    private fun composer(): WriteFragment {
        val write = home.shown<WriteFragment>("write")
        // Waits for the draft, so the subject and recipient values are filled before the test
        // reads them.
        world.waitFor { write.viewModel!!.isDraftCreated }
        return write
    }

    @Test
    fun openedMessageShowsHeaderAndBodyIsMarkedReadAndRepliesOrForwardsInTheComposer() {
        val detail = open("Team lunch")
        val view = detail.requireView()
        assertEquals("Team lunch", view.findViewById<TextView>(R.id.subject).text.toString())
        // lastLoadDataWithBaseURL records the HTML handed to the WebView. The page must hold the
        // message text and the reference to the links script.
        val page = shadowOf(view.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL
        assertTrue(page.data.contains("Hello") && page.data.contains("file:///android_asset/links.js"))
        // Opening the message marks it read in the repository asynchronously.
        world.waitFor { inFolder(258, "Team lunch")!!.isRead }

        detail.menu(R.id.menu_reply)
        composer().viewModel!!.run {
            assertEquals("Re: Team lunch", subject.value)
            assertEquals(listOf("eva@obrirel.cz"), recipients.value!!.map(NContact::getEmail))
            // orEmpty lets a null cc list count the same as an empty one: a plain reply copies
            // nobody.
            assertEquals(emptyList<NContact>(), ccRecipients.value.orEmpty())
        }
        // Back pops the composer, so the detail fragment is looked up again before its next menu
        // action.
        home.flow.back()
        home.shown<EmailDetailFragment>("emailDetail").menu(R.id.menu_reply_all)
        // Reply all puts the original cc address into cc.
        assertEquals(listOf("petr@obrirel.cz"), composer().viewModel!!.ccRecipients.value!!.map(NContact::getEmail))
        home.flow.back()
        home.shown<EmailDetailFragment>("emailDetail").menu(R.id.menu_forward)
        composer().viewModel!!.run {
            assertEquals("Fwd: Team lunch", subject.value)
            assertTrue(recipients.value.isNullOrEmpty())
        }
    }

    @Test
    fun actionsActOnTheOpenedMessage() {
        var detail = open("Offer")
        detail.requireView().findViewById<View>(R.id.favouriteButton).performClick()
        world.waitFor { inFolder(258, "Offer")!!.isMarked }
        detail.menu(R.id.menu_label)
        // The label sheet's rows carry the app's strings, so the row is looked up through the same
        // resource.
        pick(detail.getString(R.string.emailclient_label_unread))
        world.waitFor { inFolder(258, "Offer")!!.isUnread }

        detail.menu(R.id.menu_is_spam)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        world.waitFor { inFolder(282, "Offer") != null }

        detail = open("Invoice")
        detail.menu(R.id.menu_move)
        pick("Archive")
        // Moving also closes the detail, so the wait covers both the repository change and the
        // fragment's removal.
        world.waitFor { inFolder(270, "Invoice") != null && !detail.isAdded }

        detail = open("Old news")
        detail.menu(R.id.menu_trash)
        // Trash closes the detail as well; the message must show up in folder 286.
        world.waitFor { inFolder(286, "Old news") != null && !detail.isAdded }
    }

    @Test
    fun draftOpensInTheComposer() {
        // The draft is created and saved through the repository, then opened through the flow
        // without tapping any row. Opening a draft shows the composer, not the detail.
        val draft = repository.createDraft(world.inbox, NContact("Jan", "jan@obrirel.cz"), "")
        draft.subject = "Unfinished"
        home.flow.openEmailDetail(world.inbox, repository.saveDraft(world.inbox, draft))
        assertEquals("Unfinished", composer().viewModel!!.subject.value)
    }

    companion object {
        /**
         * Starts the test server once, before any test of the class.
         */
        @BeforeClass
        @JvmStatic
        fun serve() = EmailClientStandIns.serve()
    }
}
