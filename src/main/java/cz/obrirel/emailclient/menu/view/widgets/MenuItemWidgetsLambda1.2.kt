package cz.obrirel.emailclient.menu.view.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cz.obrirel.emailclient.R

/**
 * A single folder entry with fixed sample arguments and an empty trailing lambda.
 */
internal val MenuItemWidgetsLambda1: @Composable () -> Unit = {
    MenuFolder(
        R.drawable.ic_folder_inbox,
        stringResource(R.string.emailclient_label_inbox),
        123,
        false
    ) {}
}
