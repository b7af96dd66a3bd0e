/*
 * Declares the folder screen's view-level actions; writing a message accepts a nullable inbox.
 */
package cz.obrirel.emailclient.foldermessages.view

import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.kommons.mvvm.IViewActions

interface IFolderMessagesViewActions : IViewActions {
    fun openMenu()
    fun openWriteMessage(inbox: Inbox?)
    fun openSearch()
}
