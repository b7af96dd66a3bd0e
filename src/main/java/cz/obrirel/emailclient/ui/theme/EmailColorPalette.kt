/*
 * Gathers every UI colour into one immutable value and maps part of it onto a Material 3
 * ColorScheme. Each field has a light-theme default, so a palette is made by overriding only the
 * fields that differ, through the constructor or copy. toColorScheme picks the light or dark
 * builder from isLight. The secondary and tertiary colours both reuse primary, and every
 * on-container colour and onSurfaceVariant reuse textPrimary. Icon, toolbar, text, avatar and
 * drawer fields other than textPrimary are not passed into the scheme.
 */
package cz.obrirel.emailclient.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * The drawerLabel default reads the textPrimary parameter, so a palette that overrides textPrimary
 * but not drawerLabel gets the new text colour as its drawer label too.
 */
data class EmailColorPalette(
    val isLight: Boolean = true,
    val primary: Color = BaseColors.primary,
    val onPrimary: Color = Color.White,
    val primaryContainer: Color = Color(0xFFFFDBCE),
    val secondaryContainer: Color = Color(0xFFFFF2E9),
    val tertiaryContainer: Color = Color(0xFFFFDBCE),
    val inversePrimary: Color = Color(0xFFFFDBCE),

    val surface: Color = Color.White,
    val surfaceVariant: Color = Color.White,
    val background: Color = Color.White,

    val icon: Color = Color(0xFF727272),
    val iconDisabled: Color = Color(0xFFBABABA),

    val toolbar: Color = BaseColors.primary,
    val toolbarContent: Color = Color.White,

    val textPrimary: Color = Color(0xDE000000),
    val textSecondary: Color = Color(0x8A000000),
    val textDisabled: Color = Color(0xFFBABABA),
    val textAlert: Color = Color(0xFFD50000),

    val avatarBackground: Color = Color(0xFFE1E1E1),
    val roundPhotoBackground: Color = Color(0xFFF2F2F2),

    val drawerIcon: Color = Color(0xFFA0A0A0),
    val drawerLabel: Color = textPrimary,
) {
    /**
     * Scheme slots not passed below keep the defaults of the chosen library builder.
     */
    fun toColorScheme(): ColorScheme {
        return if (isLight) toLightColorScheme() else toDarkColorScheme()
    }

    private fun toLightColorScheme() = lightColorScheme(
        primary = primary,
        onPrimary = onPrimary,
        primaryContainer = primaryContainer,
        onPrimaryContainer = textPrimary,
        inversePrimary = inversePrimary,

        secondary = primary,
        secondaryContainer = secondaryContainer,
        onSecondaryContainer = textPrimary,

        tertiary = primary,
        tertiaryContainer = tertiaryContainer,
        onTertiaryContainer = textPrimary,

        background = background,

        surface = surface,
        surfaceVariant = surfaceVariant,
        onSurfaceVariant = textPrimary,
    )

    /**
     * The arguments match the light mapping exactly; only the builder differs, so slots not passed
     * here take the dark builder's defaults instead of the light ones.
     */
    private fun toDarkColorScheme() = darkColorScheme(
        primary = primary,
        onPrimary = onPrimary,
        primaryContainer = primaryContainer,
        onPrimaryContainer = textPrimary,
        inversePrimary = inversePrimary,

        secondary = primary,
        secondaryContainer = secondaryContainer,
        onSecondaryContainer = textPrimary,

        tertiary = primary,
        tertiaryContainer = tertiaryContainer,
        onTertiaryContainer = textPrimary,

        background = background,

        surface = surface,
        surfaceVariant = surfaceVariant,
        onSurfaceVariant = textPrimary,
    )
}
