/*
 * Draws one inbox entry as a tappable row made of a round avatar, the address on a single line and
 * an unread count. The model overload collects the count from the model's state flow and forwards
 * plain values to the second overload, which does the layout. Because of this split, the layout
 * overload can also be called with fixed values. An active inbox gets the secondary container fill
 * and a bold address.
 */
package cz.obrirel.emailclient.menu.view.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import cz.obrirel.emailclient.imgloading.model.IImageSource
import cz.obrirel.emailclient.menu.viewmodel.model.IInboxMenuModel
import cz.obrirel.emailclient.ui.theme.EmailTheme
import cz.obrirel.emailclient.ui.widget.Image

/** A shared inbox row of the header's list; 40 dp high, as MenuHeader counts it. */
@Composable
fun MenuInbox(
    model: IInboxMenuModel,
    onInboxSelected: (IInboxMenuModel) -> Unit,
) {
    // collectAsState recomposes this function when the count changes, and null becomes 0, which
    // hides the counter. The click lambda closes over model, so the callback gets back the same
    // model that was passed in.
    val unread by model.unreadCountModel.unreadCount.collectAsState()
    MenuInbox(model.avatar, model.email, unread ?: 0, model.isActive) { onInboxSelected(model) }
}

@Composable
fun MenuInbox(
    avatar: IImageSource,
    email: String,
    unreadCount: Int,
    isActive: Boolean,
    onClick: () -> Unit,
) {
    // Order matters here. clip comes before background, so the fill takes the small shape, and
    // clickable comes after both, so the ripple is clipped too. padding comes last and insets only
    // the content, not the touch area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .clip(MaterialTheme.shapes.small)
            .background(if (isActive) MaterialTheme.colorScheme.secondaryContainer else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar is drawn at 24 dp and clipped to a circle.
        Image(modifier = Modifier.size(24.dp).clip(CircleShape), source = avatar)
        // weight(1f) lets the address take the width left over beside the avatar and the count. A
        // long address is then ellipsized instead of pushing the count off the row.
        Text(
            text = email,
            color = EmailTheme.colors.text.primary,
            fontWeight = if (isActive) FontWeight.Bold else FontWeight.Normal,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp)
        )
        // Zero or negative counts draw nothing; 12 shows "12".
        if (unreadCount > 0) {
            Text(text = unreadCount.toString(), color = EmailTheme.colors.text.secondary)
        }
    }
}
