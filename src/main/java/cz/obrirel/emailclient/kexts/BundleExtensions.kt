package cz.obrirel.emailclient.kexts

import android.os.Bundle

import cz.obrirel.emailclient.core.jni.data.NMessageId

/**
 * A message id in a Bundle (fragment arguments, saved state), stored as the Intent forms store it:
 * two longs under the key plus "_localId" / "_remoteId", -1 for a missing part.
 */
fun Bundle.putMessageId(key: String, id: NMessageId?) {
    putLong("${key}_localId", id?.localId ?: -1L)
    putLong("${key}_remoteId", id?.remoteId ?: -1L)
}

fun Bundle.getMessageId(key: String): NMessageId? {
    val localId = getLong("${key}_localId", -1L)
    val remoteId = getLong("${key}_remoteId", -1L)
    return if (localId < 0L && remoteId < 0L) null else NMessageId(localId, remoteId)
}
