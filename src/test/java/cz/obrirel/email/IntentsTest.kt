/*
 * Checks that intents reaching HomeActivity open the matching screen in the right state: mailto
 * and share intents open the composer with their fields filled, taps on new-mail and send-error
 * notifications open the message or its folder, and open-folder intents select the folder in the
 * menu. The server starts once per class, and each test signs jan in and waits for his sync before
 * it starts the activity with its intent. The test then polls with waitFor until the screen's view
 * model holds the expected values. The activity controller kept in home is shared with teardown,
 * which waits out syncs before and after closing it.
 */
package cz.obrirel.email

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.EmailClientStandIns
import cz.obrirel.emailclient.EmailClientStandIns.inbox
import cz.obrirel.emailclient.EmailClientStandIns.waitFor
import cz.obrirel.emailclient.app.MessageSendErrorNotification
import cz.obrirel.emailclient.emaildetail.EmailDetailFragment
import cz.obrirel.emailclient.flow
import cz.obrirel.emailclient.foldermessages.FolderMessagesFragment
import cz.obrirel.emailclient.homeChild
import cz.obrirel.emailclient.intent.IIntentHandler
import cz.obrirel.emailclient.kexts.items
import cz.obrirel.emailclient.menu.MenuFragment
import cz.obrirel.emailclient.menu.viewmodel.ActiveLabelState
import cz.obrirel.emailclient.shown
import cz.obrirel.emailclient.write.WriteFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

@RunWith(AppProcess::class)
class IntentsTest {
    /** This test's Application (Robolectric makes one per test). */
    private val app: android.app.Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Set by each test that starts the activity and read by settle(), which closes it after the
     * test.
     */
    private var home: ActivityController<HomeActivity>? = null

    @Before
    fun start() {
        EmailClientStandIns.start()
    }

    @After
    fun settle() {
        // Syncs the screens started end before they go.
        EmailClientStandIns.settle()
        // Settling first means no sync runs while the screens are torn down; the second settle
        // waits out any sync requested during the close, so the next test starts quiet.
        Home.close(home)
        EmailClientStandIns.settle()
    }

    /**
     * Returns the composer only once its view model reports the draft created, so callers read the
     * fields the intent filled in rather than initial empty values; the fragment is looked up
     * under the tag "write".
     */
    private fun composer(intent: Intent): WriteFragment {
        home = Home.start(intent)
        val write = Home.screen<WriteFragment>(home!!.get(), "write")
        waitFor { write.viewModel?.isDraftCreated == true }
        return write
    }

    @Test
    fun mailtoOpensComposerWithAddressSubjectAndBody() {
        // The address comes from the mailto path, and the subject and body come from its query
        // with %20 decoded, so the body reads "At noon".
        val vm = composer(Intent(Intent.ACTION_VIEW, Uri.parse("mailto:eva@obrirel.cz?subject=Lunch&body=At%20noon"))).viewModel!!
        assertEquals("eva@obrirel.cz", vm.recipients.value!!.single().email)
        assertEquals("Lunch", vm.subject.value)
        assertEquals("At noon", vm.body.value)
    }

    @Test
    fun sendOpensComposerWithItsAttachment() {
        // Written under the same user_reports path that the content uri below names, inside this
        // Application's files folder.
        val file = File(app.filesDir, "user_reports/shared-notes.txt").apply { parentFile!!.mkdirs(); writeText("notes") }
        // Shared by another app through a content provider: here the app's own log file provider.
        val uri = Uri.parse("content://${app.getString(R.string.file_provider_authority)}/user_reports/shared-notes.txt")
        // Its stream as the sharing app hands it over (the provider's file descriptor needs java.io opened).
        shadowOf(app.contentResolver).registerInputStream(uri, file.inputStream())
        val vm = composer(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_SUBJECT, "Notes").putExtra(Intent.EXTRA_EMAIL, arrayOf("eva@obrirel.cz"))).viewModel!!
        assertEquals("Notes", vm.subject.value)
        assertEquals("eva@obrirel.cz", vm.recipients.value!!.single().email)
        assertEquals("shared-notes.txt", vm.attachments.value!!.single().name)
    }

    @Test
    fun namedAddressOfASendKeepsNameAndAddressApart() {
        val recipient = composer(Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_EMAIL, arrayOf("Eva Nová <eva@obrirel.cz>"))).viewModel!!.recipients.value!!.single()
        assertEquals("Eva Nová" to "eva@obrirel.cz", recipient.name to recipient.email)
    }

    @Test
    fun notificationOfNewMailOpensTheMessage() {
        // deliver adds the message under the next free id on the server, and the sync requested
        // next fetches it.
        EmailClientStandIns.deliver("Notified mail")
        EmailClientApplication.syncController.requestCompleteSync(inbox, "Test")
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        var tap: Intent? = null
        // Polls until a notification whose text extra ("android.text", the key
        // Notification.EXTRA_TEXT) equals the subject exists, then keeps the intent its content
        // PendingIntent would start; tap stays null until then.
        waitFor {
            tap = notifications.activeNotifications.firstOrNull { it.notification.extras.getCharSequence("android.text") == "Notified mail" }
                ?.let { shadowOf(it.notification.contentIntent).savedIntent }
            tap != null
        }
        // The tapped intent starts a fresh HomeActivity.
        home = Home.start(tap!!)
        val detail = Home.screen<EmailDetailFragment>(home!!.get(), "emailDetail")
        // The detail view model loads the message asynchronously, so the subject is polled rather
        // than asserted at once.
        waitFor { detail.viewModel?.message?.subject == "Notified mail" }
    }

    /** Whether the menu marks [folderId] of the inbox as the active label. */
    private fun menuSelects(folderId: Int) =
        (home!!.get().homeChild(cz.obrirel.emailclient.R.id.menuFragment) as MenuFragment).viewModel?.activeLabelState?.value ==
            ActiveLabelState.ActiveLabel(inbox, folderId)

    @Test
    fun openFolderIntentSelectsTheFolder() {
        // The menu marks folder 262 active only after the intent has been handled; if it never
        // does, waitFor throws an AssertionError after 500 rounds.
        home = Home.start(IIntentHandler.createOpenFolderIntent(app, inbox, 262))
        waitFor { menuSelects(262) }
    }

    @Test
    fun sendErrorNotificationOpensItsInbox() {
        home = Home.start(IIntentHandler.createOpenFolderIntent(app, inbox, 286))
        waitFor { menuSelects(286) }
        // Puts the preferences into the main content, so the last wait can check that the
        // notification's intent clears it (shown() returns null again).
        home!!.get().flow.openAppPreferences()
        waitFor { home!!.get().shown<Fragment?>() != null }
        // Folder 258 holds the mailbox's messages, and the first of up to 50 becomes the message
        // the send-error notification is about.
        val message = runBlocking { EmailClientApplication.emailRepository.loadMessages(inbox, 258, -1, -1, 50, false) }.messages.items.first()
        MessageSendErrorNotification(app, inbox, message).show()
        // single() fails unless exactly one active notification carries the message's subject as
        // its text.
        val tap = shadowOf(app.getSystemService(NotificationManager::class.java)).activeNotifications
            .single { it.notification.extras.getCharSequence("android.text") == message.subject }.notification.contentIntent
        // Delivered to the running activity with newIntent rather than a new launch, so the test
        // covers switching away from folder 286 while the preferences are open.
        home!!.newIntent(shadowOf(tap).savedIntent)
        val folder = home!!.get().homeChild(cz.obrirel.emailclient.R.id.folderFragment) as FolderMessagesFragment
        // The menu, the folder list and the main content update separately, so all three are
        // polled together: folder 258 active, and nothing shown over the list.
        waitFor {
            menuSelects(258) && folder.viewModel?.folderId == 258 &&
                home!!.get().shown<Fragment?>() == null
        }
    }

    /**
     * Runs before Robolectric creates the Application, so the app's hosts come from the server's
     * setting; serve() reuses a server that is already running.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun serve() = EmailClientStandIns.serve()
    }
}
