package cz.obrirel.emailclient.ui.theme

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * Marks a preview drawn through [EmailLightDarkThemesPreview] (the function): light and dark
 * system mode.
 */
@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class EmailLightDarkThemesPreview

/** Marks a preview drawn through [EmailThemePreview] (the function) for one app theme. */
@Preview
annotation class EmailThemePreview
