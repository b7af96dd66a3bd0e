package cz.obrirel.emailclient.undo

/** Reverts the action a notification tells of. */
interface IUndoAction {
    fun undo()
}
