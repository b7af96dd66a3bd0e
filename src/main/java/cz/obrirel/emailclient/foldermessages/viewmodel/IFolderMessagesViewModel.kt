/*
 * Contract for a message list bound to one inbox folder, exposing the folder's id and name plus
 * observable states for folder actions and for trash support.
 */
package cz.obrirel.emailclient.foldermessages.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData

import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.messageui.viewmodel.IMessagesListViewModel

interface IFolderMessagesViewModel : IMessagesListViewModel {
    val folderId: Int?
    val folderName: ObservableField<String?>
    val isFolderActionInProgress: LiveData<Boolean>
    val isTrashMessageActionSupported: LiveData<Boolean>
    val folderActionViewModel: LiveData<FolderActionViewModel?>

    fun loadFolder(inbox: Inbox, folderId: Int)
}
