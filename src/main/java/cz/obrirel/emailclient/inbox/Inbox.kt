package cz.obrirel.emailclient.inbox

import android.os.Parcelable
import androidx.compose.runtime.Immutable
import cz.obrirel.auth.SznUser
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Beside the [accountEmail] and [accountId] this class holds also [SznUser] as [account]
 * which is just a wrapper of mentioned properties.
 */
@Parcelize
@Immutable
data class Inbox(override val accountId: Int, override val inboxId: Int, val accountEmail: String, val inboxEmail: String) : InboxIds(accountId, inboxId), Parcelable {
    /**
     * Derived from accountEmail and accountId, so it is not written to the parcel and is rebuilt
     * when the Inbox is recreated.
     */
    @IgnoredOnParcel
    val account = SznUser(accountEmail, accountId)

    /**
     * Standard inbox: inbox id and email equal the account's, so isStandardInbox is true.
     */
    constructor(accountId: Int, accountEmail: String) : this(accountId, accountId, accountEmail, accountEmail)
}
