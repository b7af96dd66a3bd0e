/*
 * Undoes a single move by moving the message back to its previous folder in the given inbox, first
 * recording an undo-delete statistic when the message's in-trash flag is set and an undo-move
 * statistic otherwise. Exceptions from the statistics or the repository are caught and only
 * logged.
 */
package cz.obrirel.emailclient.undo

import android.util.Log
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.stats.EmailStats

class MoveMessageUndoAction(
        val message: NMessage,
        val previousFolder: Int,
        val inbox: Inbox,
        val emailRepository: IEmailRepository
) : IUndoAction {

    override fun undo() {
        try {
            Log.d("MoveMessageUndoAction", "Performing undo action.")
            logUndoAction()
            emailRepository.moveMessage(inbox, message, previousFolder)
        } catch (ex: Exception) {
            Log.d("MoveMessageUndoAction", "Failed to undo move action: ${ex.message}")
        }
    }

    private fun logUndoAction() {
        if (message.isInTrash)
            EmailStats.logUndoDelete()
        else
            EmailStats.logUndoMove()
    }
}
