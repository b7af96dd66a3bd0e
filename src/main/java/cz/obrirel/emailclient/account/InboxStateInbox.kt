package cz.obrirel.emailclient.account

import cz.obrirel.emailclient.inbox.Inbox

/**
 * The inbox of a Data state, null for every other state (call forms of InboxState.inbox).
 */
@JvmName("inboxOf")
fun getInbox(state: InboxState): Inbox? = state.inbox

fun InboxState.getInbox(): Inbox? = inbox
