/*
 * Pairs each permission the client requests with a version code: M for storage and contacts,
 * TIRAMISU for notifications.
 */
package cz.obrirel.emailclient.permission

import android.Manifest
import android.os.Build

/**
 * The runtime permissions the client asks for.
 */
object EmailAppPermissions {
    val writeExternalStorage = Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Build.VERSION_CODES.M)
    val readContacts = Permission(Manifest.permission.READ_CONTACTS, Build.VERSION_CODES.M)
    val postNotifications = Permission(Manifest.permission.POST_NOTIFICATIONS, Build.VERSION_CODES.TIRAMISU)
}
