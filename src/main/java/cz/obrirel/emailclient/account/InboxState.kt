/*
 * Describes the current inbox as one sealed, Parcelable state so it can be saved to and restored
 * from a Bundle; the loading, error and unsupported states keep the account and inbox ids, while
 * Data holds the loaded Inbox.
 */
package cz.obrirel.emailclient.account

import android.os.Parcelable
import cz.obrirel.auth.SznUser
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.inbox.InboxIds
import kotlinx.parcelize.Parcelize

sealed class InboxState : Parcelable {

    @Parcelize
    object NoAccount : InboxState()

    @Parcelize
    data class Loading(val account: SznUser, val inboxIds: InboxIds) :
        InboxState()

    @Parcelize
    data class Data(val inbox: Inbox) : InboxState()

    @Parcelize
    data class LoadingError(val account: SznUser, val inboxIds: InboxIds) :
        InboxState()

    @Parcelize
    data class Unsupported(val account: SznUser, val inboxIds: InboxIds) :
        InboxState()

    @Parcelize
    object Initializing : InboxState()
}
