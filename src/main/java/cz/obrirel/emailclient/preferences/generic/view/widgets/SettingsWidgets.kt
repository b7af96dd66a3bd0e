/*
 * Renders settings-screen entries with Jetpack Compose. SettingsItem picks a composable for each
 * SettingsModel variant, and the button, link and text variants shown here all build on
 * SettingsRow, the shared row layout. Actions are not handled here: navigation and URL opening go
 * back to the caller through the showSettingsSection and openUrl callbacks, so these widgets keep
 * no state of their own. SubsectionItem draws section headers, and two preview composables render
 * sample content.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.compose.LocalEmailColors
import cz.obrirel.emailclient.preferences.generic.model.SettingsModel
import cz.obrirel.emailclient.preferences.generic.model.SettingsSection
import cz.obrirel.emailclient.ui.theme.AllEmailThemesPreview
import cz.obrirel.emailclient.ui.theme.EmailTheme
import cz.obrirel.emailclient.ui.widget.Spacer

@Composable
fun SettingsItem(
    model: SettingsModel,
    showSettingsSection: (SettingsSection) -> Unit,
    openUrl: (String) -> Unit,
    scrollState: ScrollState,
) {
    // Any model type not listed here renders nothing. The scroll state is passed only to
    // SignatureItem, and the section callback only to the item types that navigate.
    when (model) {
        is SettingsModel.ButtonModel -> SettingsButtonItem(model, showSettingsSection)
        is SettingsModel.LinkModel -> SettingsLinkItem(model, openUrl)
        is SettingsModel.TextModel -> SettingsTextItem(model)
        is SettingsModel.StringModel -> SettingsTextItem(model)
        is SettingsModel.SubsectionModel -> SettingsSubsectionItem(model)
        is SettingsModel.ThemeSettingModel -> ThemePickerItem(model)
        is SettingsModel.PinSettingsModel -> PinSettingsItem(model, showSettingsSection)
        is SettingsModel.AccountsSettingsModel -> AccountsSettingsItem(model, showSettingsSection)
        is SettingsModel.InboxModel -> InboxSettingsItem(model, showSettingsSection)
        is SettingsModel.SyncSettingsModel -> SyncSettingsItem(model)
        is SettingsModel.SwitchModel -> SwitchItem(model)
        is SettingsModel.SignatureModel -> SignatureItem(model, scrollState)
        else -> {} // no UI for unknown models
    }
}

/**
 * Tapping the row calls showSettingsSection with the model's section. The icon has no content
 * description, so accessibility services read only the title.
 */
@Composable
private fun SettingsButtonItem(model: SettingsModel.ButtonModel, showSettingsSection: (SettingsSection) -> Unit) {
    SettingsRow(
        title = stringResource(model.title),
        onClick = { showSettingsSection(model.section) },
        leftIcon = {
            Icon(painter = painterResource(model.icon), contentDescription = null)
        },
        rightIcon = {
            RightArrowIcon()
        },
    )
}

/**
 * Draws a section header in the secondary text color, with an optional divider above it. Its
 * bottom padding (8dp) is half its top padding (16dp), which places the title closer to the rows
 * that follow it.
 */
@Composable
fun SubsectionItem(
    title: String,
    withDivider: Boolean = true,
) {
    Column {
        if (withDivider) {
            HorizontalDivider()
        }
        Text(
            text = title,
            modifier = Modifier.padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = 8.dp,
            ),
            color = LocalEmailColors.current.text.secondary,
            style = MaterialTheme.typography.titleSmall,
        )
    }
}

/**
 * Draws the common settings row: an optional left icon, a title, an optional subtitle and an
 * optional right icon. Both texts default to one line and end with an ellipsis. When enabled is
 * false, the text and icons switch to the disabled colors and taps are ignored.
 */
@Composable
fun SettingsRow(
    title: String,
    titleMaxLines: Int = 1,
    subtitle: String? = null,
    subtitleMaxLines: Int = 1,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    leftIcon: (@Composable () -> Unit)? = null,
    rightIcon: (@Composable () -> Unit)? = null,
) {
    val primaryTextColor = if (enabled) EmailTheme.colors.text.primary else EmailTheme.colors.text.disabled
    val secondaryTextColor = if (enabled) EmailTheme.colors.text.secondary else EmailTheme.colors.text.disabled
    val iconColor = if (enabled) EmailTheme.colors.icon.normal else EmailTheme.colors.icon.disabled

    // The row is clickable only when onClick is given, so static rows get no ripple or focus
    // handling. The enabled flag is passed to clickable, so a disabled row keeps its layout but
    // does not react to taps.
    val clickModifier = if (onClick != null) {
        Modifier.clickable(enabled = enabled, onClick = onClick)
    } else {
        Modifier
    }

    // Rows are at least 56dp tall. The click modifier comes before the padding, so the touch area
    // also covers the 16dp side padding.
    Row(
        modifier = Modifier
            .heightIn(min = 56.dp)
            .then(clickModifier)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icons get their color through LocalContentColor, which Icon uses as its default
        // tint, so callers pass icons without setting a color.
        if (leftIcon != null) {
            CompositionLocalProvider(LocalContentColor provides iconColor) {
                leftIcon()
            }
            Spacer(16.dp)
        } else {
            Spacer(0.dp)
        }

        // The weight of 1 gives the text column all the leftover width, so a long title is cut off
        // with an ellipsis instead of pushing the right icon off the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
                .padding(top = 8.dp, bottom = 8.dp),
        ) {
            CompositionLocalProvider(LocalContentColor provides primaryTextColor) {
                Text(
                    text = title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = titleMaxLines,
                )
            }
            // A null or blank subtitle (for example "  ") is left out completely, so the row shows
            // only the title.
            if (subtitle != null && subtitle.isNotBlank()) {
                CompositionLocalProvider(LocalContentColor provides secondaryTextColor) {
                    Text(
                        text = subtitle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = subtitleMaxLines,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }

        // The 16dp gap is added only together with a right icon, so rows without one have no
        // trailing space.
        if (rightIcon != null) {
            Spacer(16.dp)
            CompositionLocalProvider(LocalContentColor provides iconColor) {
                rightIcon()
            }
        }
    }
}

/**
 * The icon variant is chosen when model.icon is set; otherwise the row shows only the text and the
 * arrow.
 */
@Composable
private fun SettingsLinkItem(model: SettingsModel.LinkModel, openUrl: (String) -> Unit) {
    if (model.icon != null) {
        SettingsLinkIconTextItem(model.icon, model.title, model.url, openUrl)
    } else {
        SettingsLinkTextItem(model.title, model.url, openUrl)
    }
}

@Composable
private fun SettingsLinkIconTextItem(
    icon: Int,
    title: Int,
    url: String,
    openUrl: (String) -> Unit,
) {
    // The url is passed to openUrl unchanged when the row is tapped.
    SettingsRow(
        title = stringResource(title),
        onClick = { openUrl(url) },
        leftIcon = {
            Icon(painter = painterResource(icon), contentDescription = null)
        },
        rightIcon = {
            RightArrowIcon()
        },
    )
}

@Composable
private fun SettingsLinkTextItem(title: Int, url: String, openUrl: (String) -> Unit) {
    SettingsRow(
        title = stringResource(title),
        onClick = { openUrl(url) },
        rightIcon = {
            RightArrowIcon()
        },
    )
}

/**
 * Shows a string resource as plain text. Int.MAX_VALUE for titleMaxLines lets the text wrap to any
 * length, and with no onClick the row cannot be tapped.
 */
@Composable
private fun SettingsTextItem(model: SettingsModel.TextModel) {
    SettingsRow(
        title = stringResource(model.text),
        titleMaxLines = Int.MAX_VALUE,
    )
}

/**
 * Works like the overload above, but for a literal string instead of a resource id.
 */
@Composable
private fun SettingsTextItem(model: SettingsModel.StringModel) {
    SettingsRow(
        title = model.text,
        titleMaxLines = Int.MAX_VALUE,
    )
}

/**
 * The auto-mirrored arrow points left in right-to-left layouts. requiredSize keeps it at 24dp even
 * if the parent's constraints differ.
 */
@Composable
fun RightArrowIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
        contentDescription = null,
        modifier = Modifier.requiredSize(24.dp),
    )
}

/**
 * Resolves the model's title resource and passes its divider flag on to SubsectionItem.
 */
@Composable
fun SettingsSubsectionItem(model: SettingsModel.SubsectionModel) {
    SubsectionItem(stringResource(model.title), model.withDivider)
}

/**
 * Shows sample models of the button, subsection, link and text types. The callbacks do nothing, so
 * the empty URLs are never opened.
 */
@Composable
private fun SettingsModelsPreview() {
    val models = listOf(
        SettingsModel.ButtonModel(R.drawable.ic_settings_themes, R.string.emailclient_menu_theme, SettingsSection.Accounts),
        SettingsModel.ButtonModel(
            R.drawable.ic_settings_notifications,
            R.string.emailclient_preference_system_notifications,
            SettingsSection.SystemNotifications
        ),
        SettingsModel.ButtonModel(R.drawable.ic_settings_lock, R.string.emailclient_settings_title_pin, SettingsSection.Pin),
        SettingsModel.ButtonModel(R.drawable.ic_settings_account, R.string.emailclient_settings_title_accounts, SettingsSection.Pin),
        SettingsModel.ButtonModel(R.drawable.ic_settings_account, R.string.emailclient_unsupported_account_dialog_explanation, SettingsSection.Pin),
        SettingsModel.SubsectionModel(R.string.emailclient_preference_information, true),
        SettingsModel.LinkModel(title = R.string.emailclient_preference_terms_and_conditions, url = ""),
        SettingsModel.LinkModel(icon = R.drawable.ic_password, title = R.string.emailclient_preference_terms_and_conditions, url = ""),
        SettingsModel.LinkModel(title = R.string.emailclient_preference_user_data_policy, url = ""),
        SettingsModel.SubsectionModel(R.string.emailclient_menu_app_version, true),
        SettingsModel.TextModel(R.string.emailclient_unsupported_account_dialog_explanation),
        SettingsModel.SubsectionModel(R.string.emailclient_menu_developer_section, false),
        SettingsModel.StringModel("2.4.48 (2044800)"),
    )

    EmailTheme {
        Surface {
            Column {
                models.forEach {
                    // Each item gets its own remembered scroll state.
                    SettingsItem(it, {}, {}, rememberScrollState())
                }
            }
        }
    }
}

/**
 * Shows one fully populated row in every app theme. With titleMaxLines set to 1 and
 * subtitleMaxLines set to 3, the long title is cut off while the subtitle can wrap.
 */
@Composable
fun SettingsRowPreview() = AllEmailThemesPreview {
    SettingsRow(
        title = "To je takový hrozně nudný text ve stylu TextView.",
        titleMaxLines = 1,
        subtitle = "Přejď na desktop verzi",
        subtitleMaxLines = 3,
        onClick = {},
        leftIcon = {
            Icon(painterResource(R.drawable.ic_back), contentDescription = null)
        },
        rightIcon = {
            RightArrowIcon()
        },
    )
}
