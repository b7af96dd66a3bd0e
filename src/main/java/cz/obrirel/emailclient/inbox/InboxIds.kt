package cz.obrirel.emailclient.inbox

import android.os.Parcelable
import androidx.compose.runtime.Immutable
import kotlinx.parcelize.Parcelize

/**
 * Class holding just IDs needed to distinguish inboxes.
 */
@Parcelize
@Immutable
open class InboxIds(open val accountId: Int, open val inboxId: Int) : Parcelable {
    /**
     * A single id builds a standard inbox, with inboxId equal to accountId.
     */
    constructor(accountId: Int) : this(accountId, accountId)

    /**
     * Any pair with different ids counts as shared.
     */
    val isStandardInbox: Boolean
        get() = accountId == inboxId

    val isSharedInbox: Boolean
        get() = accountId != inboxId

    /**
     * Compares given inbox IDs and this instance data.
     *
     * @return `true` if both added and also this instances have both [InboxIds.accountId]
     * and [InboxIds.inboxId] equal.
     */
    fun areIdsEqual(other: InboxIds?): Boolean {
        // Compares only the ids, so an Inbox and a plain InboxIds match here even though equals
        // differs.
        if (other == null) return false

        return accountId == other.accountId && inboxId == other.inboxId
    }

    override fun toString(): String = "InboxIds(accountId=$accountId, inboxId=$inboxId)"
}
