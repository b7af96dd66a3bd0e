/*
 * Fragment for a folder's message list. Its view, view actions and view model are looked up in its
 * DI scope on every property read, and each is null when no scope is available.
 * propagateViewScrollState forwards to the view only when one can be obtained.
 */
package cz.obrirel.emailclient.foldermessages

import cz.obrirel.di.getScope
import cz.obrirel.emailclient.BaseFragment
import cz.obrirel.emailclient.foldermessages.view.IFolderMessagesView
import cz.obrirel.emailclient.foldermessages.view.IFolderMessagesViewActions
import cz.obrirel.emailclient.foldermessages.viewmodel.IFolderMessagesViewModel

class FolderMessagesFragment: BaseFragment<IFolderMessagesViewModel, IFolderMessagesViewActions>() {

    fun propagateViewScrollState() {
        bindableView?.propagateScrollState()
    }

    override val bindableView: IFolderMessagesView? get() {
        return getScope()?.obtain(IFolderMessagesView::class.java)
    }

    override val viewActions: IFolderMessagesViewActions? get() {
        return getScope()?.obtain(IFolderMessagesViewActions::class.java)
    }

    override val viewModel: IFolderMessagesViewModel? get() {
        return getScope()?.obtain(IFolderMessagesViewModel::class.java)
    }
}
