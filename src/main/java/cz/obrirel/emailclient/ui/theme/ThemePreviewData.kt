/*
 * Supplies every AppTheme entry as a preview parameter, so a preview renders once per theme.
 */
package cz.obrirel.emailclient.ui.theme

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import cz.obrirel.emailclient.theme.AppTheme

class ThemePreviewData : CollectionPreviewParameterProvider<AppTheme>(
    AppTheme.entries,
)
