/*
 * Renders the header row of a debug log screen: a filter selector on the left that fills the spare
 * width, followed by three square icon buttons. Beyond the dropdown's open flag it holds no state
 * of its own. The chosen filter and the list of filter names come from the caller, and every user
 * action goes back out through the callbacks. FilterMenu builds the dropdown from those names and
 * toggles it when its label is tapped, while ActionButton gives each icon its own touch target.
 */
package cz.obrirel.emailclient.debug.view.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.debug.logger.HttpRequestStats
import cz.obrirel.emailclient.theme.AppTheme
import cz.obrirel.emailclient.ui.theme.EmailTheme
import cz.obrirel.emailclient.ui.theme.EmailThemePreview
import cz.obrirel.emailclient.ui.widget.DropdownMenu
import cz.obrirel.emailclient.ui.widget.DropdownMenuItem
import cz.obrirel.emailclient.ui.widget.rememberDropdownMenuState

@Composable
fun DebugHeaderItem(
    httpRequestStats: HttpRequestStats,
    selectedFilter: String,
    filterTypes: List<String>,
    scrollToTop: () -> Unit,
    shareLog: () -> Unit,
    clear: () -> Unit,
    onFilterSelect: (String) -> Unit,
) {
    Column(
        modifier = Modifier.padding(start = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) lets the filter take all the width left after the three 56dp buttons. The
            // 56dp minimum height matches the buttons, so the label and arrow line up with the
            // icons.
            FilterMenu(
                Modifier.weight(1f).heightIn(min = 56.dp).align(Alignment.CenterVertically), selectedFilter,
                filterTypes, onFilterSelect
            )

            // The three buttons are laid out in call order, so this order is the order shown on
            // screen.
            ActionButton(resId = R.drawable.ic_scroll_to_top, onClick = scrollToTop)
            ActionButton(resId = R.drawable.ic_share, onClick = shareLog)
            ActionButton(resId = R.drawable.ic_trash, onClick = clear)
        }
    }
}

@Composable
private fun ActionButton(
    @DrawableRes resId: Int,
    onClick: () -> Unit,
){
    // The 56dp Box, not the icon itself, is the clickable area, which gives a larger touch target
    // around the centered icon.
    Box(
        Modifier.size(56.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(id = resId),
            contentDescription = null,
            tint = EmailTheme.colors.icon.normal,
        )
    }
}

@Composable
private fun FilterMenu(
    modifier: Modifier,
    selectedItem: String,
    items: List<String>,
    onSelected: (String) -> Unit
) {
    val dropdownState = rememberDropdownMenuState()
    // The menu and the label row below share dropdownState. Picking an item only reports it
    // through onSelected, so the label changes only once the caller passes a new selectedItem.
    DropdownMenu(
        state = dropdownState
    ) {
        // Items appear in list order. An empty list gives an empty menu, and duplicate names give
        // separate entries that report the same string.
        items.forEach { item ->
            DropdownMenuItem(
                state = dropdownState,
                onClick = {
                    onSelected(item)
                }
            ) {
                Text(text = item)
            }
        }
    }
    // Tapping the selected filter opens or closes the dropdown
    Row(
        modifier = modifier.clickable(
            onClick = {
                dropdownState.toggle()
            }
        ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = selectedItem,
            color = EmailTheme.colors.text.primary,
            fontSize = 14.sp,
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_drop_down),
            tint =  EmailTheme.colors.icon.normal,
            contentDescription = null
        )
    }
}

/**
 * Shows the header in the given theme with zeroed stats, four sample filters with "DO" selected,
 * and callbacks that do nothing.
 */
@Composable
private fun DebugHeaderItemPreview(theme: AppTheme) {
    EmailThemePreview(theme = theme) {
        DebugHeaderItem(
            httpRequestStats = HttpRequestStats(0, 0L, 0L),
            selectedFilter = "DO",
            filterTypes = listOf(
                "DO", "DB", "UI", "Network"
            ),
            scrollToTop = {},
            shareLog = {},
            clear = {},
            onFilterSelect = {},
        )
    }
}
