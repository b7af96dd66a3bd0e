/*
 * Hands out one coroutine Mutex per account and inbox pair, creating it on first request and
 * caching it, so every caller for the same inbox locks the same Mutex.
 */
package cz.obrirel.emailclient.sync.worker

import android.util.Log
import cz.obrirel.emailclient.inbox.Inbox
import kotlinx.coroutines.sync.Mutex

class SyncMutexProvider {

    val mutexes: HashMap<String, Mutex> = hashMapOf()

    /**
     * Holding the map's lock across lookup and insert stops two threads from creating separate
     * mutexes for one inbox.
     */
    fun getSyncMutex(inbox: Inbox): Mutex = synchronized(mutexes) {
        mutexes[getKey(inbox)] ?: generateMutex(inbox).also {
            mutexes[getKey(inbox)] = it
        }
    }

    private fun generateMutex(inbox: Inbox): Mutex {
        Log.d(TAG, "generateMutex: $inbox")
        return Mutex()
    }

    private fun getKey(inbox: Inbox) = "${inbox.accountId}_${inbox.inboxId}"

    companion object {

        private const val TAG = "SyncMutexProvider"
    }
}
