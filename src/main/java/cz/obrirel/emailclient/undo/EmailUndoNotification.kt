/*
 * Email notification carrying a message, the undo string resource and a callback that runs the
 * given undo action.
 */
package cz.obrirel.emailclient.undo

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.foldermessages.notification.EmailNotification

class EmailUndoNotification(
        message: String,
        private val undoAction: IUndoAction
) : EmailNotification(message, R.string.emailclient_undo, { undoAction.undo() })
