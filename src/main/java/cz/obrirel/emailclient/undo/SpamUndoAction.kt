/*
 * Restores spam state for a batch by setting each message's spam flag back to the Boolean stored
 * with it, one repository call per message. A single undo-spam statistic is logged first, and a
 * failing message is logged and skipped without stopping the rest.
 */
package cz.obrirel.emailclient.undo

import android.util.Log
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.stats.EmailStats

class SpamUndoAction(
        val messages: Collection<Pair<NMessage, Boolean>>,
        val inbox: Inbox,
        val repository: IEmailRepository
) : IUndoAction {

    override fun undo() {
        EmailStats.logUndoSpam()
        messages.forEach {
            try {
                Log.d("SpamUndoAction", "Performing undo action.")
                repository.setMessagesSpam(inbox, listOf(it.first), it.second)
            } catch (ex: Exception) {
                Log.d("SpamUndoAction", "Failed to undo move action: ${ex.message}")
            }
        }
    }
}
