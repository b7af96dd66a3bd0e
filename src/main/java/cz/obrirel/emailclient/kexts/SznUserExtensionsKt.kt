/*
 * Creates a native inbox account from the user's account name and user id.
 */
package cz.obrirel.emailclient.kexts

import cz.obrirel.auth.SznUser
import cz.obrirel.emailclient.core.jni.account.NInbox

fun SznUser.toNativeAccount(): NInbox {
    return NInbox(accountName, userId)
}
