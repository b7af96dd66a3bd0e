/*
 * Defines the named palettes, each built by overriding fields of EmailColorPalette. Light and
 * SbrowserLight derive from Default through copy, and SbrowserDark derives from Dark, so editing a
 * base palette changes every palette built on it.
 */
package cz.obrirel.emailclient.ui.theme

import androidx.compose.ui.graphics.Color

object EmailColorPalettes {

    val Default = EmailColorPalette()

    val Light = Default.copy(
        secondaryContainer = Color(0x10000000),
        toolbar = Color(0xFFF8F8F8),
        toolbarContent = Color(0xFF343434)
    )

    /**
     * textAlert and drawerIcon are not given here, so the dark palette keeps their light defaults.
     */
    val Dark = EmailColorPalette(
        isLight = false,
        primary = BaseColors.primaryLight,
        onPrimary = Color.White,
        primaryContainer = Color(0xFF7F2B00),
        secondaryContainer = Color(0xFF161618),
        tertiaryContainer = Color(0xFF7F2B00),
        inversePrimary = Color(0xFF7F2B00),

        surface = Color(0xFF121212),
        surfaceVariant = Color(0xFF1B1B1B),
        background = Color(0xFF121212),

        icon = Color(0xFFC9C9C9),
        iconDisabled = Color(0xFF6B6B6B),

        toolbar = Color(0xFF1C1C1C),
        toolbarContent = Color(0xFFE2E2E2),

        textPrimary = Color(0xFFE2E2E2),
        textSecondary = Color(0xFFCCCCCC),
        textDisabled = Color(0xFF5C5C5C),

        avatarBackground = Color(0xFFCCCCCC),
        roundPhotoBackground = Color(0xFF6B7580),

        drawerLabel = Color.White
    )

    val SbrowserLight = Light.copy(
        toolbar = Color.White,
        toolbarContent = BaseColors.primary
    )

    val SbrowserDark = Dark.copy(
        toolbarContent = Dark.primary
    )
}
