/*
 * Draws one row of the debug event log, using the row's view model for its text, background colour
 * and whether it can expand. A click toggles a local expanded flag, but only for events that have
 * a description; a long press hands the model to the caller. The content column shows date and
 * type, then the title, and shows the short description only while expanded. A rotating arrow
 * overlays the top-right corner whenever a description exists.
 */
package cz.obrirel.emailclient.debug.view.widgets

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.compose.LocalEmailColors
import cz.obrirel.emailclient.debug.logger.DebugEventWithTime
import cz.obrirel.emailclient.debug.logger.SyncDebugEvent
import cz.obrirel.emailclient.debug.logger.SyncStage
import cz.obrirel.emailclient.debug.viewmodel.DebugEventViewModel
import cz.obrirel.emailclient.theme.AppTheme
import cz.obrirel.emailclient.ui.theme.EmailTheme
import cz.obrirel.emailclient.ui.theme.EmailThemePreview
import cz.obrirel.emailclient.ui.widget.Spacer

/**
 * Debug event row — click to expand the description, long-press invokes [onLongClick].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DebugEventItem(data: DebugEventViewModel, onLongClick: (DebugEventViewModel) -> Unit) {
    // Background rules in priority order: critical events use the alert colour, sync events are
    // tinted by stage, and any other row alternates surface shades by parity. For example, a
    // critical sync error gets the alert colour, not the error tint.
    val backgroundColor = DebugItemColor(data)
    // Remembered without a key, so the flag lasts only while this call stays in composition and
    // starts collapsed each time it enters.
    var isExpanded by remember { mutableStateOf(false) }

    Box(modifier = Modifier
        .fillMaxWidth()
        .background(backgroundColor)
        .combinedClickable(
            onClick = {
                if (data.hasDescription) {
                    // Rows without a description ignore clicks, so their flag stays false and the
                    // description text never shows.
                    isExpanded = !isExpanded
                }
            },
            onLongClick = { onLongClick(data) })
        .padding(8.dp),
        contentAlignment = Alignment.TopStart
    ) {

        // Box stacks children in order, so the icon, composed after the content, draws on top of
        // it at the top-right.
        Content(data, isExpanded)
        if (data.hasDescription) {
            ExpandableIcon(isExpanded, Modifier.align(Alignment.TopEnd))
        }
    }
}

@Composable
private fun Content(model: DebugEventViewModel, isExpanded: Boolean) {
    Column(Modifier, Arrangement.Top, Alignment.Start) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Text(
                text = model.dateTime,
                color = LocalEmailColors.current.text.secondary,
                fontSize = 10.sp
            )
            Spacer(8.dp)
            Text(text = model.type, color = LocalEmailColors.current.text.secondary, fontSize = 10.sp)
        }
        Spacer(2.dp)
        Text(text = model.title, color = LocalEmailColors.current.text.primary, fontSize = 12.sp)
        // The description adds a line to the column, so expanding makes the row taller.
        if (isExpanded) {
            Text(text = model.shortDescription, color = LocalEmailColors.current.text.primary, fontSize = 12.sp)
        }
    }
}

@Composable
private fun DebugItemColor(model: DebugEventViewModel): Color {
    // Takes the wrapped event out of its timestamped holder so its type and stage can be checked.
    val event = model.event.event
    return if (model.isCritical) {
        LocalEmailColors.current.text.alert
    } else {
        // Branches are tried top to bottom; any event that is not a sync event falls through to
        // the parity shades.
        when {
            event is SyncDebugEvent && event.stage == SyncStage.Start -> Color(0x80009688)
            event is SyncDebugEvent && event.stage == SyncStage.Success -> Color(0x804CAF50)
            event is SyncDebugEvent && event.stage == SyncStage.Error -> Color(0x80F44336)
            model.isEven -> MaterialTheme.colorScheme.surfaceVariant
            else -> MaterialTheme.colorScheme.surface
        }
    }
}

@Composable
private fun ExpandableIcon(expanded: Boolean, modifier: Modifier) {
    // The rotation animates between 0 and 180 degrees, so the down arrow turns to point up while
    // expanded.
    val rotation by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
        label = "debug_expand"
    )
    Icon(
        painter = painterResource(R.drawable.ic_expand_down),
        contentDescription = stringResource(R.string.emailclient_desc_expand),
        modifier = modifier.rotate(rotation),
        tint = EmailTheme.colors.icon.normal
    )
}

@Composable
private fun DebugEventItemPreview(theme: AppTheme) {
    EmailThemePreview(theme) {
        // Builds a successful sync event at time 0, which takes the success tint unless the model
        // marks it critical.
        val event = DebugEventWithTime(1, 0L, SyncDebugEvent(summary = "Sync", stage = SyncStage.Success))
        // The formatter only turns the raw time into a string, so the preview needs no locale or
        // date setup.
        DebugEventItem(
            data = DebugEventViewModel(event = event, formatDateTime = { time, _ -> time.toString() }),
            onLongClick = { _ -> }
        )
    }
}
