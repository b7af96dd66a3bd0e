/*
 * Extension accessors read the account and inbox ids out of any InboxState, so callers need not
 * match each subtype; states that carry neither return null.
 */
package cz.obrirel.emailclient.account

import cz.obrirel.auth.SznUser
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.inbox.InboxIds

fun InboxState.getInboxIds(): InboxIds? = when (this) {
    is InboxState.Data -> inbox
    is InboxState.Loading -> inboxIds
    is InboxState.LoadingError -> inboxIds
    is InboxState.Unsupported -> inboxIds
    else -> null
}

val InboxState.inbox: Inbox? get() = if (this is InboxState.Data) this.inbox else null

val InboxState.account: SznUser? get() = when (this) {
    is InboxState.Data -> inbox.account
    is InboxState.Loading -> account
    is InboxState.LoadingError -> account
    is InboxState.Unsupported -> account
    else -> null
}
