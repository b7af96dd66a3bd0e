/*
 * Builds the menu row for an account's main inbox and keeps a live user-info value for it by
 * merging the profile stream with the authorization stream.
 */
package cz.obrirel.emailclient.menu.viewmodel.model

import cz.obrirel.auth.profile.UserProfileProvider
import cz.obrirel.emailclient.account.IAccountManager
import cz.obrirel.emailclient.account.userinfo.UserInfoModel
import cz.obrirel.emailclient.app.IInboxUnreadCountModel
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.inbox.model.InboxAvatarModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * An account's main inbox. The user's name and premium badge come from the profile, the
 * authorized badge from the account manager; until they arrive the row shows the address.
 */
class MainInboxMenuModel(
    inbox: Inbox,
    override val unreadCountModel: IInboxUnreadCountModel,
    isPrimary: Boolean,
    userProfileProvider: UserProfileProvider,
    accountManager: IAccountManager,
    scope: CoroutineScope,
) : InboxAvatarModel(inbox), IMainInboxMenuModel {

    /**
     * The active flag is the isPrimary argument, fixed for the object's lifetime.
     */
    override val isActive: Boolean = isPrimary

    /**
     * combine emits only after both sources have emitted. Eagerly starts collecting in scope at
     * once and serves the fallback meanwhile. A null or blank display name falls back to the
     * address. A null authorization counts as authorized, so only false shows the red dot.
     */
    override val userInfoModel: StateFlow<UserInfoModel> =
        combine(
            userProfileProvider.obtainUserInfo(inbox.account),
            accountManager.isAuthorizationValid(inbox.account)
        ) { info, authorized ->
            UserInfoModel(
                displayName = info?.accountDisplayName?.takeIf { it.isNotBlank() } ?: inbox.inboxEmail,
                email = inbox.inboxEmail,
                isPremium = info?.isPremium ?: false,
                isAuthorized = authorized != false
            )
        }.stateIn(scope, SharingStarted.Eagerly, UserInfoModel(inbox.inboxEmail, inbox.inboxEmail, false, true))
}
