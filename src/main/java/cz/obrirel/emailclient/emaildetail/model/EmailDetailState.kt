/*
 * Immutable snapshot of the detail screen: loading state plus a possibly null message.
 */
package cz.obrirel.emailclient.emaildetail.model

import cz.obrirel.emailclient.emaildetail.data.LoadingState
import cz.obrirel.emailclient.emaildetail.data.MessageModel

data class EmailDetailState(
    val loadingState: LoadingState,
    val message: MessageModel?,
) {
    /**
     * True only for the Error subtype, whatever message holds.
     */
    val isLoadingError: Boolean get() = loadingState is LoadingState.Error
}
