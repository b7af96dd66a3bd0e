package cz.obrirel.emailclient.menu.viewmodel.model

import cz.obrirel.emailclient.app.IInboxUnreadCountModel
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.inbox.model.InboxAvatarModel

/** A shared inbox of the active account. */
class InboxMenuModel(
    inbox: Inbox,
    override val unreadCountModel: IInboxUnreadCountModel,
    override val isActive: Boolean,
) : InboxAvatarModel(inbox), IInboxMenuModel
