package cz.obrirel.emailclient.menu.viewmodel

import androidx.core.graphics.Insets
import cz.obrirel.emailclient.menu.data.LabelModel
import cz.obrirel.emailclient.menu.data.MenuSectionModel
import cz.obrirel.emailclient.menu.viewmodel.model.IMainInboxMenuModel
import cz.obrirel.emailclient.menu.viewmodel.model.InboxGroupMenuModel

/** One snapshot of everything the menu draws. */
data class MenuViewState(
    val activeInbox: InboxGroupMenuModel?,
    val inactiveInboxes: List<IMainInboxMenuModel>,
    val labels: List<LabelModel>,
    val activeLabel: ActiveLabelState,
    val customSections: List<MenuSectionModel>,
    val insets: Insets,
)
