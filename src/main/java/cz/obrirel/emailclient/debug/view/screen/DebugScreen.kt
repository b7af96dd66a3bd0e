/*
 * Shows a debug event log: a header with HTTP request stats, a filter choice and actions, above a
 * reversed, scrolling list of events. The overload that takes the view model collects its state
 * flows and passes their current values and callbacks to the stateless overload. The stateless
 * overload owns the list's scroll state and scrolls to the top end whenever the number of events
 * changes. Clearing and filtering go to the view model, while long press and sharing go to the
 * view actions.
 */
package cz.obrirel.emailclient.debug.view.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cz.obrirel.emailclient.compose.LocalEmailColors
import cz.obrirel.emailclient.debug.controller.IDebugViewController
import cz.obrirel.emailclient.debug.logger.HttpRequestStats
import cz.obrirel.emailclient.debug.view.IDebugViewActions
import cz.obrirel.emailclient.debug.view.widgets.DebugEventItem
import cz.obrirel.emailclient.debug.view.widgets.DebugHeaderItem
import cz.obrirel.emailclient.debug.viewmodel.DebugEventViewModel
import cz.obrirel.emailclient.debug.viewmodel.IDebugViewModel
import kotlinx.coroutines.launch

@Composable
fun DebugScreen(
    events: List<DebugEventViewModel>,
    httpRequestStats: HttpRequestStats,
    selectedFilter: String,
    filterTypes: List<String>,
    clear: () -> Unit,
    onFilterSelect: (item: String) -> Unit,
    onEventLongLick: (event: DebugEventViewModel) -> Unit,
    shareLog: () -> Unit
) {
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // The list is laid out in reverse, so the last index is shown at the top
    val scrollToTop: () -> Unit = { scope.launch { listState.scrollToItem(events.size) } }
    // Keyed on the count, so this reruns only when the size changes, for example from 10 to 11
    // events or down to 0 after a clear; a change in content that keeps the same size does not
    // scroll.
    LaunchedEffect(events.size) { scrollToTop() }

    Column(
        modifier = Modifier
            .fillMaxHeight()
            .statusBarsPadding()
            .background(LocalEmailColors.current.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header gets the same scrollToTop lambda, so it can jump to the top end without
        // owning the list state.
        DebugHeaderItem(httpRequestStats, selectedFilter, filterTypes, scrollToTop, shareLog, clear, onFilterSelect)
        HorizontalDivider()
        // The weight makes the list fill the height left below the header and divider, and the
        // list scrolls inside that space.
        LazyColumn(
            modifier = Modifier.weight(1f),
            state = listState,
            reverseLayout = true,
            verticalArrangement = Arrangement.Top
        ) {
            // Each eventId must be unique in the list, because Compose rejects duplicate keys in a
            // lazy list; the keys also keep item state tied to its event when the list changes.
            items(events, key = { it.event.eventId }) {
                DebugEventItem(it, onEventLongLick)
            }
        }
    }
}

@Composable
fun DebugScreen(
    viewModel: IDebugViewModel,
    viewActions: IDebugViewActions,
    controller: IDebugViewController
) {
    // Each collectAsState call recomposes this function when its flow emits, and the new values
    // then flow down into the stateless overload.
    val events by viewModel.events.collectAsState()
    val httpRequestStats by viewModel.httpRequestStats.collectAsState()
    val selectedFilter by viewModel.getSelectedFilter().collectAsState()
    val filterTypes by viewModel.filterTypes.collectAsState()

    // A long press hands only the event's title and full description to the view actions.
    DebugScreen(
        events = events,
        httpRequestStats = httpRequestStats,
        selectedFilter = selectedFilter,
        filterTypes = filterTypes,
        clear = viewModel::clear,
        onFilterSelect = viewModel::filter,
        onEventLongLick = { viewActions.showFullDescription(it.title, it.fullDescription) },
        shareLog = viewActions::shareDebugLog
    )
}
