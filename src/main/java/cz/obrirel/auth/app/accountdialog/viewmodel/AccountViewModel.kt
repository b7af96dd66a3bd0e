/*
 * Wraps one account for display by turning the profile provider's flows and the authorization flow
 * into StateFlows in the given scope. Profile info is shared once as userInfo and then mapped into
 * the name, premium and warning values. Each upstream runs only while it has subscribers. Fallback
 * values are shown until the flows emit.
 */
package cz.obrirel.auth.app.accountdialog.viewmodel

import androidx.lifecycle.MutableLiveData
import cz.obrirel.auth.SznUser
import cz.obrirel.auth.profile.UserInfo
import cz.obrirel.auth.profile.UserProfileProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class AccountViewModel(
    val user: SznUser,
    private val userProfileProvider: UserProfileProvider,
    isActive: Boolean,
    isAuthorized: Flow<Boolean>,
    val coroutineScope: CoroutineScope
) {

    /**
     * Starts as null until the provider emits, and every derived flow below handles that null.
     */
    private var userInfo = userProfileProvider.obtainUserInfo(user)
        .stateIn(coroutineScope, SharingStarted.WhileSubscribed(), null)
    val isActive = MutableLiveData(isActive)
    /**
     * Starts as true, so the account is not shown as unauthorized before the first check arrives.
     */
    val isAuthorized = isAuthorized
        .stateIn(coroutineScope, SharingStarted.WhileSubscribed(), true)
    val accountName: String = user.accountName
    val userName = userInfo.map { ui -> resolveUserName(ui) }
        .stateIn(coroutineScope, SharingStarted.WhileSubscribed(), resolveUserName(null))
    val avatarUrl = userProfileProvider.obtainUserAvatarUrl(user)
        .stateIn(coroutineScope, SharingStarted.WhileSubscribed(), "")
    val isPremium = userInfo.map { ui -> ui?.isPremium ?: false }
        .stateIn(coroutineScope, SharingStarted.WhileSubscribed(), false)
    val hasWarning = userInfo.map { ui -> ui?.hasWarning ?: false }
        .stateIn(coroutineScope, SharingStarted.WhileSubscribed(), false)

    /**
     * Prefers the full name. For example, first name "X" with an empty last name gives "X", and
     * both empty gives accountDisplayName.
     */
    private fun resolveUserName(ui: UserInfo?): String =
        if (ui == null) {
            user.accountName
        } else if (ui.firstname.isNotEmpty() && ui.lastname.isNotEmpty()) {
            ui.firstname + " " + ui.lastname
        } else if (ui.firstname.isNotEmpty()) {
            ui.firstname
        } else if (ui.lastname.isNotEmpty()) {
            ui.lastname
        } else {
            ui.accountDisplayName
        }
}
