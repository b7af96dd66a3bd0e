/*
 * Drives the message composer against the mailbox JSON that world.janBox() returns: once through
 * WriteViewModel directly and twice through WriteFragment's views opened from Home. Each test
 * builds or opens a composer and waits for its draft. It then fills in recipients, subject and
 * attachments, sends, and reads the outcome back from janBox(). Here onServer finds a message by
 * subject and folder, sent() narrows that to folder 262, and drafts() reads folder 266 through the
 * repository. Every step that completes asynchronously is polled with world.waitFor. close() shuts
 * the Home that compose() records, and serve() runs once before the class's tests.
 */
package cz.obrirel.emailclient.mailui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.EmailClientStandIns
import cz.obrirel.emailclient.Home
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.core.jni.data.NAttachment
import cz.obrirel.emailclient.core.jni.data.NContact
import cz.obrirel.emailclient.kexts.items
import cz.obrirel.emailclient.preferences.IAccountPreferences
import cz.obrirel.emailclient.preferences.data.Signature
import cz.obrirel.emailclient.utils.contact.FusedContactsProvider
import cz.obrirel.emailclient.utils.contact.InternalContactsProvider
import cz.obrirel.emailclient.utils.contact.NativeContactsProvider
import cz.obrirel.emailclient.widget.ContactInput
import cz.obrirel.emailclient.write.WriteFragment
import cz.obrirel.emailclient.write.viewmodel.WriteViewModel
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
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration

@RunWith(AppProcess::class)
class WriteTest {
    /**
     * JUnit builds a new instance for every test, so EmailClientStandIns.start() runs once per
     * test, and world supplies the app, the inbox and janBox() to it.
     */
    private val world = EmailClientStandIns.start()
    private val scope = EmailClientApplication.appScope
    /**
     * Set only by compose(); it stays null in the view-model test, where close() skips it and
     * snackbar() would fail on its !!.
     */
    private var home: Home? = null

    @After
    fun close() {
        // Home is closed first and settle() comes after it, so work the test started finishes
        // before the next test begins.
        home?.close()
        world.settle()
    }

    @Test
    fun newMessageIsSentToTheServer() {
        // Each unnamed obtain() is resolved by the type of the parameter it fills; only the
        // coroutine scope is looked up by the name MainScope. The contact provider is built by
        // hand, fusing the internal and native providers.
        val vm = WriteViewModel(
            world.app, scope.obtain(), scope.obtain(), scope.obtain(), scope.obtain(), scope.obtain(),
            FusedContactsProvider(InternalContactsProvider(world.app), NativeContactsProvider(scope.obtain(), scope.obtain())),
            scope.obtain("MainScope"), scope.obtain(), scope.obtain()
        )
        vm.onBind()
        // The empty observer keeps isSent active; LiveData derived through transformations only
        // updates its value while observed, and the wait after send() reads that value.
        vm.isSent.observeForever { }
        vm.createNewMessage(world.inbox)
        // createNewMessage returns before the draft exists, so the test polls isDraftCreated
        // before editing anything.
        world.waitFor { vm.isDraftCreated }
        vm.setRecipients(listOf(NContact("Eva", "eva@obrirel.cz")))
        vm.setSubject("Quarterly report")
        // The declared size of 11 equals the byte length of figures.txt as file() writes it: the
        // 11 bytes of its own name, since no larger size is passed. The attachment starts in the
        // Uploading stage and points at that file's path.
        vm.addAttachment(NAttachment(-1, "", "attachment", 0, "figures.txt", "text/plain", 11, "", file("figures.txt").path,
            false, -1, -1, NAttachment.AttachmentStage.Uploading, false))
        // singleOrNull gives null while the list is empty or holds more than one entry, so this
        // wait needs exactly one attachment, and that attachment must be Ready.
        world.waitFor { vm.attachments.value.orEmpty().singleOrNull()?.attachment?.attachmentStage == NAttachment.AttachmentStage.Ready }
        // The sync that takes the saved draft to the server brings the server's copy back before the send.
        vm.save()
        // Folder 266 is the one drafts() reads; the saved draft must appear there before sending,
        // and settle() then lets that sync run to its end.
        world.waitFor { onServer("Quarterly report", 266) != null }
        world.settle()

        vm.send()
        // isSent only reports the view model's side, so the copy in folder 262 is polled
        // separately before its attachment count is checked.
        world.waitFor { vm.isSent.value == true }
        world.waitFor { sent("Quarterly report") != null }
        assertEquals(1, sent("Quarterly report")!!.getJSONArray("attachments").length())
    }

    private fun sent(subject: String) = onServer(subject, 262)

    /**
     * Walks the messages array in order and returns the first entry whose subject and folder both
     * match, or null. optString and optInt fall back to an empty string and 0, so an entry lacking
     * either key never matches the subjects and folders these tests pass.
     */
    private fun onServer(subject: String, folder: Int): JSONObject? = world.janBox().getJSONArray("messages").let { all ->
        (0 until all.length()).map { all.getJSONObject(it) }.firstOrNull { it.optString("subject") == subject && it.optInt("folder") == folder }
    }

    /**
     * runBlocking holds the test thread until the suspend loadMessages returns. The items come
     * from folder 266 through the app's repository, not from janBox().
     */
    private fun drafts() = runBlocking { EmailClientApplication.emailRepository.loadMessages(world.inbox, 266, -1, -1, 50, false) }.messages.items

    /** The composer opened from the home screen, its draft created. */
    private fun compose(): WriteFragment {
        // Kept in the field so close() can close it and snackbar() can read from it.
        val home = Home().also { home = it }
        home.flow.openWriteMessage(world.inbox)
        val write = home.shown<WriteFragment>("write")
        world.waitFor { write.viewModel!!.isDraftCreated }
        return write
    }

    /**
     * The text field inside the ContactInput with that id, where an address or a search query is
     * typed.
     */
    private fun WriteFragment.input(id: Int) = requireView().findViewById<ContactInput>(id).inputView

    /** The user taps the paper clip and picks [file]. */
    private fun WriteFragment.attach(file: File) {
        requireView().findViewById<View>(R.id.addAttachment).performClick()
        // The click must have started an activity for result; the shadow takes that intent and
        // answers it with RESULT_OK and a file URI, as a picker would.
        val activity = shadowOf(requireActivity())
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /**
     * Fires the toolbar's send menu item as a tap would, with no flags.
     */
    private fun WriteFragment.send() = requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.sendMessage, 0)

    /**
     * Reads the snackbar from the view of Home's client fragment, so it needs compose() to have
     * set home.
     */
    private fun snackbar() = home!!.client.requireView().findViewById<TextView>(R.id.snackbarMessage).text.toString()

    /**
     * Creates or reuses the named file in java.io.tmpdir. It writes the name's bytes and then sets
     * the length to the larger of size and the name's length, which also cuts off leftovers from a
     * longer earlier file. Example: file("route.txt") is 9 bytes, while file("video.bin", 26L *
     * 1024 * 1024) keeps its 9 name bytes and grows to 27,262,976. deleteOnExit removes the file
     * when the JVM ends.
     */
    private fun file(name: String, size: Long = 0) = File(File(System.getProperty("java.io.tmpdir")), name).apply {
        RandomAccessFile(this, "rw").use { it.write(name.toByteArray()); it.setLength(maxOf(size, name.length.toLong())) }
        deleteOnExit()
    }

    @Test
    fun composedMessageWithSuggestedRecipientCopiesSignatureAndAttachmentIsSavedThenSent() {
        val preferences = scope.obtain<IAccountPreferences>()
        // The current signature is kept so the finally block can put it back.
        val signature = preferences.loadSignature(world.inbox)
        preferences.saveSignature(world.inbox, Signature("-- Jan", true))
        // Eva in jan's address book on the server, which the engine syncs.
        world.janBox().put("contacts", JSONArray().put(JSONObject().put("id", 1).put("name", "Eva").put("email", "eva@obrirel.cz")))
        // The complete sync brings the contacts array into the app; waiting until the repository
        // finds eva ensures the suggestions have an entry to show.
        EmailClientApplication.syncController.requestCompleteSync(world.inbox, "Test")
        world.waitFor { EmailClientApplication.emailRepository.searchContactsWithEmail(world.inbox, "eva").isNotEmpty() }
        try {
            val write = compose()
            val vm = write.viewModel!!
            // The enabled signature is already in the new draft's body before anything is typed.
            assertTrue(vm.body.value!!.contains("-- Jan"))

            val to = write.input(R.id.recipients)
            to.setText("eva")
            // Suggestions arrive asynchronously, so the adapter is polled until it has an entry;
            // position 0 is then clicked with no parent or view.
            world.waitFor { (to.adapter?.count ?: 0) > 0 }
            assertEquals("eva@obrirel.cz", (to.adapter.getItem(0) as NContact).email)
            to.onItemClickListener.onItemClick(null, null, 0, 0)
            // Both fields end with a comma; the wait below expects each to become exactly one
            // recipient.
            write.input(R.id.ccs).setText("petr@obrirel.cz,")
            write.input(R.id.bccs).setText("anna@obrirel.cz,")
            write.requireView().findViewById<EditText>(R.id.subjectInput).setText("Trip")
            write.attach(file("route.txt"))
            // The second attach waits for the first to land, so the order is route.txt then
            // notes.txt, which the wait below compares exactly.
            world.waitFor { vm.attachments.value.orEmpty().size == 1 }
            write.attach(file("notes.txt"))
            // Recipients, copies and attachments update independently, so all of them are awaited
            // in one condition.
            world.waitFor {
                vm.recipients.value.orEmpty().map(NContact::getEmail) == listOf("eva@obrirel.cz") &&
                    vm.ccRecipients.value.orEmpty().size == 1 && vm.bccRecipients.value.orEmpty().size == 1 &&
                    vm.attachments.value.orEmpty().map { it.attachment.filename } == listOf("route.txt", "notes.txt")
            }
            val rows = write.requireView().findViewById<ViewGroup>(R.id.attachments)
            var notes: View? = null
            // The attachment rows are built from the list, so the row named notes.txt is searched
            // for until it exists; its delete button then removes it from the model.
            world.waitFor {
                notes = (0 until rows.childCount).map(rows::getChildAt)
                    .firstOrNull { it.findViewById<TextView>(R.id.attachmentName).text.toString() == "notes.txt" }
                notes != null
            }
            notes!!.findViewById<View>(R.id.deleteButton).performClick()
            world.waitFor { vm.attachments.value.orEmpty().map { it.attachment.filename } == listOf("route.txt") }

            // Runs the main-looper tasks that fall due within the next 16 seconds of the looper
            // clock; save() is never called here, yet the following wait expects the draft in
            // folder 266.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
            world.waitFor { onServer("Trip", 266) != null }

            write.send()
            // Sending removes the composer, so both its removal and the copy in folder 262 are
            // awaited.
            world.waitFor { !write.isAdded && sent("Trip") != null }
            val message = sent("Trip")!!
            assertEquals("petr@obrirel.cz", message.getJSONArray("cc").getJSONObject(0).getString("email"))
            assertEquals("anna@obrirel.cz", message.getJSONArray("bcc").getJSONObject(0).getString("email"))
            val attachments = message.getJSONArray("attachments")
            // Only route.txt goes out, because notes.txt was deleted before sending.
            assertEquals(listOf("route.txt"), (0 until attachments.length()).map { attachments.getJSONObject(it).getString("filename") })
            // After settling, sending leaves no draft behind, neither in folder 266 of janBox()
            // nor among the repository's drafts.
            world.settle()
            assertEquals(null, onServer("Trip", 266))
            assertTrue(drafts().none { it.subject == "Trip" })
        } finally {
            // Runs even when an assertion fails, so the signature is restored and the contacts
            // removed for later tests.
            preferences.saveSignature(world.inbox, signature)
            world.janBox().remove("contacts")
        }
    }

    @Test
    fun oversizedAttachmentAndRefusedSendAreReported() {
        val write = compose()
        // A 26 MiB file of 27,262,976 bytes, which the composer rejects with the total-size
        // message, keeping no attachment.
        write.attach(file("video.bin", 26L * 1024 * 1024))
        world.waitFor { snackbar() == write.getString(R.string.emailclient_failed_to_add_attachment_total_size_exceeded) }
        assertTrue(write.viewModel!!.attachments.value.isNullOrEmpty())

        write.input(R.id.recipients).setText("eva@obrirel.cz,")
        // nobody is not a full address; the wait shows the model still takes it as a cc recipient,
        // and the send then ends in the send-error snackbar.
        write.input(R.id.ccs).setText("nobody,")
        write.requireView().findViewById<EditText>(R.id.subjectInput).setText("Refused")
        world.waitFor { write.viewModel!!.ccRecipients.value.orEmpty().isNotEmpty() }
        val sendError = write.getString(R.string.emailclient_notification_message_send_error)
        write.send()
        world.waitFor { snackbar() == sendError }
        // Nothing reaches folder 262 and the draft stays; first throws if it is missing, and
        // deleting it keeps it out of later tests' drafts.
        assertEquals(null, sent("Refused"))
        drafts().first { it.subject == "Refused" }.let { EmailClientApplication.emailRepository.deleteMessage(world.inbox, it) }
    }

    /**
     * serve() runs once before any test of the class, ahead of the per-test start() in the field
     * initializer.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun serve() = EmailClientStandIns.serve()
    }
}
