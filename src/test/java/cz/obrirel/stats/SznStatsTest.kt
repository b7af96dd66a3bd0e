/*
 * Sends one event through SznStats, set up with a single WAStatsClient, and checks that it reaches
 * the local StubServer, which starts from an empty seed. The event must arrive carrying the
 * service, the event name and the user id.
 */
package cz.obrirel.stats

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.obrirel.stats.wastatsclient.Host
import cz.obrirel.stats.wastatsclient.WAConfig
import cz.obrirel.stats.wastatsclient.WAStatsClient
import cz.obrirel.stubserver.StubServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

// Needs no app client: a plain Application.
@Config(application = Application::class)
@RunWith(AndroidJUnit4::class)
class SznStatsTest {

    private val server = StubServer.start(JSONObject())

    @After
    fun tearDown() {
        // rusId lives on the SznStats object, so it is reset for the next test, along with closing
        // the server and clearing the system property named by StubServer.SETTING.
        SznStats.rusId = null
        server.close()
        System.clearProperty(StubServer.SETTING)
    }

    @Test
    fun eventReachesTheStatsHostWithTheUser() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // As EmailAndroidApplication sets the stats up.
        SznStats.withClients(context, WAStatsClient(context, WAConfig("wm", Host.Prod(), 0, 0, 0, false, null, false, false, false)))
        SznStats.rusId = 42L

        SznStats.logEvent(SznEvent.createEvent("rating_request_shown"))

        // Delivery happens off the test thread, so the loop polls every 10 ms for up to five
        // seconds, reading data under its own lock. If nothing arrived by then, getJSONArray
        // throws and the test fails.
        val deadline = System.currentTimeMillis() + 5000
        while (synchronized(server.data) { !server.data.has("stats") } && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
        }
        val event = server.data.getJSONArray("stats").getJSONObject(0)
        assertEquals("wm", event.getString("service"))
        assertEquals("rating_request_shown", event.getString("event"))
        assertEquals(42L, event.getLong("rusId"))
    }
}
