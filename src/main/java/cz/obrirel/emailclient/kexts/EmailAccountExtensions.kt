/*
 * Converts inboxes between the app's Inbox model and the native NInbox and NInboxIds forms,
 * widening ids from Int to Long or narrowing them back.
 */
package cz.obrirel.emailclient.kexts

import cz.obrirel.emailclient.core.jni.account.NInbox
import cz.obrirel.emailclient.core.jni.account.NInboxIds
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.inbox.InboxIds

fun Inbox.toNativeAccount(): NInbox {
    return NInbox(accountEmail, accountId.toLong(), inboxEmail, inboxId.toLong())
}

fun NInbox.toInbox(): Inbox {
    // Throws if either native email is null, and ids outside Int range keep only their low 32
    // bits.
    return Inbox(accountId.toInt(), inboxId.toInt(), accountEmail!!, inboxEmail!!)
}

fun InboxIds.toNative(): NInboxIds {
    return NInboxIds(accountId, inboxId)
}

fun Inbox.toDebugString(): String {
    return if (isStandardInbox) inboxEmail else "A:$accountEmail I:$inboxEmail"
}
