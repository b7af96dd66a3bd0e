/*
 * Helpers that turn a single Dp into an empty layout gap, running across in rows and lazy list
 * items and down in columns and lazy list items, so callers need not build the size modifier
 * themselves.
 */
package cz.obrirel.emailclient.ui.widget

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun RowScope.Spacer(size: Dp) {
    Spacer(Modifier.width(size))
}

@Composable
fun ColumnScope.Spacer(size: Dp) {
    Spacer(Modifier.height(size))
}

/** Convenience for LazyList items */
@Composable
fun LazyItemScope.ColumnSpacer(size: Dp) {
    Spacer(Modifier.height(size))
}

@Composable
fun LazyItemScope.RowSpacer(size: Dp) {
    Spacer(Modifier.width(size))
}

/** Plain spacer sized by the given [modifier] */
@Composable
fun Spacer(modifier: Modifier) {
    // The qualified name sends this call to the Compose foundation Spacer rather than to this
    // same-named function.
    androidx.compose.foundation.layout.Spacer(modifier)
}
