/*
 * Builds a full name; trim drops the space when either part is empty.
 */
package cz.obrirel.emailclient.kexts

import cz.obrirel.auth.profile.UserInfo

fun UserInfo.getFullName(): String {
    return "$firstname $lastname".trim()
}
