/*
 * Action the folder dialog implements to receive a clicked folder's id.
 */
package cz.obrirel.emailclient.messageui.folderselection

import cz.obrirel.kommons.mvvm.IViewActions

interface IFolderViewActions : IViewActions {

    fun onFolderSelected(folderId: Int)
}
