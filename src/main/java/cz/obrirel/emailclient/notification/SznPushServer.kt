/*
 * Registers a Firebase token for an inbox with the native push registration manager under the
 * fixed "gcm" provider. register builds the attribute list first, then runs the native call on the
 * IO dispatcher and returns whether it succeeded.
 */
package cz.obrirel.emailclient.notification

import cz.obrirel.emailclient.core.jni.datatype.StringPair
import cz.obrirel.emailclient.core.jni.datatype.StringPairStdVector
import cz.obrirel.emailclient.core.jni.notification.NPushNotificationRegistrationManager
import cz.obrirel.emailclient.errorlogger.ErrorLogger
import cz.obrirel.emailclient.inbox.InboxIds
import cz.obrirel.emailclient.kexts.toNative
import cz.obrirel.kommons.kexts.logD

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SznPushServer(private val nativeManager:NPushNotificationRegistrationManager) {

    companion object {
        private const val PROVIDER_ID:String = "gcm"
    }

    suspend fun register(
        ids: InboxIds,
        instanceId: String,
        firebaseToken: String,
        certificateName: String? = null
    ): Boolean {
        val attrs = StringPairStdVector()
        // The backslash stops Kotlin interpolation, so the literal text ${uid} is sent as the DATA
        // attribute.
        attrs.push_back(StringPair("DATA", "\${uid}"))
        attrs.push_back(StringPair("PRIORITY", "high"))
        // Null, empty or whitespace-only certificate names add no attribute.
        if (!certificateName.isNullOrBlank()) {
            attrs.push_back(StringPair("certificateName", certificateName))
        }
        return withContext(Dispatchers.IO) {
            val result = nativeManager.registerPushNotifications(
                ids.toNative(),
                instanceId,
                firebaseToken,
                PROVIDER_ID,
                attrs
            )
            // A failure is only logged at debug level with the native exception text, and the
            // caller just gets false.
            if (!result.isOk){
                logD(result.exception.what())
            }else{
                logPushTokenRegistered(firebaseToken)
            }
            result.isOk
        }
    }

    /**
     * Records a successful registration by passing a PushTokenRegistered object carrying the full
     * token to ErrorLogger.
     */
    private fun logPushTokenRegistered(firebaseToken: String){
        val e = PushTokenRegistered(firebaseToken)
        ErrorLogger.logException(e)
    }
}
