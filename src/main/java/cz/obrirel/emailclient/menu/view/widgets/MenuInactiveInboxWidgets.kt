/*
 * Builds an inactive account's row by passing a trailing content lambda to MenuMainInboxRow. The
 * lambda shows the unread count, which is collected as Compose state from the model's flow, so the
 * row recomposes whenever the count changes. A null count is treated as 0, and zero or negative
 * counts show nothing; a count of 7 shows "7".
 */
package cz.obrirel.emailclient.menu.view.widgets

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cz.obrirel.emailclient.menu.viewmodel.model.IMainInboxMenuModel
import cz.obrirel.emailclient.ui.theme.EmailTheme

/** Another signed-in account: its main inbox row with the unread count; a tap switches to it. */
@Composable
fun MenuInactiveInboxRow(
    model: IMainInboxMenuModel,
    onMainInboxClick: () -> Unit,
) {
    val unread by model.unreadCountModel.unreadCount.collectAsState()
    MenuMainInboxRow(model = model, onRowClicked = onMainInboxClick) {
        if ((unread ?: 0) > 0) {
            Text(
                text = unread.toString(),
                color = EmailTheme.colors.text.secondary,
                modifier = Modifier.padding(end = 16.dp)
            )
        }
    }
}
