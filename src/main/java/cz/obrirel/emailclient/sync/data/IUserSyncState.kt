/*
 * Read-only observable view of an inbox's sync flag and status.
 */
package cz.obrirel.emailclient.sync.data

import androidx.lifecycle.LiveData

interface IUserSyncState {

    val hasBeenSynchronized : LiveData<Boolean>

    val currentState : LiveData<SyncStatus>
}
