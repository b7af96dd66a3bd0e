package cz.obrirel.emailclient.permission

/**
 * Below minApiVersion the permission counts as granted and is never requested.
 */
data class Permission(
    val id: String,
    val minApiVersion: Int,
    /**
     * Permission request may have one time permission option, it should be specified by setting
     * hasOneTimePermissionOption to true.
     */
    val hasOneTimePermissionOption: Boolean = false,
) {
}
