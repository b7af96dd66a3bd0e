/*
 * Holds a composable lambda that stacks three MenuColoredLabel entries in an unpadded column, each
 * passing 0, false and an empty trailing lambda.
 */
package cz.obrirel.emailclient.menu.view.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import cz.obrirel.emailclient.R

internal val MenuItemWidgetsLambda3: @Composable () -> Unit = {
    Column {
        MenuColoredLabel(
            R.drawable.ic_label,
            "gray1",
            Color.LightGray,
            Color.White,
            0,
            false
        ) {}
        // This call and the next use the same two colors and differ only in title length, so any
        // layout change between them comes from the text alone.
        MenuColoredLabel(
            R.drawable.ic_label,
            "zluta",
            Color(0xFFFFB300),
            Color.Black,
            0,
            false
        ) {}
        // Long title to check text overflow
        MenuColoredLabel(
            R.drawable.ic_label,
            "zluta zluta zluta zluta zluta zluta zluta zluta zluta zluta zluta",
            Color(0xFFFFB300),
            Color.Black,
            0,
            false
        ) {}
    }
}
