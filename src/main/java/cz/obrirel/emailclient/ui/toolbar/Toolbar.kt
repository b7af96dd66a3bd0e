/*
 * Draws the app's themed top bar. The overload taking a title string stacks the title and an
 * optional subtitle, adds a back button, and passes both to the overload taking composable slots.
 * That overload wraps a Material 3 TopAppBar in a shadowed Surface and takes its colors from the
 * toolbar palette in LocalEmailColors. Whether the bar is padded below the status bar defaults to
 * the application configuration. The previews render both overloads inside EmailThemePreview.
 */
package cz.obrirel.emailclient.ui.toolbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.compose.LocalEmailColors
import cz.obrirel.emailclient.theme.AppTheme
import cz.obrirel.emailclient.ui.theme.EmailThemePreview

/**
 * Builds the title slot as a top-start column, so the subtitle sits under the title. The back
 * button goes in the navigation slot.
 */
@Composable
fun Toolbar(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    onBack: () -> Unit,
    addStatusBarPadding: Boolean = EmailClientApplication.configuration.underStatusBar,
) {
    Toolbar(
        modifier = modifier,
        title = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(title)

                // Only null skips the second line, so an empty subtitle still adds a blank line in
                // bodySmall style.
                if (subtitle != null)
                    Text(subtitle, style = MaterialTheme.typography.bodySmall)
            }
        },
        navigationIcon = {
            Box(
                modifier = Modifier.size(48.dp),
                contentAlignment = Alignment.Center
            ) {
                // The 48dp Box centers the button in a fixed footprint. The content description is
                // appcompat's up-navigation string, so accessibility services announce the button
                // as navigating up.
                IconButton(
                    onClick = onBack,
                    content = {
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            stringResource(id = androidx.appcompat.R.string.abc_action_bar_up_description)
                        )
                    }
                )
            }
        },
        addStatusBarPadding = addStatusBarPadding
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Toolbar(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    addStatusBarPadding: Boolean = EmailClientApplication.configuration.underStatusBar,
) {
    // The palette is read once here. Its background fills both the Surface and the bar container,
    // so the shadowed surface and the bar show one color.
    val currentColors = LocalEmailColors.current.toolbar

    Surface(
        color = currentColors.background,
        shadowElevation = 4.dp
    ) {
        TopAppBar(
            title = title,
            modifier = Modifier
                .then(if (addStatusBarPadding) Modifier.statusBarsPadding() else Modifier)
                .then(modifier),
            navigationIcon = navigationIcon,
            actions = actions,
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = currentColors.background,
                navigationIconContentColor = currentColors.content,
                titleContentColor = currentColors.content,
                actionIconContentColor = currentColors.content,
            ),
        )
    }
}

@Preview
@Composable
private fun ToolbarTitleNoSubtitlePreview() {
    EmailThemePreview {
        Toolbar(
            modifier = Modifier.fillMaxWidth(1f),
            title = "Title",
            onBack = {}
        )
    }
}

@Preview
@Composable
private fun ToolbarTitleSubtitlePreview() {
    EmailThemePreview {
        Toolbar(
            modifier = Modifier.fillMaxWidth(1f),
            title = "Title",
            subtitle = "Subtitle",
            onBack = {}
        )
    }
}

/**
 * This preview is public and has no Preview annotation. It takes an AppTheme, so other previews
 * can render the bar once per theme. It fills the action slot with a centered row of two buttons
 * and leaves the title empty.
 */
@Composable
fun ToolbarPreview(theme: AppTheme) {
    EmailThemePreview(theme) {
        Toolbar(
            modifier = Modifier.fillMaxWidth(),
            title = {},
            navigationIcon = {
                IconButton(onClick = {}) {
                    Icon(
                        Icons.AutoMirrored.Filled.ArrowBack,
                        ""
                    )
                }
            },
            actions = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = {}) {
                        Icon(Icons.Filled.Menu, "")
                    }

                    IconButton(onClick = {}) {
                        Icon(Icons.Filled.AccountCircle, "")
                    }
                }
            }
        )
    }
}
