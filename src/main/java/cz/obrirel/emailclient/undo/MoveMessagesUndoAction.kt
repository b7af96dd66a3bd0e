/*
 * Undoes a batch move by returning each message to the folder stored as the second element of its
 * pair. One statistic is logged for the whole batch, chosen from the first message's trash flag,
 * and nothing is logged for an empty collection.
 */
package cz.obrirel.emailclient.undo

import android.util.Log
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.stats.EmailStats

class MoveMessagesUndoAction(
        val messages: Collection<Pair<NMessage, Int>>,
        val inbox: Inbox,
        val repository: IEmailRepository
) : IUndoAction {

    override fun undo() {
        logUndoAction()
        messages.forEach {
            try {
                Log.d("MoveMessagesUndoAction", "Performing undo action.")
                // Each move has its own try, so one failure is logged and the remaining messages
                // are still moved back.
                repository.moveMessage(inbox, it.first, it.second)
            } catch (ex: Exception) {
                Log.d("MoveMessagesUndoAction", "Failed to undo move action: ${ex.message}")
            }
        }
    }

    private fun logUndoAction() {
        val message = messages.firstOrNull()?.first

        message?.let {
            if (it.isInTrash)
                EmailStats.logUndoDelete()
            else
                EmailStats.logUndoMove()
        }
    }
}
