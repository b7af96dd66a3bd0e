/*
 * Holds a composable lambda rendering one MenuButton with the add-account icon and string and an
 * empty trailing lambda.
 */
package cz.obrirel.emailclient.menu.view.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cz.obrirel.emailclient.R

internal val MenuItemWidgetsLambda4: @Composable () -> Unit = {
    Column {
        MenuButton(
            R.drawable.ic_add_account,
            stringResource(R.string.emailclient_menu_add_account)
        ) {}
    }
}
