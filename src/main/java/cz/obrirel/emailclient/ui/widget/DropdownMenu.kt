/*
 * Wraps the Material3 dropdown menu and menu item so that a shared DropdownMenuState decides
 * whether the menu is shown. The menu reads expanded from that state and by default collapses it
 * on dismiss, and each item by default collapses the same state before running its own click
 * handler, so the menu and its items should receive the same state object.
 */
package cz.obrirel.emailclient.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cz.obrirel.emailclient.compose.LocalEmailColors

@Composable
fun DropdownMenu(
    modifier: Modifier = Modifier,
    state: DropdownMenuState = rememberDropdownMenuState(),
    backgroundColor: Color = LocalEmailColors.current.surface,
    contentColor: Color = LocalEmailColors.current.text.primary,
    onDismissRequest: () -> Unit = { state.collapse() },
    content: @Composable ColumnScope.() -> Unit,
) {
    DropdownMenu(
        expanded = state.expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier.background(backgroundColor),
    ) {
        // Sets the content color for everything inside, so items that do not set their own color
        // take contentColor.
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            content()
        }
    }
}

@Composable
fun DropdownMenuItem(
    state: DropdownMenuState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    collapseOnClick: Boolean = true,
    enabled: Boolean = true,
    contentPadding: PaddingValues = MenuDefaults.DropdownMenuItemContentPadding,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable () -> Unit,
) {
    DropdownMenuItem(
        text = { content() },
        onClick = {
            if (collapseOnClick) state.collapse()
            onClick()
        },
        modifier = modifier,
        enabled = enabled,
        contentPadding = contentPadding,
        interactionSource = interactionSource,
    )
}

/**
 * The expanded argument is read only on the first composition, because remember has no keys and
 * later changes to the argument are ignored.
 */
@Composable
fun rememberDropdownMenuState(expanded: Boolean = false): DropdownMenuState =
    remember { DropdownMenuState(expanded) }
