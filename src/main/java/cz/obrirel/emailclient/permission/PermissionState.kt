/*
 * Holds one permission's grant status, whether a prompt can show, and whether it was denied this
 * run.
 */
package cz.obrirel.emailclient.permission

data class PermissionState(
    val permission: Permission,
    val isGranted: Boolean,
    val canShowPrompt: Boolean,
    val wasDeniedThisRun: Boolean
)
