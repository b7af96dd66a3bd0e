package cz.obrirel.emailclient.account.userinfo

/** What the menu shows of an account's user: the name, the address and the two badges. */
data class UserInfoModel(
    val displayName: String,
    val email: String,
    val isPremium: Boolean,
    val isAuthorized: Boolean,
)
