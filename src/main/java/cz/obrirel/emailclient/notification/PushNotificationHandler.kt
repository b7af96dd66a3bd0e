/*
 * Handles an incoming push message. It reads a numeric user id from the message data and requests
 * a complete sync of each standard or shared inbox whose id equals it. It then reports receipt to
 * a push confirmation server over FRPC in the background. The inbox lookup blocks the calling
 * thread until the shared inbox lists are fetched. The confirmation runs in the injected coroutine
 * scope on the network dispatcher, and it is skipped when there is no push manager or no token
 * yet.
 */
package cz.obrirel.emailclient.notification

import android.annotation.SuppressLint
import com.google.firebase.messaging.RemoteMessage
import cz.obrirel.emailclient.errorlogger.ErrorLogger
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.inbox.InboxIds
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.sync.ISyncController
import cz.obrirel.emailclient.utils.UiDispatchers
import cz.obrirel.kommons.kexts.logD
import cz.obrirel.kommons.kexts.logE
import cz.obrirel.okhttp.frpc.FrpcDecoder
import cz.obrirel.okhttp.frpc.FrpcObject
import cz.obrirel.okhttp.frpc.OkHttpFrpc
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

class PushNotificationHandler(
    private val coroutineScope: CoroutineScope,
    private val syncController: ISyncController,
    private val inboxManager: IInboxManager,
    private val pushNotificationManager: IPushNotificationManager?,
    internal val httpClient: OkHttpClient,
    private val repository: IEmailRepository
) {
    fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A missing key gives an empty string, which parseInt rejects, so the message ends in the
        // NumberFormatException branch with no sync and no confirmation.
        val userIdStr = remoteMessage.data["szn_uid"] ?: ""
        try {
            val userId = Integer.parseInt(userIdStr)
            ErrorLogger.logException(PushNotificationReceivedException())
            sync(userId)
            sendConfirmation(userId)
        } catch (e: NumberFormatException) {
            logE("Error parsing userId: $e")
            ErrorLogger.logException(e)
        }
    }

    private fun sync(userId: Int) {
        // Collects the standard and shared inboxes whose id matches the pushed user id
        val inboxes = mutableListOf<Inbox>()
        // Blocks so the inbox list is complete before any sync request is made; an id that matches
        // both a parent and one of its shared inboxes adds both.
        runBlocking {
            inboxManager.getStandardInboxes().forEach { parentInbox ->
                if (userId == parentInbox.inboxId) {
                    inboxes.add(parentInbox)
                }

                repository.listSharedInboxes(parentInbox).forEach { sharedInbox ->
                    if (sharedInbox.inboxId == userId) {
                        inboxes.add(sharedInbox)
                    }
                }
            }
        }

        inboxes.forEach { inbox ->
            syncController.saveLastPushToSyncTime(inbox, System.currentTimeMillis())
            syncController.requestCompleteSync(InboxIds(inbox.accountId, inbox.inboxId), "PushNotificationHandler")
        }
    }

    @SuppressLint("CheckResult")
    private fun sendConfirmation(userId: Int) {
        pushNotificationManager?.firebaseToken?.let { firebaseToken ->
            val currentTime = (System.currentTimeMillis() / 1000).toInt()
            val params = HashMap<String, Any>().apply {
                put("rid", userId.toString())
                put("service", "email")
                put("provider", "gcm")
                put("certificate", "default")
                put("deviceToken", firebaseToken)
                put("count", 1)
                put("timeFrom", currentTime)
                put("timeTo", currentTime)
            }
            coroutineScope.launch {
                try {
                    withContext(UiDispatchers.networkDataDispatcher) {
                        // Runs synchronously on the network dispatcher; use closes the response,
                        // and a null body skips the result check.
                        httpClient.newCall(
                            OkHttpFrpc.call(PUSH_CONFIRMATION_URL, "notifyPushMessages2", params)
                        ).execute().use { response ->
                            response.body?.byteStream()?.let {
                                val frpcObject = FrpcDecoder.decode(it)
                                checkConfirmationResult(frpcObject)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure in the call or in decoding is logged here and not rethrown.
                    logE(e.toString())
                    ErrorLogger.logException(e)
                }
            }
        }
    }

    internal fun checkConfirmationResult(frpcObject: FrpcObject) {
        try {
            // Any status other than 200 is reported with the whole decoded object; if reading the
            // status throws, the object is only logged at debug level.
            if (frpcObject.getLong("status") != 200L) {
                ErrorLogger.logException(Exception(frpcObject.toString()))
            }
        } catch (e: Exception) {
            logD(frpcObject.toString())
        }
    }

    companion object {
        private val PUSH_CONFIRMATION_URL = System.getProperty("cz.obrirel.server")?.let { "$it/push/RPC2" } ?: "https://push.service.example:443/RPC2"
    }
}
