/*
 * Contract between the menu screen and its view model. It exposes read-only state streams for the
 * inboxes, labels, custom sections and window insets, plus two overloads that change the selected
 * label.
 */
package cz.obrirel.emailclient.menu.viewmodel

import androidx.core.graphics.Insets
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.menu.data.LabelModel
import cz.obrirel.emailclient.menu.data.MenuSectionModel
import cz.obrirel.emailclient.menu.viewmodel.model.IMainInboxMenuModel
import cz.obrirel.emailclient.menu.viewmodel.model.InboxGroupMenuModel
import cz.obrirel.kommons.mvvm.IViewModel
import kotlinx.coroutines.flow.StateFlow

interface IMenuViewModel : IViewModel {
    val activeInbox: StateFlow<Inbox?>
    val activeLabelState: StateFlow<ActiveLabelState>
    val activeInboxModel: StateFlow<InboxGroupMenuModel?>
    val inactiveInboxModels: StateFlow<List<IMainInboxMenuModel>>
    val customSections: StateFlow<List<MenuSectionModel>>
    val systemBarsWindowInsets: StateFlow<Insets>
    val labels: StateFlow<List<LabelModel>>

    /**
     * Takes the inbox explicitly, while the overload below passes only the label id.
     */
    fun setSelectedLabelId(inbox: Inbox, labelId: Int)
    fun setSelectedLabelId(labelId: Int)
}
