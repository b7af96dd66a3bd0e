/*
 * Renders the accounts part of the settings screen with Compose. The public AccountsSettingsItem
 * collects the model's account groups as state and passes the plain list to a private overload.
 * That overload draws each group as a main-account row followed by divider-separated
 * shared-account rows. Clicking a row logs a stats event when the row carries stats data, then
 * calls showSettingsSection with InboxSettings for that inbox. InboxSettingsItem draws a single
 * account and picks the main or shared row style from isStandardInbox.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import cz.obrirel.emailclient.imgloading.model.IImageSource
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.inbox.model.InboxAvatarModel
import cz.obrirel.emailclient.preferences.generic.model.InboxAvatarGroupModel
import cz.obrirel.emailclient.preferences.generic.model.SettingsModel
import cz.obrirel.emailclient.preferences.generic.model.SettingsSection
import cz.obrirel.emailclient.stats.EmailStats
import cz.obrirel.emailclient.ui.theme.EmailTheme
import cz.obrirel.emailclient.ui.widget.Image

@Composable
fun AccountsSettingsItem(
    model: SettingsModel.AccountsSettingsModel,
    showSettingsSection: (SettingsSection) -> Unit
) {
    // Each new list the state flow emits recomposes this item, so added or removed accounts show
    // up without any other trigger.
    val inboxGroups by model.accounts.collectAsState()
    // Overload resolution picks the private list-taking version, which keeps the rendering
    // independent of the flow.
    AccountsSettingsItem(inboxGroups, showSettingsSection)
}

@Composable
private fun AccountsSettingsItem(//renders list of accounts
    inboxGroups: List<InboxAvatarGroupModel>,
    showSettingsSection: (SettingsSection) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Groups render in list order. An empty list gives an empty column with no rows and no
        // dividers.
        inboxGroups.forEach { InboxGroup(it, showSettingsSection) }
    }
}

@Composable
fun Avatar(
    avatar: IImageSource,
    avatarSize: Dp,
    modifier: Modifier = Modifier
) {
    // The caller's modifier applies only to the outer box, so the caller controls placement while
    // the image size stays fixed by avatarSize.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Modifier order matters here: size, then clip, then background, so the theme background
        // fills only the circle behind the image and not a square.
        Image(
            modifier = Modifier
                .size(avatarSize)
                .clip(CircleShape)
                .background(EmailTheme.colors.all.avatarBackground),
            source = avatar
        )
    }
}

@Composable
private fun InboxGroup(//renders group of accounts: main account and its shared accounts
    model: InboxAvatarGroupModel,
    showSettingsSection: (SettingsSection) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MainInboxRow( //renders main account
            inbox = model.mainInbox,
            onClick = {
                model.mainInbox.statsData?.let {
                    // statsData is optional. When it is null the click is not logged, but the
                    // navigation call below still runs.
                    EmailStats.logSettingsAccountSettingsClick(
                        it.index,
                        it.totalCount
                    )
                }
                showSettingsSection(SettingsSection.InboxSettings(model.mainInbox.inbox))
            },
        )
        // A divider is drawn before every shared row, so it separates the main row from the first
        // shared row and each shared row from the next.
        model.sharedInboxes.forEach { //renders shared accounts
            // The 72dp inset is 16dp row padding plus the 40dp avatar box plus 16dp text padding,
            // so the line starts exactly under the email text.
            HorizontalDivider(modifier = Modifier.padding(start = 72.dp))
            // A 40dp box matches the main row's 40dp avatar. The 24dp shared avatar is centred in
            // it, at 24 to 48dp, under the main avatar at 16 to 56dp.
            SharedInboxRow(
                inbox = it,
                avatarContainerWidth = 40.dp,
                onClick = {
                    it.statsData?.let { statsData ->
                        EmailStats.logSettingsAccountSettingsClick(
                            statsData.index,
                            statsData.totalCount,
                        )
                    }
                    showSettingsSection(SettingsSection.InboxSettings(it.inbox))
                },
            )
        }
        // A full-width divider closes each group. A group with no shared inboxes is just the main
        // row plus this divider.
        HorizontalDivider()
    }
}

@Composable
fun SharedInboxRow(
    inbox: InboxAvatarModel,
    avatarContainerWidth: Dp = 24.dp,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the click area covers the whole 48dp row including the
    // 16dp side padding.
    Row(
        modifier = Modifier
            .height(48.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The default 24dp width equals the avatar size, so the avatar fills the box unless a
        // caller passes a wider value.
        Box(
            modifier = Modifier.width(avatarContainerWidth),
            contentAlignment = Alignment.Center,
        ) {
            Avatar(
                avatar = inbox.avatar,
                avatarSize = 24.dp,
            )
        }
        // weight(1f) gives the email all the width left over, pushing the arrow to the end. A long
        // address is cut to one line with an ellipsis.
        Column(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = inbox.email,
                color = EmailTheme.colors.text.primary,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // LocalContentColor is overridden only inside this block, so the arrow gets the theme's
        // normal icon color while the rest of the row keeps the ambient color.
        CompositionLocalProvider(LocalContentColor provides EmailTheme.colors.icon.normal) {
            RightArrowIcon()
        }
    }
}

@Composable
private fun MainInboxRow( //renders main account row
    inbox: InboxAvatarModel,
    onClick: () -> Unit,
) {
    // Unlike the shared row, the main row is 56dp tall and places its 40dp avatar directly, with
    // no sizing box.
    Row(
        modifier = Modifier
            .height(56.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Avatar(
            avatar = inbox.avatar,
            avatarSize = 40.dp,
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // No explicit style is set, so this text uses the ambient text style rather than the
            // shared row's bodyMedium.
            Text(
                text = inbox.email,
                color = EmailTheme.colors.text.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        CompositionLocalProvider(LocalContentColor provides EmailTheme.colors.icon.normal) {
            RightArrowIcon()
        }
    }
}

@Composable
fun InboxSettingsItem(
    model: SettingsModel.InboxModel,
    showSettingsSection: (SettingsSection) -> Unit
) {
    InboxRow(model.inboxAvatarModel, showSettingsSection)
}

@Composable
private fun InboxRow(//renders 1 account
    model: InboxAvatarModel,
    showSettingsSection: (SettingsSection) -> Unit
) {
    // Standard inboxes get the larger main-row look and others the shared-row look. On this path
    // no stats are logged, unlike in InboxGroup.
    if (model.inbox.isStandardInbox) {
        MainInboxRow(model) {
            showSettingsSection(SettingsSection.InboxSettings(model.inbox))
        }
    } else {
        SharedInboxRow(
            inbox = model,
            onClick = { showSettingsSection(SettingsSection.InboxSettings(model.inbox)) },
        )
    }
}

@Preview
@Composable
private fun MainInboxRowPreview() {
    EmailTheme {
        MainInboxRow(
            inbox = InboxAvatarModel(Inbox(1, 1, "test@mail.example", "test@mail.example"))
        ) { }
    }
}

@Preview
@Composable
private fun SharedInboxRowPreview() {
    EmailTheme {
        SharedInboxRow(
            inbox = InboxAvatarModel(Inbox(1, 2, "test@mail.example", "nooreply@mail.example")),
            onClick = { }
        )
    }
}

/**
 * One main inbox with two shared ones, so the preview shows both inset dividers and the closing
 * full-width divider.
 */
@Preview
@Composable
private fun InboxGroupPreview() {
    EmailTheme {
        InboxGroup(
            model = InboxAvatarGroupModel(
                InboxAvatarModel(Inbox(1, 1, "test@mail.example", "test@mail.example")),
                listOf(
                    InboxAvatarModel(Inbox(1, 2, "test@mail.example", "nooreply@mail.example")),
                    InboxAvatarModel(Inbox(1, 3, "test@mail.example", "blogger@mail.example"))
                )
            ), {}
        )
    }
}
