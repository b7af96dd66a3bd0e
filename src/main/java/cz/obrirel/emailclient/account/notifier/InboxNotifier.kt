/*
 * Turns the active inbox state into app-wide inbox listings: each time the active inbox changes,
 * it combines the inbox state flows of the active account and every other account, and from the
 * loaded inboxes it asks the repository for each account's shared inboxes. Two flags about those
 * shared inboxes are derived from that map. Every derived flow starts eagerly in the given scope,
 * so the chain runs from construction on. Callers push the active inbox state and report shared
 * inbox changes through the two notify methods.
 */
package cz.obrirel.emailclient.account.notifier

import android.content.Context

import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.account.IAccountProvider
import cz.obrirel.emailclient.account.InboxState
import cz.obrirel.emailclient.account.account
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.inbox.InboxManager
import cz.obrirel.emailclient.repository.IEmailRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InboxNotifier(
    private val context: Context,
    private val accountProvider: IAccountProvider,
    private val coroutineScope: CoroutineScope
): IMutableInboxNotifier {

    /**
     * Created with no replay or buffer, so a change reported while nothing collects it is dropped.
     */
    private val sharedInboxChange: MutableSharedFlow<Inbox> = MutableSharedFlow()

    override val activeInbox: MutableStateFlow<InboxState> = MutableStateFlow(InboxState.Initializing)

    override val standardInboxes: StateFlow<List<InboxState>> = activeInbox
        .map { it.account }
        .transformLatest { activeAccount ->
            val inboxes = if (activeAccount == null) {
                flowOf(emptyList())
            } else {
                withContext(Dispatchers.IO) {
                    val allAccounts = buildList {
                        add(activeAccount)
                        // Accounts with the active account's userId are filtered out so the active
                        // account appears once and always first.
                        addAll(accountProvider.sznAccountManager.getAccounts().filter { it.userId != activeAccount.userId })
                    }
                    val fullInboxList = allAccounts.map { InboxManager.getInboxStateFlow(context, it) }.toTypedArray()
                    // The active account is always in the list, so combine gets at least one flow;
                    // it emits only after every inbox flow has emitted once.
                    combine(*fullInboxList) { it.toList() }
                }
            }
            emitAll(inboxes)
        }.stateIn(
            coroutineScope,
            started = SharingStarted.Eagerly,
            initialValue = emptyList()
        )

    override val sharedInboxes: StateFlow<Map<Int, List<Inbox>>> =
        standardInboxes.transformLatest { inboxStates ->
            emitAll(sharedInboxChange.map {}.onStart { emit(Unit) }.map {
                val sharedInboxes = hashMapOf<Int, List<Inbox>>()
                // Only inboxes in the Data state are queried; an account whose inbox is in any
                // other state gets no entry in the map.
                inboxStates.filterIsInstance<InboxState.Data>().map { it.inbox }.forEach { inbox ->
                    sharedInboxes[inbox.accountId] = emailRepository.listSharedInboxes(inbox)
                }
                sharedInboxes
            })
        }.stateIn(
            coroutineScope,
            started = SharingStarted.Eagerly,
            initialValue = emptyMap()
        )

    override val hasSharedInboxes: StateFlow<Boolean> = sharedInboxes.mapLatest { it.values.any { list -> list.isNotEmpty() } }.stateIn(
        coroutineScope,
        started = SharingStarted.Eagerly,
        initialValue = false
    )

    // Account ids and shared inbox ids are collected into one set; any repeated id counts as a duplicate.
    override val hasDuplicateInboxes: StateFlow<Boolean> =
        sharedInboxes
            .mapLatest {
                val allEmails = hashSetOf<Any>()
                it.entries.forEach sharedInboxes@ { (accountId, inboxes) ->
                    if (!allEmails.add(accountId)) {
                        // Returning from mapLatest stops at the first repeated id.
                        return@mapLatest true
                    }
                    inboxes.forEach { duplicateInbox ->
                        if(!allEmails.add(duplicateInbox.inboxId)){
                            return@mapLatest true
                        }
                    }
                }
                return@mapLatest false
            }
            .stateIn(
                coroutineScope,
                started = SharingStarted.Eagerly,
                initialValue = false
            )

    /**
     * A getter with no backing field, so the flow initializers above can use it even though it is
     * declared after them.
     */
    private val emailRepository: IEmailRepository
        get() = EmailClientApplication.emailRepository

    override fun notifyActiveInbox(inboxState: InboxState) {
        activeInbox.value = inboxState
    }

    override fun notifySharedInboxesChanged(inbox: Inbox) {
        // emit can suspend until collectors take the value, so it runs in its own coroutine and
        // this method returns at once.
        coroutineScope.launch {
            sharedInboxChange.emit(inbox)
        }
    }

}
