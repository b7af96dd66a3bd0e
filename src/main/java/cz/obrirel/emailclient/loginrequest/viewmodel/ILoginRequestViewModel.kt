/*
 * Contract for a view model exposing account, inbox and sync state as flows, plus two reload
 * actions.
 */
package cz.obrirel.emailclient.loginrequest.viewmodel

import cz.obrirel.auth.SznUser
import cz.obrirel.emailclient.account.InboxState
import cz.obrirel.kommons.mvvm.IViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ILoginRequestViewModel : IViewModel {

	val isUserSyncError: StateFlow<Boolean>
	val isInboxLoadingError: StateFlow<Boolean>
	/**
	 * A plain Flow, unlike the others, so it holds no current value; null may be emitted.
	 */
	val hasBeenSynchronized: Flow<Boolean?>
	val activeAccount: StateFlow<SznUser?>
	val hasActiveInbox: StateFlow<Boolean?>
	val activeInbox: StateFlow<InboxState>
	val activeUserSupported: StateFlow<Boolean>
	val instanceId: String

	fun reloadAccountInbox()

	fun requestActiveUserSync()

}
