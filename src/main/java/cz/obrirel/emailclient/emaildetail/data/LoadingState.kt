/*
 * Sealed set of loading states, in which only Error carries data, the failure's Throwable.
 */
package cz.obrirel.emailclient.emaildetail.data

sealed interface LoadingState {
    data object Idle : LoadingState

    data object InProgress : LoadingState

    data object Success : LoadingState

    data class Error(val exception: Throwable) : LoadingState
}
