/*
 * Mirrors the debug logger's event history into display models that a screen can filter by event
 * type. The local list and type set are only changed on a dispatcher that runs one coroutine at a
 * time, and every change is published as a fresh copy through state flows. On construction, an
 * observer is registered and the logger's current history is merged with anything the observer
 * already added. After that, new events arrive through the observer, while changing the filter
 * rebuilds the list from the logger.
 */
package cz.obrirel.emailclient.debug.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.obrirel.emailclient.debug.logger.DebugEventLogger
import cz.obrirel.emailclient.debug.logger.DebugEventWithTime
import cz.obrirel.emailclient.debug.view.DebugDateFormatter
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class DebugViewModel(
    private val debugEventLogger: DebugEventLogger,
    private val dateFormatter: DebugDateFormatter
) : ViewModel(), IDebugViewModel {

    companion object {
        const val FILTER_ALL = "-- All --"
    }

    /**
     * At most one coroutine runs on this at a time, so the non-thread-safe list and set below are
     * only changed serially.
     */
    private val dispatcher = Dispatchers.Default.limitedParallelism(1)
    private val _events = LinkedList<DebugEventViewModel>()
    /**
     * Starts with the all-types entry, and the set keeps insertion order, so that entry stays
     * first in the published filter list.
     */
    private val _types = mutableSetOf(FILTER_ALL)

    override val events = MutableStateFlow<List<DebugEventViewModel>>(emptyList())
    private val selectedFilter = MutableStateFlow(FILTER_ALL)
    override val filterTypes = MutableStateFlow<List<String>>(emptyList())
    override val httpRequestStats = debugEventLogger.httpRequestStats

    init {
        viewModelScope.launch(dispatcher) {
            val snapshot = withContext(Dispatchers.Main) {
                debugEventLogger.addEventObserver(eventObserver)
                debugEventLogger.events
            }
            // The observer may already have added events: those newer than the snapshot follow
            // it, and those in it are not added twice.
            val lastSnapshotId = snapshot.lastOrNull()?.eventId ?: -1
            // Event ids are assumed to rise: if the snapshot ends at id 10 and the observer added
            // 9, 10 and 11, only 11 is kept after the snapshot.
            val observed = _events.filter { it.event.eventId > lastSnapshotId }
            _events.clear()
            snapshot.forEach { event ->
                _types += event.event.type
                _events += DebugEventViewModel(event, dateFormatter::formatDate)
            }
            _events += observed
            this@DebugViewModel.events.value = _events.toList()
            filterTypes.value = _types.toList()
        }
    }

    private val eventObserver = object : DebugEventLogger.IEventObserver {
        override fun onEventAdded(event: DebugEventWithTime) {
            viewModelScope.launch(dispatcher) {
                // The filter choices are republished only when the set grew, that is, for a type
                // not seen before.
                val size = _types.size
                _types += event.event.type
                if (size != _types.size) {
                    filterTypes.value = _types.toList()
                }
                // Events of other types still add their type above but are not listed.
                if (selectedFilter.value == FILTER_ALL || event.event.type == selectedFilter.value) {
                    _events.addLast(DebugEventViewModel(event, dateFormatter::formatDate))
                    // Keep at most MAX_EVENT_COUNT events, dropping the oldest one
                    if (_events.size > DebugEventLogger.MAX_EVENT_COUNT) {
                        _events.removeFirst()
                    }
                    this@DebugViewModel.events.value = _events.toList()
                }
            }
        }
    }

    override fun clear() {
        viewModelScope.launch(dispatcher) {
            // The logger is emptied as well, but the known types stay, so the filter choices
            // survive a clear.
            debugEventLogger.clear()
            _events.clear()
            events.value = _events.toList()
        }
    }

    override fun filter(filter: String) {
        viewModelScope.launch(dispatcher) {
            // Choosing the current filter again does nothing.
            if (selectedFilter.value == filter) return@launch

            selectedFilter.value = filter
            // The list is rebuilt from the logger's full history, so events skipped while another
            // filter was active reappear.
            _events.clear()
            if (filter != FILTER_ALL) {
                debugEventLogger.events.asSequence().filter { it.event.type == filter }.forEach { event ->
                    _events += DebugEventViewModel(event, dateFormatter::formatDate)
                }
            } else {
                debugEventLogger.events.forEach { event ->
                    _events += DebugEventViewModel(event, dateFormatter::formatDate)
                }
            }
            events.value = _events.toList()
        }
    }

    override fun onCleared() {
        // Unregisters so the logger no longer calls into this model once it is cleared.
        debugEventLogger.removeEventObserver(eventObserver)
    }

    override suspend fun exportLog(): String {
        return withContext(Dispatchers.IO) {
            // Exports every logger event regardless of the selected filter, one line per event, so
            // an empty log yields an empty string.
            debugEventLogger.events.asSequence().map{ DebugEventViewModel(it, dateFormatter::formatDate).toString() }.joinToString("\n")
        }
    }

    override fun getSelectedFilter() = selectedFilter
}
