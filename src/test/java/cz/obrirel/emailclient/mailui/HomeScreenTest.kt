/*
 * Launches HomeActivity through the app's home launcher and pulls out EmailClientFragment, its
 * MenuFragment and its FolderMessagesFragment. Their view models and views go into lateinit
 * fields, which only home() fills, so each test calls home() before using the helpers. Tests
 * change the test server's JSON (new messages, labels, shared mailboxes), trigger syncs through
 * refresh or menu selection, and poll with world.waitFor until the list or the repository shows
 * the effect. The server is served once per class, so tests put back what they changed and return
 * to folder 258. settle() tears the activity down only when home() created it.
 */
package cz.obrirel.emailclient.mailui

import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import cz.obrirel.auth.app.SznAccountActivity
import cz.obrirel.email.HomeActivity
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.EmailClientStandIns
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.foldermessages.FolderMessagesFragment
import cz.obrirel.emailclient.foldermessages.notification.EmailNotification
import cz.obrirel.emailclient.foldermessages.view.FolderMessagesView
import cz.obrirel.emailclient.foldermessages.viewmodel.IFolderMessagesViewModel
import cz.obrirel.emailclient.home as launchHome
import cz.obrirel.emailclient.home.EmailClientFragment
import cz.obrirel.emailclient.kexts.items
import cz.obrirel.emailclient.menu.MenuFragment
import cz.obrirel.emailclient.menu.viewmodel.ActiveLabelState
import cz.obrirel.emailclient.menu.view.IMenuViewActions
import cz.obrirel.emailclient.menu.viewmodel.IMenuViewModel
import cz.obrirel.emailclient.menu.viewmodel.model.InboxGroupMenuModel
import cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The menu and the folder list as the home screen hosts them: HomeActivity started as Android
 * starts it, jan signed in; the menu and folder fragments driven through the view models they
 * obtained and through their views.
 */
@RunWith(AppProcess::class)
class HomeScreenTest {
    private val world = EmailClientStandIns.start()
    /**
     * Set by home(). Tests that fail before calling it leave this unset, and settle() checks for
     * that.
     */
    private lateinit var activity: ActivityController<HomeActivity>
    private lateinit var client: EmailClientFragment
    private lateinit var menu: IMenuViewModel
    private lateinit var menuActions: IMenuViewActions
    private lateinit var folder: IFolderMessagesViewModel
    private lateinit var folderView: FolderMessagesView

    /**
     * Advances the main looper by 16 ms, n times, and sleeps 5 ms of real time after each step.
     * The default ten steps give 160 ms of looper time.
     */
    private fun frames(n: Int = 10) = repeat(n) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); Thread.sleep(5) }

    /** HomeActivity as the launcher starts it; waits for the start sync and jan's inbox in the list. */
    private fun home() {
        // launchHome is the home function imported under another name, so it does not clash with
        // this helper.
        activity = launchHome()
        // single() fails unless exactly one fragment of the type is attached, so a duplicated or
        // missing fragment fails here.
        client = activity.get().supportFragmentManager.fragments.filterIsInstance<EmailClientFragment>().single()
        val children = client.childFragmentManager.fragments
        val menuFragment = children.filterIsInstance<MenuFragment>().single()
        menu = menuFragment.viewModel!!
        menuActions = menuFragment.viewActions!!
        val fragment = children.filterIsInstance<FolderMessagesFragment>().single()
        folder = fragment.viewModel!!
        folderView = fragment.bindableView as FolderMessagesView
        // The start sync must have loaded folder 258 with messages before any test acts.
        world.waitFor { folder.folderId == 258 && !folder.messages.value.isNullOrEmpty() }
        world.settle()
    }

    /** The folder's messages in the engine's store. */
    private fun stored(folderId: Int) = runBlocking {
        EmailClientApplication.emailRepository.loadMessages(world.inbox, folderId, -1, -1, 50, false)
    }.messages.items

    private fun rows() = folder.messages.value.orEmpty()
    private fun row(subject: String) = rows().first { it.message.subject == subject }
    private fun subjects() = rows().map { it.message.subject }
    /**
     * Throws if the menu lists no label with that id.
     */
    private fun unread(labelId: Int) = menu.labels.value.first { it.id == labelId }.unreadCount

    /**
     * Selection toggles, so selecting a row twice clears it. The bulk test selects rows again
     * before each action because the last assertion expects the selection back at 0.
     */
    private fun select(vararg subjects: String) = subjects.forEach { folderView.toggleMessageSelection(row(it)) }

    /** Taps an item of the selection toolbar. */
    private fun edit(itemId: Int) {
        val toolbar = client.requireView().findViewById<Toolbar>(R.id.editToolbar)
        // The selection toolbar shows only while messages are selected, so this checks that a
        // selection exists.
        assertEquals(View.VISIBLE, toolbar.visibility)
        toolbar.menu.performIdentifierAction(itemId, 0)
        frames()
    }

    /** Taps the row named [name] in the bottom sheet the last action opened. */
    private fun pick(name: String) {
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.folders)
        var target: View? = null
        world.waitFor {
            // Measures and lays out the list at a fixed 1000 by 2000 on every poll, because a
            // RecyclerView creates no child views until it has been laid out. Rows without a name
            // view are skipped.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1000, 2000)
            target = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.name)?.text == name }
            target != null
        }
        target!!.performClick()
        frames()
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        frames()
    }

    /**
     * Delivers each subject, then sets the folder of the last message in the box, which relies on
     * deliver appending the message to the end.
     */
    private fun deliver(vararg subjects: String, folderId: Int = 258) = subjects.forEach {
        world.deliver(it)
        val messages = world.janBox().getJSONArray("messages")
        messages.getJSONObject(messages.length() - 1).put("folder", folderId)
    }

    @Test
    fun menuListsFoldersWithUnreadCountsAndItsSelectionLoadsTheFolderList() {
        home()
        // Reads the count before delivering, so one new unread message must raise it by exactly
        // one.
        val before = unread(258)
        deliver("Menu count")
        folder.refresh()
        world.waitFor { "Menu count" in subjects() && unread(258) == before + 1 }

        // Selecting label 286 must load that folder in the list, named Trash.
        menu.setSelectedLabelId(286)
        world.waitFor { folder.folderId == 286 && folder.folderName.get() == "Trash" }
        assertEquals(ActiveLabelState.ActiveLabel(world.inbox, 286), menu.activeLabelState.value)
        // Returns to 258, the folder the other tests start from.
        menu.setSelectedLabelId(258)
        world.waitFor { folder.folderId == 258 && "Menu count" in subjects() }
    }

    @Test
    fun menuSwitchesToASharedInboxAndBack() {
        // Adds a mailbox with id 70 and one message to the server, and lists it under the
        // account's shared entries with sending right 1.
        val mailboxes = world.server.data.getJSONObject("mail").getJSONObject("mailboxes")
        mailboxes.put("team@obrirel.cz", JSONObject().put("id", 70).put("name", "Team")
            .put("messages", JSONArray().put(EmailClientStandIns.message("Team news", "eva@obrirel.cz").put("id", 1))))
        world.janBox().put("shared", JSONArray().put(JSONObject().put("email", "team@obrirel.cz").put("sendingRight", 1)))
        try {
            home()
            val models = mutableListOf<InboxGroupMenuModel?>()
            menu.activeInboxModel.onEach { models += it }.launchIn(CoroutineScope(Dispatchers.Main))
            // Two inboxes are expected: the account's own and the shared one.
            world.waitFor { models.lastOrNull()?.inboxes.orEmpty().size == 2 }
            val team = models.last()!!.inboxes.single { it.inbox.inboxEmail == "team@obrirel.cz" }.inbox

            menuActions.setActiveInbox(team)
            // Switching the inbox also switches the list to that inbox's folder 258.
            world.waitFor { folder.inbox == team && folder.folderId == 258 && "Team news" in subjects() }
            assertEquals(ActiveLabelState.ActiveLabel(team, 258), menu.activeLabelState.value)
            menuActions.setActiveInbox(world.inbox)
            world.waitFor { folder.inbox == world.inbox && "Welcome" in subjects() }
        } finally {
            // Removes the shared data and syncs, waiting until the notifier's entry at key 7 is
            // empty, so later tests start without the shared inbox.
            world.janBox().remove("shared")
            mailboxes.remove("team@obrirel.cz")
            EmailClientApplication.syncController.requestCompleteSync(world.inbox, "test")
            world.waitFor { EmailClientApplication.inboxNotifier.sharedInboxes.value[7].isNullOrEmpty() }
        }
    }

    @Test
    fun menuAccountEntriesStartTheSignInAndShowTheAccountDialog() {
        home()
        menuActions.addAccount()
        frames()
        // Adding an account starts the sign-in activity for a result.
        val signIn = shadowOf(activity.get()).nextStartedActivityForResult
        assertEquals(SznAccountActivity::class.java.name, signIn.intent.component?.className)

        // The menu's profile lookup asked for the account manager with the client's first Application (Robolectric
        // makes one per test); the dialog asks with this test's, as the one Application of a real process would.
        EmailClientStandIns.followApplication()
        menuActions.showAccountOptions()
        world.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val active = ShadowDialog.getLatestDialog().findViewById<View>(cz.obrirel.auth.R.id.activeAccount)
        // The dialog fills in the account name asynchronously.
        world.waitFor { active.findViewById<TextView>(cz.obrirel.auth.R.id.accountName).text.toString() == "jan@obrirel.cz" }
        ShadowDialog.getLatestDialog().dismiss()
    }

    @Test
    fun selectedMessagesTakeBulkActions() {
        // Copies the repository's folders into the server's label list and adds a user label 600,
        // Work, so a sync keeps the built-in folders and gains one label.
        val labels = JSONArray()
        EmailClientApplication.emailRepository.loadFolders(world.inbox).forEach {
            labels.put(JSONObject().put("id", it.remoteId).put("name", it.name).put("type", it.type).put("builtIn", it.isBuiltIn))
        }
        world.janBox().put("labels", labels.put(JSONObject().put("id", 600).put("name", "Work").put("type", "label").put("color", 0xff3366cc)))
        home()
        deliver("Bulk one", "Bulk two", "Bulk three")
        folder.refresh()
        world.waitFor { subjects().containsAll(listOf("Bulk one", "Bulk two", "Bulk three")) }
        val notices = mutableListOf<EmailNotification>()
        folder.notificationChannel.onEach { notices += it }.launchIn(CoroutineScope(Dispatchers.Main))

        // Message ids are taken before the actions, since moved rows leave the list but stay
        // readable through the repository.
        val ids = listOf("Bulk one", "Bulk two").associateWith { row(it).message.messageId }
        fun storedMessage(subject: String) = EmailClientApplication.emailRepository.loadMessage(world.inbox, ids.getValue(subject))
        select("Bulk one", "Bulk two")
        // The selection toolbar's title is the number of selected rows.
        assertEquals("2", client.requireView().findViewById<Toolbar>(R.id.editToolbar).title)
        edit(R.id.menu_label)
        pick("Read")
        world.waitFor { storedMessage("Bulk one").isRead && storedMessage("Bulk two").isRead }
        select("Bulk one", "Bulk two")
        edit(R.id.menu_label)
        pick("Work")
        // Both stored messages must carry label 600.
        world.waitFor { listOf("Bulk one", "Bulk two").all { 600 in storedMessage(it).labelIds.items } }
        select("Bulk two")
        edit(R.id.menu_label)
        pick("Unread")
        world.waitFor { !storedMessage("Bulk two").isRead }

        // Flags the message from the list view, with no selection involved.
        folderView.toggleMark(row("Bulk one").message)
        world.waitFor { storedMessage("Bulk one").isMarked }

        select("Bulk one")
        edit(R.id.menu_move)
        pick("Archive")
        world.waitFor { "Bulk one" !in subjects() && notices.any { it.message == "Moved to Archive" } }

        select("Bulk two")
        // Spam needs the confirmation dialog before it takes effect.
        edit(R.id.menu_is_spam)
        confirm()
        world.waitFor { "Bulk two" !in subjects() }

        select("Bulk three")
        edit(R.id.menu_trash)
        world.waitFor { "Bulk three" !in subjects() && notices.any { it.message == "Moved to Trash" } }
        // After the last action no message is left selected.
        assertEquals(0, folder.selectedMessageCount.value)
        // Removes the label list added at the start.
        world.janBox().remove("labels")
    }

    @Test
    fun trashAndSpamAreEmptied() {
        // Delivered before home(), so the start sync already stores them in 286 and 282.
        deliver("Old trash", folderId = 286)
        deliver("Old spam", folderId = 282)
        home()
        menu.setSelectedLabelId(286)
        world.waitFor { folder.folderId == 286 && "Old trash" in subjects() }
        // Runs the folder's action, which empties it. The wait needs the action finished and the
        // folder empty in the repository.
        folder.folderActionViewModel.value!!.doAction()
        world.waitFor { folder.isFolderActionInProgress.value == false && stored(286).isEmpty() }

        menu.setSelectedLabelId(282)
        world.waitFor { folder.folderId == 282 && "Old spam" in subjects() }
        folder.folderActionViewModel.value!!.doAction()
        world.waitFor { folder.isFolderActionInProgress.value == false && stored(282).isEmpty() }
        menu.setSelectedLabelId(258)
        world.waitFor { folder.folderId == 258 }
    }

    @Test
    fun pagingEndsAtTheLastPage() {
        // Timestamps start one hour back and step back one second per page number: Page 1 is 1 000
        // ms older than that base and Page 23 is 23 000 ms older, so newest first reads Page 1 to
        // Page 23.
        val now = System.currentTimeMillis() - 3_600_000
        (1..23).forEach { i ->
            deliver("Page $i", folderId = 270)
            val messages = world.janBox().getJSONArray("messages")
            messages.getJSONObject(messages.length() - 1).put("timestamp", now - i * 1000L)
        }
        home()
        menu.setSelectedLabelId(270)
        // The first page holds 20 rows.
        world.waitFor { folder.folderId == 270 && rows().size >= 20 && folder.isLoading.value == false }
        assertEquals(20, rows().size)
        // Loading more brings the remaining three messages.
        folder.loadMore()
        world.waitFor { rows().size > 20 && folder.isLoading.value == false }
        val all = rows().size
        assertEquals((1..23).map { "Page $it" }, subjects().filter { it.startsWith("Page ") })
        // After the last page, loadMore adds nothing; 20 frames give it 320 ms of looper time to
        // prove it.
        folder.loadMore()
        frames(20)
        assertEquals(all, rows().size)
        menu.setSelectedLabelId(258)
        world.waitFor { folder.folderId == 258 }
    }

    @Test
    fun withoutNetworkTheListTellsOfflineAndShowsStoredMessages() {
        home()
        val notices = mutableListOf<EmailNotification>()
        folder.notificationChannel.onEach { notices += it }.launchIn(CoroutineScope(Dispatchers.Main))
        val connectivity = world.app.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetworkInfo
        // Clears the active network and takes the account's mailbox off the server, so the refresh
        // cannot reach it.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val mailboxes = world.server.data.getJSONObject("mail").getJSONObject("mailboxes")
        val box = mailboxes.remove("jan@obrirel.cz")
        try {
            folder.refresh()
            world.waitFor { folder.hasOfflineResult.value == true && folder.isLoading.value == false }
        } finally {
            // Restores the network and the mailbox and restarts the world before the assertions
            // run, so a failed assertion still leaves later tests online.
            mailboxes.put("jan@obrirel.cz", box)
            shadowOf(connectivity).setActiveNetworkInfo(network)
            AppProcess.Device.online()
            world.start()
        }
        // Messages stored before going offline stay in the list.
        assertTrue("Welcome" in subjects())
        assertTrue(notices.any { it.message == "The device is offline" })
    }

    @After
    fun settle() {
        // The activity exists only if home() ran.
        if (::activity.isInitialized) activity.pause().stop().destroy()
        world.settle()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun serve() = EmailClientStandIns.serve()
    }
}
