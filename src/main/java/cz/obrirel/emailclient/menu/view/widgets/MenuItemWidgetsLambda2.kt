/*
 * Holds a composable lambda that stacks three MenuFolder entries in an 8 dp padded column, each
 * with an empty trailing lambda, so the variants can be rendered together for comparison.
 */
package cz.obrirel.emailclient.menu.view.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cz.obrirel.emailclient.R

internal val MenuItemWidgetsLambda2: @Composable () -> Unit = {
    Column(modifier = Modifier.padding(8.dp)) {
        // The first two calls share icon, title and count and differ only in the final boolean,
        // which isolates that flag's visual effect.
        MenuFolder(
            R.drawable.ic_folder_inbox,
            stringResource(R.string.emailclient_label_inbox),
            123,
            true
        ) {}
        MenuFolder(
            R.drawable.ic_folder_inbox,
            stringResource(R.string.emailclient_label_inbox),
            123,
            false
        ) {}
        // Long title to check text overflow
        MenuFolder(
            R.drawable.ic_folder_inbox,
            "zluta zluta zluta zluta zluta zluta zluta zluta zluta zluta zluta",
            123,
            false
        ) {}
    }
}
