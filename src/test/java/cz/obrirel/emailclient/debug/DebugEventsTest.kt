/*
 * Checks that DebugEventLogger keeps events only while DebugSettings has debug switched on, and
 * that it holds no more than MAX_EVENT_COUNT events by dropping the oldest. It then checks that
 * DebugViewModel turns the logger's events into titled rows and filter types, and that filtering
 * narrows those rows. The view model publishes its lists asynchronously, so the second test polls
 * it with awaitModel, which runs pending main-looper work until the condition holds.
 */
package cz.obrirel.emailclient.debug

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.obrirel.emailclient.debug.logger.DebugEventLogger
import cz.obrirel.emailclient.debug.logger.NetworkRequestEvent
import cz.obrirel.emailclient.debug.logger.SyncDebugEvent
import cz.obrirel.emailclient.debug.view.DebugDateFormatter
import cz.obrirel.emailclient.debug.viewmodel.DebugViewModel
import cz.obrirel.emailclient.preferences.settings.debug.DebugSettings
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

// Needs no app client: a plain Application.
@Config(application = Application::class)
@RunWith(AndroidJUnit4::class)
class DebugEventsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun eventsAreKeptOnlyWithDebugOnAndAtMostTheLast2000() {
        val settings = DebugSettings(app, MainScope())
        val logger = DebugEventLogger(app, settings)
        // Debug is still off here, so this event is dropped and the list stays empty.
        logger.logEvent(SyncDebugEvent("dropped"))
        assertTrue(logger.events.isEmpty())

        settings.setDebug(true)
        // Logging one event past the cap forces an eviction. With MAX_EVENT_COUNT + 1 events named
        // "sync 0" upward, "sync 0" is dropped, so the oldest event kept is "sync 1".
        repeat(DebugEventLogger.MAX_EVENT_COUNT + 1) { logger.logEvent(SyncDebugEvent("sync $it")) }
        assertEquals(DebugEventLogger.MAX_EVENT_COUNT, logger.events.size)
        assertEquals("sync 1", logger.events.first().event.summary)
    }

    @Test
    fun debugScreenListsTheLoggedEventsAndFiltersByType() {
        val settings = DebugSettings(app, MainScope()).apply { setDebug(true) }
        val logger = DebugEventLogger(app, settings)
        logger.logEvent(SyncDebugEvent("sync started"))
        logger.logEvent(NetworkRequestEvent("GET", "/labels"))

        val model = DebugViewModel(logger, DebugDateFormatter(app))
        awaitModel { model.events.value.size == 2 }
        // The network event's title is an arrow followed by its method. The filter list starts
        // with FILTER_ALL, followed by one entry for each event type logged here.
        assertEquals(listOf("sync started", "⬆️ GET"), model.events.value.map { it.title })
        assertEquals(listOf(DebugViewModel.FILTER_ALL, "Sync", "Network"), model.filterTypes.value)

        model.filter("Sync")
        awaitModel { model.events.value.size == 1 }
        assertEquals("sync started", model.events.value.single().title)
    }

    /**
     * Idles the main looper every 10 ms until done() holds or 5 seconds pass. A timeout returns
     * silently, so the assertion that follows reports the failure.
     */
    private fun awaitModel(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
