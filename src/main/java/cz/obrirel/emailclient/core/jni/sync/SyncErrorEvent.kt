package cz.obrirel.emailclient.core.jni.sync

import cz.obrirel.emailclient.core.jni.account.NInbox

/**
 * One sync error: the inbox, a code of NSyncErrorLoggerCallback and the native log text.
 */
data class SyncErrorEvent(
    val account: NInbox,
    val errorCode: Int,
    val log: String
)
