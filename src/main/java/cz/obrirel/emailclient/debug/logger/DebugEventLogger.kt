/*
 * Keeps a bounded in-memory history of debug events and totals HTTP traffic. Events are recorded
 * only while debug is enabled in settings. Each event gets an increasing id and a timestamp, and
 * every registered observer is told about it. The event list and the observer list share one lock,
 * while request totals live in a StateFlow that is updated atomically.
 */
package cz.obrirel.emailclient.debug.logger

import android.app.Application

import cz.obrirel.emailclient.preferences.settings.debug.IDebugSettings

import java.util.LinkedList

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class DebugEventLogger(val context: Application, val settings: IDebugSettings) {
    private var eventCount = 0

    private val _events = LinkedList<DebugEventWithTime>()
    val events: List<DebugEventWithTime>
        get() = synchronized(mutex) { _events.toList() }

    private val eventObservers = mutableListOf<IEventObserver>()
    private val mutex = Any()
    private val _httpRequestStats = MutableStateFlow(HttpRequestStats(0, 0L, 0L))
    val httpRequestStats: StateFlow<HttpRequestStats> = _httpRequestStats


    /**
     * Observers run on the caller's thread while the lock is held. Ids keep rising past trims and
     * clears: after 2001 events, the list holds ids 1 to 2000.
     */
    fun logEvent(event: IDebugEvent) {
        if (settings.isDebugEnabled.value)
            synchronized(mutex) {
                val item = DebugEventWithTime(eventCount++, System.currentTimeMillis(), event)
                _events.add(item)

                if (_events.size > MAX_EVENT_COUNT) {
                    _events.removeFirst()
                }

                eventObservers.forEach { observer ->
                    observer.onEventAdded(item)
                }
            }
    }

    fun addEventObserver(observer: IEventObserver) {
        synchronized(mutex) {
            eventObservers.add(observer)
        }
    }

    fun removeEventObserver(observer: IEventObserver) {
        synchronized(mutex) {
            eventObservers.remove(observer)
        }
    }

    fun clear() {
        synchronized(mutex) {
            _events.clear()
        }
    }

    /**
     * update retries on contention, so no lock is needed. For example, (1, 100, 200) plus
     * logRequest(50, 10) gives (2, 150, 210).
     */
    fun logRequest(writeSizeBytes: Long, readSizeBytes: Long) {
        val flow = _httpRequestStats

        flow.update {
            it.copy(
                requestCount = it.requestCount + 1,
                writeSizeBytes = it.writeSizeBytes + writeSizeBytes,
                readSizeBytes = it.readSizeBytes + readSizeBytes
            )
        }
    }

    companion object {
        const val MAX_EVENT_COUNT = 2000
    }


    interface IEventObserver {
        fun onEventAdded(event: DebugEventWithTime)
    }
}
