/*
 * Answers each native sync request with a complete sync of that inbox, tagged "NativeCallback".
 * The call to the controller is launched on the main dispatcher in the given scope, so it runs on
 * the main thread whatever thread the native side uses, and not at all if the scope is cancelled.
 */
package cz.obrirel.emailclient.sync

import android.util.Log
import cz.obrirel.emailclient.core.jni.account.NInbox
import cz.obrirel.emailclient.core.jni.sync.ISyncRequestCallback
import cz.obrirel.emailclient.kexts.toInbox
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Listener for native lib requests to run Sync.
 */
class SyncRequestCallback(
    private val coroutineScope: CoroutineScope,
    private val syncController: ISyncController
) : ISyncRequestCallback {

    override fun onSyncRequested(inbox: NInbox) {
        Log.d("SyncRequestCallback", "onSyncRequested(${inbox.inboxEmail})")
        coroutineScope.launch(Dispatchers.Main) {
            syncController.requestCompleteSync(inbox.toInbox(), "NativeCallback")
        }
    }

}
