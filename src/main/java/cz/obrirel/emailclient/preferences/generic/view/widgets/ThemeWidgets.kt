/*
 * Draws the theme section of a settings screen from a SettingsModel.ThemeSettingModel: a row of
 * small preview cards, one per available theme, and a switch for following the system theme.
 * ThemePickerItem reads the model's two state flows and turns taps and switch changes into calls
 * to the model's setters. The tick and switch position come only from those flows, so nothing on
 * screen changes until the model emits a new value. Each card is drawn by ThemePreviewCard inside
 * its own theme, so it shows that theme's real surface and toolbar colours.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.preferences.generic.model.SettingsModel
import cz.obrirel.emailclient.theme.AppTheme
import cz.obrirel.emailclient.ui.theme.EmailTheme
import cz.obrirel.emailclient.ui.widget.Spacer
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Collecting both flows as state makes this recompose whenever the model emits. A tap therefore
 * only moves the tick once the model's flow emits the new selection.
 */
@Composable
fun ThemePickerItem(model: SettingsModel.ThemeSettingModel) {
    val selectedTheme by model.selectedTheme.collectAsState()
    val followSystemTheme by model.followSystemTheme.collectAsState()
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(16.dp)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // Cards follow the order of model.themes, and the tick goes on every card equal to
            // selectedTheme, so an empty list leaves the row empty. A selectedTheme missing from
            // the list leaves every card unticked.
            model.themes.forEach { theme ->
                ThemePickerCard(
                    theme = theme,
                    isChecked = theme == selectedTheme,
                    onThemeSelected = { model.setTheme(it) }
                )
            }
        }
        Spacer(32.dp)
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1F) gives the label all the width the switch does not need, which keeps the
            // switch at the row's end.
            Text(
                text = stringResource(id = R.string.emailclient_preference_follow_system_theme),
                modifier = Modifier
                    .weight(1F)
                    .padding(end = 16.dp),
                color = EmailTheme.colors.text.primary
            )
            // The switch shows followSystemTheme as the model reports it, not the value just
            // tapped.
            Switch(
                checked = followSystemTheme,
                onCheckedChange = { model.setFollowSystemTheme(it) }
            )
        }
    }
}

/**
 * Stacks a theme's preview card above its name, read as a string resource from theme.themeName.
 */
@Composable
private fun ThemePickerCard(
    theme: AppTheme,
    isChecked: Boolean,
    onThemeSelected: (AppTheme) -> Unit
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        ThemePreviewCard(
            theme = theme,
            isChecked = isChecked,
            onThemeSelected = onThemeSelected
        )
        Spacer(8.dp)
        Text(
            text = stringResource(id = theme.themeName),
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Sizes are fixed: 72dp wide and 16dp of toolbar above a 72dp body, so 88dp tall in all.
 */
@Composable
private fun ThemePreviewCard(
    theme: AppTheme,
    isChecked: Boolean,
    onThemeSelected: (AppTheme) -> Unit
) {
    val toolbarHeight = 16.dp
    // This is read before entering EmailTheme(theme), so it holds the surrounding theme's surface.
    // Inside the block, EmailTheme.colors.surface is the previewed theme's surface, and the border
    // check compares the two.
    val backgroundColor = EmailTheme.colors.surface
    EmailTheme(
        theme = theme
    ) {
        Surface(
            modifier = Modifier
                .width(72.dp)
                .clickable { onThemeSelected(theme) },
            shape = ShapeDefaults.Small,
            shadowElevation = 2.dp,
            // A dark card shown on the same surface colour needs an outline to stand out
            border = if (theme.isDark && backgroundColor == EmailTheme.colors.surface) {
                // For example, a dark card inside a screen whose surface equals that card's
                // surface gets a 1dp outline in the card's toolbar colour. A light card never gets
                // one.
                BorderStroke(1.dp, EmailTheme.colors.toolbar.background)
            } else {
                null
            }
        ) {
            Box {
                // The top padding reserves the strip that the toolbar surface below covers. In a
                // plain Box the later child draws on top, so the toolbar must stay after this
                // body.
                Box(
                    modifier = Modifier
                        .padding(top = toolbarHeight)
                        .height(72.dp)
                        .fillMaxWidth()
                        .background(EmailTheme.colors.surface),
                    contentAlignment = Alignment.Center
                ) {
                    if (isChecked) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_check),
                            contentDescription = null
                        )
                    }
                }
                // An empty surface whose colour and shadow alone show the theme's toolbar.
                Surface(
                    modifier = Modifier
                        .height(toolbarHeight)
                        .fillMaxWidth(),
                    color = EmailTheme.colors.toolbar.background,
                    shadowElevation = 2.dp
                ) {
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ThemePickerItemPreview() {
    EmailTheme {
        // The setters do nothing, so taps in the preview never move the tick or the switch.
        val model = SettingsModel.ThemeSettingModel(
            themes = listOf(AppTheme.Default, AppTheme.Light, AppTheme.Dark),
            selectedTheme = MutableStateFlow(AppTheme.Default),
            setTheme = {},
            followSystemTheme = MutableStateFlow(false),
            setFollowSystemTheme = {}
        )
        ThemePickerItem(
            model = model
        )
    }
}

/**
 * Shows the same theme's card ticked and unticked, side by side, under the default EmailTheme.
 */
@Preview
@Composable
fun ThemePreview(theme: AppTheme) {
    EmailTheme {
        Surface {
            Row(
                modifier = Modifier.padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                ThemePreviewCard(
                    theme = theme,
                    isChecked = true,
                    onThemeSelected = {}
                )
                ThemePreviewCard(
                    theme = theme,
                    isChecked = false,
                    onThemeSelected = {}
                )
            }
        }
    }
}

/**
 * Same as ThemePreview, but the surrounding theme is AppTheme.Dark. A dark card whose surface
 * matches the Dark surface therefore gets the outline here.
 */
@Preview
@Composable
fun ThemePreviewDark(theme: AppTheme) {
    EmailTheme(AppTheme.Dark) {
        Surface {
            Row(
                modifier = Modifier.padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                ThemePreviewCard(
                    theme = theme,
                    isChecked = true,
                    onThemeSelected = {}
                )
                ThemePreviewCard(
                    theme = theme,
                    isChecked = false,
                    onThemeSelected = {}
                )
            }
        }
    }
}
