/*
 * Builds FolderMessagesViewModel and SearchViewModel directly, with each dependency obtained from
 * the application scope, and runs them against the test server. Messages are delivered to the
 * server; the inbox view model loads folder 258 and refreshes; then the test polls the messages
 * LiveData until the delivered subjects appear. On top of that base, it covers moving to trash
 * with an undo notice, text search, and one day rule of DateFormatter.
 */
package cz.obrirel.emailclient.mailui

import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.EmailClientStandIns
import cz.obrirel.emailclient.foldermessages.notification.EmailNotification
import cz.obrirel.emailclient.foldermessages.viewmodel.FolderMessagesViewModel
import cz.obrirel.emailclient.search.viewmodel.SearchViewModel
import cz.obrirel.emailclient.utils.date.DateFormatter
import java.util.Calendar
import java.util.GregorianCalendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import cz.obrirel.email.AppProcess
import org.junit.runner.RunWith

@RunWith(AppProcess::class)
class FolderMessagesTest {
    private val world = EmailClientStandIns.start()
    private val scope = EmailClientApplication.appScope

    /**
     * A null message list counts as empty.
     */
    private fun subjects(vm: FolderMessagesViewModel) = vm.messages.value.orEmpty().map { it.message.subject }

    /** The inbox list after the server got [delivered]: pull to refresh syncs the folder and reloads. */
    private fun inboxWith(vararg delivered: String) = FolderMessagesViewModel(
        world.app, scope.obtain(), scope.obtain(), scope.obtain(), scope.obtain(), scope.obtain(),
        scope.obtain(), scope.obtain("MainScope"), connectivityService = scope.obtain()
    ).apply {
        // Delivery comes first, so the sync started by refresh finds the new messages. The forever
        // observer keeps the LiveData active without a lifecycle owner. loadFolder picks the
        // folder that refresh then syncs and reloads.
        delivered.forEach { world.deliver(it) }
        messages.observeForever { }
        loadFolder(world.inbox, 258)
        refresh()
        world.waitFor { subjects(this).containsAll(delivered.toList()) }
    }

    @Test
    fun onTheFirstOfAMonthTheLastDayOfTheMonthBeforeIsYesterday() {
        // The two moments are 12 hours apart but fall on different calendar days, and the earlier
        // one is the last day of the month before. isYesterday must therefore compare days across
        // the month boundary, not elapsed hours.
        val firstOfMarch = GregorianCalendar(2026, Calendar.MARCH, 1, 8, 0).time
        assertTrue(DateFormatter(world.app).isYesterday(firstOfMarch, GregorianCalendar(2026, Calendar.FEBRUARY, 28, 20, 0).time))
    }

    @Test
    fun pullToRefreshListsNewMessagesBesideTheSyncedOnes() {
        val vm = inboxWith("Budget final")
        // The new message can reach the list (through the sync's insert) before the page holding the others.
        world.waitFor { subjects(vm).containsAll(listOf("Budget final", "Welcome")) }
        // Lets the pending sync and load work finish before the next test starts.
        world.settle()
    }

    @Test
    fun movingSelectedMessagesToTrashOffersUndoNamingTrash() {
        val vm = inboxWith("Lunch?")
        val notices = mutableListOf<EmailNotification>()
        // Notices are collected on the main dispatcher into a list that waitFor then reads.
        vm.notificationChannel.onEach { notices += it }.launchIn(CoroutineScope(Dispatchers.Main))
        val lunch = vm.messages.value!!.first { it.message.subject == "Lunch?" }.message
        vm.setMessageSelected(lunch.messageId, true)
        // The move target is the repository folder with remote id 286.
        val trash = EmailClientApplication.emailRepository.loadFolders(world.inbox).first { it.remoteId == 286 }

        vm.moveSelectedMessages(trash)
        world.waitFor { notices.isNotEmpty() && "Lunch?" !in subjects(vm) }
        assertEquals("Moved to Trash", notices.single().message)

        // The notice's action undoes the move, so the message returns to the inbox list.
        notices.single().action!!.invoke()
        world.waitFor { "Lunch?" in subjects(vm) }
        world.settle()
    }

    @Test
    fun searchFindsMessagesByText() {
        inboxWith("Meeting on Wednesday")
        val search = SearchViewModel(
            world.app, scope.obtain(), scope.obtain(), scope.obtain(), scope.obtain(), scope.obtain(),
            scope.obtain(), scope.obtain(), connectivityService = scope.obtain()
        )
        search.messages.observeForever { }
        // The query is lowercase while the subject is capitalised, so the match must ignore case.
        search.search("wednesday")
        world.waitFor { !search.messages.value.isNullOrEmpty() }
        assertEquals(listOf("Meeting on Wednesday"), search.messages.value!!.map { it.message.subject })
        world.settle()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun serve() = EmailClientStandIns.serve()
    }
}
