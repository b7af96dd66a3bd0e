/*
 * Provides two Compose previews of the menu. One shows NoAccountMenuContent inside a fixed-size
 * Material surface. The other renders MenuContent with generated preview data, two sample
 * accounts, three labels, an active label state and two menu sections. Its listener's actions all
 * do nothing, so the preview only exercises layout, not navigation.
 */
package cz.obrirel.emailclient.menu.view

import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.graphics.Insets
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.menu.data.LabelModel
import cz.obrirel.emailclient.menu.data.LabelType
import cz.obrirel.emailclient.menu.data.MenuItem
import cz.obrirel.emailclient.menu.data.MenuSectionModel
import cz.obrirel.emailclient.menu.view.util.MenuPreviewDataProvider
import cz.obrirel.emailclient.menu.viewmodel.ActiveLabelState

@Preview
@Composable
private fun MenuContentSurfacePreview() {
    MaterialTheme {
        // The fixed 320 by 200 dp size gives the no-account content a bounded area to lay out in.
        Surface(
            modifier = Modifier
                .size(320.dp, 200.dp)
        ) {
            NoAccountMenuContent()
        }
    }
}

@Preview
@Composable
private fun MenuContentPreview() {
    MaterialTheme {
        val previewing = MenuPreviewDataProvider.generatePreviewData(2)
        val accounts = listOf(
            MenuPreviewDataProvider.generateMainInboxMenuModel("test@email.example"),
            MenuPreviewDataProvider.generateMainInboxMenuModel("test.other@email.example"),
        )
        val labels = listOf(
            LabelModel(258, "inbox", 10, LabelType.Folder, true, 0, 0),
            LabelModel(330, "sent", 0, LabelType.Folder, true, 0, 0),
            LabelModel(0, "Červená", 20, LabelType.Label, false, 0, 0),
        )
        // The second argument is the same 258 given as the first argument of the inbox LabelModel
        // above, pairing this state with that label.
        val labelState = ActiveLabelState.from(previewing.mainInbox.inbox, 258)
        // The first section has a title and the second omits it, so both section forms appear in
        // one preview. Both reuse the same two items.
        val menuSections = listOf(
            MenuSectionModel(
                items = listOf(
                    MenuItem("password", R.drawable.ic_password, R.string.emailclient_preference_password_change),
                    MenuItem("lock", R.drawable.ic_settings_lock, R.string.emailclient_settings_title_pin),
                ),
                title = R.string.emailclient_duplicate_inboxes,
            ),
            MenuSectionModel(
                items = listOf(
                    MenuItem("password", R.drawable.ic_password, R.string.emailclient_preference_password_change),
                    MenuItem("lock", R.drawable.ic_settings_lock, R.string.emailclient_settings_title_pin),
                ),
            ),
        )

        // Insets.NONE keeps system bar padding out of the preview, and the trailing content lambda
        // is left empty.
        MenuContent(
            windowInsets = Insets.NONE,
            previewData = previewing,
            accountData = accounts,
            fixedLabels = labels,
            labelsState = labelState,
            menuSections = menuSections,
            listener = object : IMenuViewActions {
                override fun closeDrawer() {
                }

                override fun setActiveInbox(inbox: Inbox) {
                }

                override fun openPreferences() {
                }

                override fun addAccount() {
                }

                override fun showAccountOptions() {
                }

                override fun onMenuItemClicked(item: MenuItem) {
                }

                override fun openProblemReport() {
                }

                override fun openAccountPreferences() {
                }
            },
        ) {
        }
    }
}
