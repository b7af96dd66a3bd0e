/*
 * Holds one shared composable lambda that lays out four UserAvatar variants in a start-arranged,
 * top-aligned Row: three use ComposeImageSourcePreview, and one uses a placeholder drawable
 * resource.
 */
package cz.obrirel.emailclient.menu.view.widgets

import android.widget.ImageView

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.imgloading.model.ComposeImageSourcePreview
import cz.obrirel.emailclient.imgloading.model.ResourceImageSource

object `ComposableSingletons$UserAvatarKt` {

    internal val lambda_1: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Across these calls, the two boolean arguments take the pairs true/true, true/false
            // and false/true.
            UserAvatar(ComposeImageSourcePreview(), true, true)
            UserAvatar(ComposeImageSourcePreview(), true, false)
            UserAvatar(ComposeImageSourcePreview(), false, true)
            // The placeholder is passed with CENTER_INSIDE, which scales it uniformly to fit
            // within the bounds without enlarging it.
            UserAvatar(
                ResourceImageSource(R.drawable.ic_avatar_placeholder, ImageView.ScaleType.CENTER_INSIDE),
                false,
                true
            )
        }
    }
}
