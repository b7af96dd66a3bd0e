/*
 * Draws an account avatar as a 40 dp circle with up to two 12 dp dots over its corners. The
 * premium dot goes bottom-end and the sign-in dot top-end, so both can show at once without
 * covering each other.
 */
package cz.obrirel.emailclient.menu.view.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import cz.obrirel.emailclient.imgloading.model.IImageSource
import cz.obrirel.emailclient.ui.theme.EmailTheme
import cz.obrirel.emailclient.ui.widget.Image

/**
 * The account's round avatar. A premium account gets a gold dot, an account whose sign-in is no
 * longer valid a red one.
 */
@Composable
fun UserAvatar(
    avatar: IImageSource,
    isPremium: Boolean,
    isAuthorized: Boolean,
    modifier: Modifier = Modifier,
) {
    // The outer box is the same 40 dp as the image, so the badges align to the avatar's own
    // corners.
    Box(modifier = modifier.size(40.dp)) {
        Image(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(EmailTheme.colors.menu.avatarBackground),
            source = avatar
        )
        if (isPremium) {
            Badge(Color(0xFFFFB300), Modifier.align(Alignment.BottomEnd))
        }
        if (!isAuthorized) {
            Badge(Color(0xFFD32F2F), Modifier.align(Alignment.TopEnd))
        }
    }
}

/**
 * A badge is a plain filled circle; the caller's modifier supplies its alignment inside the avatar
 * box.
 */
@Composable
private fun Badge(color: Color, modifier: Modifier) {
    Box(
        modifier = modifier
            .size(12.dp)
            .clip(CircleShape)
            .background(color)
    )
}
