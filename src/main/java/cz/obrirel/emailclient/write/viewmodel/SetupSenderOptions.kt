/*
 * Builds the sender choices for an inbox. A shared inbox asks the repository for its sending
 * right, and that right decides whether the shared inbox is offered next to an inbox built from
 * the account's id and email, and which comes first. Each chosen inbox becomes a ContactModel with
 * its user-attribute name and inbox email.
 */
package cz.obrirel.emailclient.write.viewmodel

import cz.obrirel.emailclient.core.jni.account.SendingRight
import cz.obrirel.emailclient.core.jni.data.NContact
import cz.obrirel.emailclient.errorlogger.ErrorLogger
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.kommons.kexts.logE

import kotlinx.coroutines.CoroutineScope

// Sets up available sender options based on sending rights.
private suspend fun CoroutineScope.setupSenderOptions(viewModel: WriteViewModel, inbox: Inbox) {
    val sendingRight = if (inbox.isSharedInbox) {
        try {
            viewModel.repository.getSendingRight(inbox)
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
            logE(ex.toString())
            // A failed lookup is logged twice, then falls back to offering only the account inbox.
            SendingRight.SendFromMasterOnly
        }
    } else {
        SendingRight.SendFromMasterOnly
    }

    // Only the two by-default rights list both inboxes, differing just in order; any other right,
    // including the fallback, yields the account inbox alone.
    val availableSenders = when (sendingRight) {
        SendingRight.SendFromSlaveByDefault -> {
            listOf(inbox, Inbox(inbox.accountId, inbox.accountEmail))
        }

        SendingRight.SendFromMasterByDefault -> {
            listOf(Inbox(inbox.accountId, inbox.accountEmail), inbox)
        }

        else -> {
            listOf(Inbox(inbox.accountId, inbox.accountEmail))
        }
    }

    viewModel.senderOptions.value = availableSenders.map {
        // A failed attribute lookup or a missing name gives an empty string, so the contact name
        // is never null.
        val senderName = viewModel.repository.getUserAttributes(it).getOrNull()?.name.orEmpty()
        val sender = NContact(senderName, it.inboxEmail)
        ContactModel(sender)
    }
}
