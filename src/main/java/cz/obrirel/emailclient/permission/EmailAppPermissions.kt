package cz.obrirel.emailclient.permission

import android.Manifest
import android.os.Build

/**
 * Runtime permissions the client asks for. Each counts as granted below its minApiVersion.
 */
object EmailAppPermissions {

    val postNotifications = Permission(Manifest.permission.POST_NOTIFICATIONS, Build.VERSION_CODES.TIRAMISU)

    val readContacts = Permission(Manifest.permission.READ_CONTACTS, Build.VERSION_CODES.M)

    val writeExternalStorage = Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Build.VERSION_CODES.M)
}
