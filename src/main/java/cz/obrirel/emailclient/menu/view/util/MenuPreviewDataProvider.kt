/*
 * Builds fixed sample menu data for previews: an inbox group with one main inbox plus a chosen
 * number of sub-inboxes, single inbox models, sample labels and an empty section list. Each inbox
 * model is an anonymous object that fills the menu interfaces with constant values. Unread counts
 * and user info are wrapped in MutableStateFlow to fit the flow-typed properties, but nothing here
 * updates them afterwards. The functions share no state and need no call order, and each call
 * builds new objects.
 */
package cz.obrirel.emailclient.menu.view.util

import cz.obrirel.emailclient.account.userinfo.UserInfoModel
import cz.obrirel.emailclient.app.IInboxUnreadCountModel
import cz.obrirel.emailclient.imgloading.model.ComposeImageSourcePreview
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.menu.viewmodel.model.IInboxMenuModel
import cz.obrirel.emailclient.menu.viewmodel.model.IMainInboxMenuModel
import cz.obrirel.emailclient.menu.viewmodel.model.InboxGroupMenuModel
import cz.obrirel.emailclient.menu.data.LabelModel
import cz.obrirel.emailclient.menu.data.LabelType
import cz.obrirel.emailclient.menu.data.MenuSectionModel
import kotlinx.coroutines.flow.MutableStateFlow

object MenuPreviewDataProvider {
    /**
     * numSubInboxes sets how many sub-inboxes are made; for example 3 gives email.0, email.1 and
     * email.2, and only index 0 is active. Zero or a negative number gives an empty list, because
     * the range is empty.
     */
    fun generatePreviewData(
        numSubInboxes: Int
    ): InboxGroupMenuModel {
        // Built once and then wrapped in the main inbox's userInfoModel flow below.
        val userInfoModel = UserInfoModel(
            displayName = "Email Name",
            email = "preview.user@mail.example",
            isPremium = true,
            isAuthorized = true,
        )
        return InboxGroupMenuModel(
            mainInbox = object : IMainInboxMenuModel {
                override val inbox = Inbox(
                    accountId = 0,
                    accountEmail = "preview.user@mail.example"
                )
                // This email is set separately from inbox.accountEmail above, so the two values
                // differ here.
                override val email: String = "email@mail.example"
                override val avatarUrl: String = ""
                override val avatar = ComposeImageSourcePreview()
                override val unreadCountModel = object : IInboxUnreadCountModel {
                    // The main inbox shows 10 unread messages, while every model from the two
                    // functions below shows 30.
                    override val unreadCount = MutableStateFlow(10)
                }
                override val isActive: Boolean = true
                override val userInfoModel: MutableStateFlow<UserInfoModel> = MutableStateFlow(
                    userInfoModel
                )
            },
            inboxes = (0 until numSubInboxes).map { index ->
                generateInboxMenuModel(
                    name = "email.$index@mail.example",
                    isActive = index == 0,
                )
            }
        )
    }

    /**
     * Every generated inbox uses accountId 0, so inboxes differ only by email; isActive defaults
     * to false.
     */
    fun generateInboxMenuModel(name: String, isActive: Boolean = false): IInboxMenuModel {
        return object : IInboxMenuModel {
            override val inbox = Inbox(
                    accountId = 0,
                    accountEmail = name
                )
            override val email: String = name
            override val avatarUrl: String = ""
            override val avatar = ComposeImageSourcePreview()
            override val unreadCountModel = object : IInboxUnreadCountModel {
                override val unreadCount = MutableStateFlow(30)
            }
            override val isActive: Boolean = isActive
        }
    }

    /**
     * Same values as generateInboxMenuModel, with user info added whose display name and email are
     * both name.
     */
    fun generateMainInboxMenuModel(name: String, isActive: Boolean = false): IMainInboxMenuModel {
        val userInfoModel = UserInfoModel(
            displayName = name,
            email = name,
            isPremium = true,
            isAuthorized = true,
        )
        return object : IMainInboxMenuModel {
            override val inbox = Inbox(
                    accountId = 0,
                    accountEmail = name
                )
            override val email: String = name
            override val avatarUrl: String = ""
            override val avatar = ComposeImageSourcePreview()
            override val unreadCountModel = object : IInboxUnreadCountModel {
                override val unreadCount = MutableStateFlow(30)
            }
            override val isActive: Boolean = isActive
            override val userInfoModel: MutableStateFlow<UserInfoModel> = MutableStateFlow(
                userInfoModel
            )
        }
    }

    /** Sample folders and labels: inbox, sent, spam and two coloured labels. */
    fun generateLabels(): List<LabelModel> = listOf(
        LabelModel(258, "inbox", 12, LabelType.Folder, true, 0, 0),
        LabelModel(330, "sent", 0, LabelType.Folder, true, 0, 0),
        LabelModel(282, "spam", 3, LabelType.Folder, true, 0, 0),
        LabelModel(1001, "work", 2, LabelType.Label, false, 0xFFFFB300.toInt(), 0xFF000000.toInt()),
        LabelModel(1002, "family", 0, LabelType.Label, false, 0xFFBDBDBD.toInt(), 0xFFFFFFFF.toInt()),
    )

    /** No custom sections: the configuration has none by default. */
    fun generateCustomSections(): List<MenuSectionModel> = emptyList()
}
