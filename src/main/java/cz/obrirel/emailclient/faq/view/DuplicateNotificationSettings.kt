/*
 * Shows a settings section that lists inboxes, each as a row with an avatar, an email address and
 * a notification switch, followed by a button. The list passed to
 * DuplicateNotificationSettingsContent is walked in order, and each model goes to
 * CustomSharedInboxRow. Switch state lives only inside each row and is never passed back to the
 * caller. The preview builds two sample models and renders the section under light and dark
 * themes.
 */
package cz.obrirel.emailclient.faq.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.inbox.model.InboxAvatarModel
import cz.obrirel.emailclient.preferences.generic.view.widgets.Avatar
import cz.obrirel.emailclient.preferences.generic.view.widgets.SubsectionItem
import cz.obrirel.emailclient.ui.theme.EmailTheme
import cz.obrirel.emailclient.ui.theme.LightDarkThemesPreview
import cz.obrirel.emailclient.ui.widget.Spacer
import kotlin.random.Random

/**
 * Stacks the heading, one row per inbox and the button top to bottom, left-aligned; an empty list
 * leaves just the heading, spacer and button.
 */
@Composable
fun DuplicateNotificationSettingsContent(
    duplicateInboxes: List<InboxAvatarModel>,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The heading text comes from a string resource, so it follows the app's locale.
        SubsectionItem(
            stringResource(id = R.string.emailclient_duplicate_inboxes)
        )

        // Rows appear in list order, and a list with two models yields two rows.
        duplicateInboxes.forEach { duplicateInbox ->
            CustomSharedInboxRow(
                model = duplicateInbox,
                onClick = { }
            )
        }

        // Puts 16 dp of space between the last row, or the heading when there are no rows, and the
        // button.
        Spacer(16.dp )

        Button(
            onClick = { }
        ) {
            Text(
                text = "Vypnout duplicitní notifikace pro tyto účty"
            )
        }
    }
}

/**
 * The default avatarContainerWidth of 24 dp equals the avatar size, so the box fits the avatar
 * exactly; a wider value leaves even space on both sides of the centered avatar.
 */
@Composable
private fun CustomSharedInboxRow(
    model: InboxAvatarModel,
    avatarContainerWidth: Dp = 24.dp,
    onClick: () -> Unit
) {
    // The fixed 48 dp height keeps every row the same size, and the whole row, not just the
    // switch, takes the click.
    Row(
        modifier = Modifier
            .height(48.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Box(
            modifier = Modifier.width(avatarContainerWidth),
            contentAlignment = Alignment.Center
        ) {
            Avatar(model.avatar, 24.dp)
        }

        // Weight 1f gives the email column whatever width is left after the avatar box and the
        // switch, so the switch stays pinned to the right edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // One line with ellipsis keeps a long address from wrapping past the fixed row height.
            Text(
                text = model.email,
                color = EmailTheme.colors.text.primary,
                style = MaterialTheme.typography.bodyMedium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // Placeholder state, picked at random once per row and kept across recompositions
        var checkedLocal by remember(model) { mutableStateOf(Random.nextBoolean()) }
        // The switch reads and writes only checkedLocal, so toggling it recomposes this row alone
        // and nothing outside the row sees the change.
        Switch(
            checked = checkedLocal,
            onCheckedChange = { checkedLocal = it },
            thumbContent = {
                Icon(
                    imageVector = if (checkedLocal) {
                        // The thumb icon follows the switch: the active bell when checked, the
                        // crossed-out bell when not.
                        Icons.Default.NotificationsActive
                    } else {
                        Icons.Default.NotificationsOff
                    },
                    contentDescription = null,
                    modifier = Modifier.size(SwitchDefaults.IconSize),
                )
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = MaterialTheme.colorScheme.surfaceVariant,
                checkedIconColor = MaterialTheme.colorScheme.onSurfaceVariant
            )
        )
    }
}

@LightDarkThemesPreview
@Composable
fun DuplicateNotificationSettingsContentPreview() {
    // Both sample models share the same accountId and inboxId and differ only in their email
    // addresses.
    val emails = listOf(
        InboxAvatarModel(
            Inbox(
                accountId = 0,
                inboxId = 1,
                accountEmail = "test@mail.example",
                inboxEmail = "test2@mail.example"
            )
        ),
        InboxAvatarModel(
            Inbox(
                accountId = 0,
                inboxId = 1,
                accountEmail = "test3@mail.example",
                inboxEmail = "test4@mail.example"
            )
        )
    )

    // Wraps the content in the light and dark theme preview so both color schemes render.
    LightDarkThemesPreview {
        DuplicateNotificationSettingsContent(emails)
    }
}
