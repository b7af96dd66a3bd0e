/*
 * The common shape of main and shared inbox rows, so one list can hold rows of both kinds.
 */
package cz.obrirel.emailclient.menu.viewmodel.model

import cz.obrirel.emailclient.app.IInboxUnreadCountModel
import cz.obrirel.emailclient.imgloading.model.IImageSource
import cz.obrirel.emailclient.inbox.Inbox

/** A row of the menu's inbox list. */
interface IInboxMenuModel {
    val inbox: Inbox
    val email: String
    val avatarUrl: String?
    val avatar: IImageSource
    val unreadCountModel: IInboxUnreadCountModel
    val isActive: Boolean
}
