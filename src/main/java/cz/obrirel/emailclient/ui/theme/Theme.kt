package cz.obrirel.emailclient.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import cz.obrirel.emailclient.compose.LocalEmailColors
import cz.obrirel.emailclient.theme.AppTheme

/**
 * Root theme composable for the Seznam Email Client.
 *
 * Provides both:
 * - [MaterialTheme] for Material 3 component compatibility
 * - [LocalEmailColors] custom CompositionLocal for email-specific semantic colors
 *
 * Usage:
 * ```
 * EmailTheme(
 *     theme = AppTheme.Light,
 * ) {
 *     // Your content here
 * }
 * ```
 */
@Composable
fun EmailTheme(
    theme: AppTheme = AppTheme.Default,
    content: @Composable () -> Unit
) {
    // The when has no else branch, so a new AppTheme value will not compile until it is mapped to
    // a palette here.
    val colorPalette = when (theme) {
        AppTheme.Default -> EmailColorPalettes.Default
        AppTheme.Light -> EmailColorPalettes.Light
        AppTheme.Dark -> EmailColorPalettes.Dark
        AppTheme.SBrowserDark -> EmailColorPalettes.SbrowserDark
        AppTheme.SBrowserLight -> EmailColorPalettes.SbrowserLight
    }

    val emailColors = EmailColors.from(colorPalette)

    // Both the custom colors and the Material scheme come from the same palette, so Material
    // components and email-specific colors always match the selected theme.
    CompositionLocalProvider(LocalEmailColors provides emailColors) {
        val materialColorScheme = colorPalette.toColorScheme()
        MaterialTheme(
            colorScheme = materialColorScheme,
            shapes = shapes,
            typography = typography,
            content = content,
        )
    }
}

/**
 * Convenience composable for previews with a surface background.
 */
@Composable
fun EmailThemePreview(
    theme: AppTheme = AppTheme.Default,
    content: @Composable () -> Unit,
) {
    EmailTheme(theme) {
        Surface(
            color = LocalEmailColors.current.surface,
            content = content,
        )
    }
}

/**
 * Generic preview function that renders content for multiple [EmailTheme] variants stacked vertically.
 */
@Composable
fun AllEmailThemesPreview(
    content: @Composable () -> Unit,
) {
    MultipleEmailThemesPreview(listOf(AppTheme.Default, AppTheme.Light, AppTheme.Dark), content)
}

/**
 * Renders only Default and Dark; Light is left out.
 */
@Composable
fun EmailLightDarkThemesPreview(
    content: @Composable () -> Unit,
) {
    MultipleEmailThemesPreview(listOf(AppTheme.Default, AppTheme.Dark), content)
}

/**
 * Generic preview that renders [content] for multiple [EmailTheme] variants stacked vertically.
 */
@Composable
private fun MultipleEmailThemesPreview(
    collection: Collection<AppTheme>,
    content: @Composable () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Each variant gets its own EmailTheme scope, and content is composed once per theme.
        for (theme in collection) {
            EmailTheme(theme) {
                // LocalEmailColors is read inside this theme's scope, so each surface uses its own
                // variant's color rather than an outer one.
                Surface(
                    color = LocalEmailColors.current.surface,
                    content = content,
                )
            }
        }
    }
}

@Composable
fun LightDarkThemesPreview(content: @Composable () -> Unit) {
    MultipleEmailThemesPreview(listOf(AppTheme.Default, AppTheme.Dark), content)
}
