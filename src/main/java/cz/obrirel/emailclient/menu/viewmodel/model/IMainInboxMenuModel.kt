package cz.obrirel.emailclient.menu.viewmodel.model

import cz.obrirel.emailclient.account.userinfo.UserInfoModel
import kotlinx.coroutines.flow.StateFlow

/** An account's main inbox, with the user's name and badges. */
interface IMainInboxMenuModel : IInboxMenuModel {
    val userInfoModel: StateFlow<UserInfoModel>
}
