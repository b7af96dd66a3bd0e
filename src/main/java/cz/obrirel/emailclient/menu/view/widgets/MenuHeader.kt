package cz.obrirel.emailclient.menu.view.widgets

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.menu.viewmodel.model.IInboxMenuModel
import cz.obrirel.emailclient.menu.viewmodel.model.InboxGroupMenuModel
import cz.obrirel.emailclient.ui.theme.EmailLightDarkThemesPreview

/**
 * These sizes must match the padding, spacing and dividers used in Inboxes, or the animated height
 * will cut off or leave gaps.
 */
private val inboxRowHeight = 40.dp
private val inboxListPadding = 6.dp
private val inboxListSpacing = 2.dp
private val inboxDividerHeight = 1.dp

/**
 * Menu header that displays the selected [model] mainInbox and other inboxes in a collapsable list.
 * On the right of the Header user can click on a button to expand the whole list of inboxes.
 *
 * @param model The [InboxGroupMenuModel] representing the header of menu that can be expanded with sub rows.
 * @param onHeaderClicked Action to be taken when user click on the main inbox row.
 * @param onInboxSelected Action to be taken when user click on other inbox row except the main one.
 */
@Composable
fun MenuHeader(
    model: InboxGroupMenuModel,
    onHeaderClicked: () -> Unit,
    onInboxSelected: (IInboxMenuModel) -> Unit,
) {
    val hasInboxes = model.inboxes.isNotEmpty()

    // Whether the list of other inboxes is expanded.
    val sharedInboxesVisible = remember(model) { mutableStateOf(hasInboxes) }

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MenuMainInboxRow(
            model = model.mainInbox,
            onRowClicked = onHeaderClicked
        ) {
            if (hasInboxes) {
                IconButton(
                    onClick = { sharedInboxesVisible.value = !sharedInboxesVisible.value },
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .requiredSize(48.dp)
                ) {
                    // A 180 degree turn flips the down chevron to point up while the list is
                    // expanded.
                    val angle by animateFloatAsState(
                        targetValue = if (sharedInboxesVisible.value) 180f else 0f,
                        label = "Header Arrow Animation"
                    )
                    Icon(
                        painter = painterResource(R.drawable.ic_chevron_down),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .rotate(angle)
                    )
                }
            }
        }

        // Inboxes is composed only when there is at least one inbox, so Expanded never gets a
        // count of zero.
        if (hasInboxes) {
            Inboxes(
                inboxes = model.inboxes,
                state = if (sharedInboxesVisible.value) {
                    InboxListState.Expanded(numInboxes = model.inboxes.size)
                } else {
                    InboxListState.Collapsed
                },
                onInboxSelected = onInboxSelected,
            )
        }
    }
}

@Composable
private fun calculateInboxListHeight(count: Int): Dp {
    // Must mirror the Inboxes layout: rows, padding on both sides, spacing between rows and two
    // dividers. For 3 inboxes: 40*3 + 6*2 + 2*2 + 1*2 = 138dp. Expects count of at least 1, which
    // the hasInboxes check in MenuHeader ensures.
    return inboxRowHeight * count +
            inboxListPadding * 2f +
            inboxListSpacing * (count - 1) +
            inboxDividerHeight * 2f
}

/**
 * Component that draws a sub list of inboxes.
 * Displays nothing if it is in a collapsed state or shows all inboxes in a list.
 *
 * @param inboxes The list of sub menu [IInboxMenuModel] models to be displayed in sub list.
 * @param state Current state of the sub list that drives the sub list animation.
 * @param onInboxSelected Action taken upon clicking on the displayed mailboxes.
 */
@Composable
private fun Inboxes(
    inboxes: List<IInboxMenuModel>,
    state: InboxListState,
    onInboxSelected: (IInboxMenuModel) -> Unit,
) {
    val data = updateTransitionData(state)

    // The fixed animated height plus clipping keeps rows from drawing outside the shrinking area.
    // At 0dp the rows are still composed but not visible.
    Column(
        modifier = Modifier
            .height(data.size)
            .alpha(data.alpha)
            .clipToBounds(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalDivider()
        Column(
            modifier = Modifier
                .padding(inboxListPadding),
            verticalArrangement = Arrangement.spacedBy(inboxListSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            inboxes.forEach {
                MenuInbox(
                    model = it,
                    onInboxSelected = onInboxSelected,
                )
            }
        }
        HorizontalDivider()
    }
}

@Composable
private fun updateTransitionData(state: InboxListState): SlaveListTransitionData {
    val transition = updateTransition(targetState = state, label = "slave list state")

    val size = transition.animateDp(
        transitionSpec = {
            tween(
                durationMillis = 300,
                easing = FastOutSlowInEasing
            )
        },
        label = "height"
    ) { state ->
        when(state) {
            InboxListState.Collapsed -> 0.dp
            is InboxListState.Expanded -> calculateInboxListHeight(state.numInboxes)
        }
    }

    val alpha = transition.animateFloat(
        transitionSpec = {
            tween(
                durationMillis = 100,
                delayMillis = if (targetState is InboxListState.Collapsed) 0 else 150,
                easing = FastOutSlowInEasing
            )
        },
        label = "alpha"
    ) { state ->
        when(state) {
            InboxListState.Collapsed -> 0f
            is InboxListState.Expanded -> 1f
        }
    }

    // The transition instance stays the same across recompositions, so the holder is built once
    // and keeps the same animated states.
    return remember(transition) { SlaveListTransitionData(size, alpha) }
}

@Composable
fun MenuHeaderPreview() {
    EmailLightDarkThemesPreview {
    }
}

@Composable
fun MenuHeaderNoInboxesPreview() {
    EmailLightDarkThemesPreview {
    }
}
