package cz.obrirel.emailclient.menu.viewmodel.model

/** The active account in the menu header: its main inbox and its shared inboxes. */
data class InboxGroupMenuModel(
    val mainInbox: IMainInboxMenuModel,
    val inboxes: List<IInboxMenuModel>,
)
