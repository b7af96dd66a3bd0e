/*
 * Builds the avatar shown for an inbox: it takes the display email from the inbox's inboxEmail,
 * asks PublicAvatarProvider for a URL, and combines that URL image with a bundled placeholder
 * drawable. StatsData optionally carries an index and a total count.
 */
package cz.obrirel.emailclient.inbox.model

import androidx.compose.runtime.Immutable
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.imgloading.model.CompositeImageSource
import cz.obrirel.emailclient.imgloading.model.IImageSource
import cz.obrirel.emailclient.imgloading.model.ISingleImageSource
import cz.obrirel.emailclient.imgloading.model.ResourceImageSource
import cz.obrirel.emailclient.imgloading.model.UrlImageSource
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.utils.avatar.PublicAvatarProvider

open class InboxAvatarModel(
    final override val inbox: Inbox,
    val statsData: StatsData? = null
) : IInboxAvatarModel {

    override val email: String = inbox.inboxEmail
    final override val avatarUrl = PublicAvatarProvider.getAvatarUrl(inbox)
    /**
     * This must stay below avatarUrl, because Kotlin runs property initializers in declaration
     * order.
     */
    override val avatar: IImageSource = CompositeImageSource(UrlImageSource(avatarUrl), getPlaceholder())

    private fun getPlaceholder(): ISingleImageSource {
        return ResourceImageSource(R.drawable.inbox_avatar_placeholder)
    }

    // --- classes ---

    @Immutable
    data class StatsData(
        val index: Int,
        val totalCount: Int
    )
}
