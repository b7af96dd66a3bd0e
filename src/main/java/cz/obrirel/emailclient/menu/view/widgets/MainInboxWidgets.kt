/*
 * Renders the account row at the top of the main-inbox menu: a clickable 56dp row with the user's
 * avatar, name and address, and a trailing icon slot. MenuMainInboxRow collects
 * model.userInfoModel as Compose state, so every new UserInfoModel emitted by the flow recomposes
 * the row. The avatar image comes from model.avatar, while the premium and authorized flags come
 * from the collected user info. The previews each wrap a generated model and replace only its
 * userInfoModel, to show a full name, a blank name and a long address.
 */
package cz.obrirel.emailclient.menu.view.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import cz.obrirel.emailclient.account.userinfo.UserInfoModel
import cz.obrirel.emailclient.imgloading.model.IImageSource
import cz.obrirel.emailclient.menu.viewmodel.model.IMainInboxMenuModel
import cz.obrirel.emailclient.menu.view.util.MenuPreviewDataProvider
import cz.obrirel.emailclient.ui.theme.EmailLightDarkThemesPreview
import cz.obrirel.emailclient.ui.theme.EmailTheme

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The default icon is an invisible 24dp spacer, so the text column ends in the same place as when
 * a 24dp icon is passed.
 */
@Composable
fun MenuMainInboxRow(
    model: IMainInboxMenuModel,
    onRowClicked: () -> Unit,
    icon: @Composable () -> Unit = {
        Spacer(
            modifier = Modifier
                .size(24.dp)
                .alpha(0f)
        )
    },
) {

    // Brings the theme colors into scope, so text.primary and text.secondary below resolve against
    // EmailTheme.colors.
    with(EmailTheme.colors) {
        // collectAsState starts from the StateFlow's current value, so userInfo already has a
        // value on the first frame.
        val userInfo by model.userInfoModel.collectAsState()

        // clip comes before clickable so the click ripple is bounded by the small rounded shape.
        Row(
            modifier = Modifier
                .height(56.dp)
                .clip(MaterialTheme.shapes.small)
                .clickable(onClick = onRowClicked),
            verticalAlignment = Alignment.CenterVertically
        ) {

            UserAvatar(
                model.avatar,
                userInfo.isPremium,
                userInfo.isAuthorized,
                modifier = Modifier.padding(start = 10.dp, end = 12.dp)
            )

            // weight(1f) gives the column all the width left after the avatar and the icon, so
            // long text is cut with an ellipsis instead of pushing the icon out of the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
                    .padding(end = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A name that is empty or only whitespace produces no title line; the no-name
                // preview therefore shows only the address.
                if (userInfo.displayName.isNotBlank()) {
                    Text(
                        text = userInfo.displayName,
                        color = text.primary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                // The e-mail is shown only when it differs from the display name
                if (userInfo.displayName != userInfo.email) {
                    // With a name of "" and an address, the two differ, so the address is still
                    // shown. If both are empty, the title is skipped as blank and the address is
                    // skipped as equal, leaving the column empty.
                    Text(
                        text = userInfo.email,
                        color = text.secondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            // Drawn last, so the icon sits at the trailing end after the weighted column.
            icon()
        }
    }


}

@Preview
@Composable
fun MenuMainInboxRowPreview() {
    EmailLightDarkThemesPreview {
        MenuMainInboxRow(
            model = object : IMainInboxMenuModel by MenuPreviewDataProvider.generateMainInboxMenuModel("alex.example@mail.example") {
                // Every other member is delegated to the generated model; only the user info is
                // replaced.
                override val userInfoModel: StateFlow<UserInfoModel> = MutableStateFlow(
                    UserInfoModel(
                        displayName = "Alex Example",
                        email = "alex.example@mail.example",
                        isPremium = true,
                        isAuthorized = true
                    )
                )
            },
            onRowClicked = { }
        )
    }
}

@Preview
@Composable
fun MenuMainInboxRowNoNamePreview() {
    EmailLightDarkThemesPreview {
        MenuMainInboxRow(
            model = object : IMainInboxMenuModel by MenuPreviewDataProvider.generateMainInboxMenuModel("alex.example@mail.example") {
                // An empty name exercises the blank-name branch, leaving the address as the only
                // line.
                override val userInfoModel: StateFlow<UserInfoModel> = MutableStateFlow(
                    UserInfoModel(
                        displayName = "",
                        email = "alex.example@mail.example",
                        isPremium = false,
                        isAuthorized = true
                    )
                )
            },
            onRowClicked = { }
        )
    }
}

@Preview
@Composable
fun MenuMainInboxRowLongEmailPreview() {
    EmailLightDarkThemesPreview {
        MenuMainInboxRow(
            model = object : IMainInboxMenuModel by MenuPreviewDataProvider.generateMainInboxMenuModel("alex.example@mail.example") {
                // A long address checks single-line ellipsis, with both flags false for the
                // avatar.
                override val userInfoModel: StateFlow<UserInfoModel> = MutableStateFlow(
                    UserInfoModel(
                        displayName = "Alex Example",
                        email = "a.very.long.example.address.for.preview@mail.example",
                        isPremium = false,
                        isAuthorized = false
                    )
                )
            },
            onRowClicked = { }
        )
    }
}
