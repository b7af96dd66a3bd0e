/*
 * Declares per-message actions for a folder list: open, delete and mark toggling take the raw
 * message, while selection toggling takes its view model.
 */
package cz.obrirel.emailclient.foldermessages.view

import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel
import cz.obrirel.kommons.mvvm.IViewActions

interface IFolderMessageActions : IViewActions {
    fun open(message: NMessage)
    fun delete(message: NMessage)
    fun toggleMark(message: NMessage)
    fun toggleMessageSelection(message: MessageViewModel)
}
