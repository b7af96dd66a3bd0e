package cz.obrirel.emailclient.inbox.model

import cz.obrirel.emailclient.imgloading.model.IImageSource
import cz.obrirel.emailclient.inbox.Inbox

/**
 * An inbox with the address and avatar it is shown with.
 */
interface IInboxAvatarModel {
    val inbox: Inbox
    val email: String
    val avatarUrl: String
    val avatar: IImageSource
}
