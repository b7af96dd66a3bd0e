/*
 * Pairs a loading state with an optional message, and isLoading and isLoadingError are derived
 * from that state.
 */
package cz.obrirel.emailclient.emaildetail.data

data class EmailDetailModel(
    val loadingState: LoadingState,
    val message: MessageModel?
) {
    val isLoading: Boolean
        get() = loadingState == LoadingState.InProgress
    val isLoadingError: Boolean
        get() = loadingState is LoadingState.Error
}
