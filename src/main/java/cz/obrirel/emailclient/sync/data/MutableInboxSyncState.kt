/*
 * Holds one inbox's sync state as LiveData: a persisted flag telling whether the inbox has been
 * synchronized and a transient current SyncStatus. Both setters use postValue, so they may be
 * called from any thread and observers are updated on the main thread. Only the flag is stored in
 * preferences, where it is read back as the initial value.
 */
package cz.obrirel.emailclient.sync.data

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cz.obrirel.emailclient.EmailAppComponents
import cz.obrirel.emailclient.inbox.InboxIds

class MutableInboxSyncState(val context: Context, val inboxIds: InboxIds) : IUserSyncState {

    override val hasBeenSynchronized: LiveData<Boolean> = MutableLiveData(EmailAppComponents.getPreferences(context, inboxIds).getBoolean(KEY_HAS_BEEN_SYNCHRONIZED, false))

    /**
     * Has no value until the first setCurrentState call.
     */
    override val currentState: LiveData<SyncStatus> = MutableLiveData()

    fun setHasBeenSynchronized(isSynchronized : Boolean) {
        // apply() writes asynchronously, so observers may see the new value before it reaches
        // disk.
        EmailAppComponents.getPreferences(context, inboxIds).edit().putBoolean(KEY_HAS_BEEN_SYNCHRONIZED, isSynchronized).apply()
        (hasBeenSynchronized as MutableLiveData<Boolean>).postValue(isSynchronized)
    }

    fun setCurrentState(state : SyncStatus) {
        (currentState as MutableLiveData<SyncStatus>).postValue(state)
    }

    companion object {
        private const val KEY_HAS_BEEN_SYNCHRONIZED = "hasBeenSynchronizedInNative"
    }
}
