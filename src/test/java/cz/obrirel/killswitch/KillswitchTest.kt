/*
 * Tests the Killswitch library against StubServer. Killswitch.init runs on a plain Application,
 * each check's Result goes through the listener into results, and await() idles the main looper
 * until a result or a started activity arrives. answer() replaces the server's killswitch JSON and
 * forces a new check. Kill and info answers start KillswitchActivity from the resumed Activity,
 * and awaitDialog builds that activity from the intent. The tests cover run, kill, info and failed
 * answers, the held-back checks after them, and the wait for a connection.
 */
package cz.obrirel.killswitch

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.obrirel.killswitch.Killswitch.Result
import cz.obrirel.stubserver.StubServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

// Needs no app client: a plain Application.
@Config(application = Application::class)
@RunWith(AndroidJUnit4::class)
class KillswitchTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = StubServer.start(JSONObject())
    /**
     * Results queue in arrival order and each check removes the oldest, so an unexpected extra
     * result would shift every later check.
     */
    private val results = ArrayDeque<Result>()
    private val listener = KillswitchListener { results.addLast(it) }
    private lateinit var killswitch: Killswitch

    @Before
    fun setUp() {
        // The library's singletons outlive a test's Application.
        for (type in listOf(Killswitch::class.java, KillswitchPreferences::class.java, ConnectionChecker::class.java)) {
            // Clearing each static sInstance by reflection lets init build fresh objects for this
            // test's Application.
            type.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        }
        killswitch = Killswitch.init(app, "emailcz", "cs", Killswitch.Store.GOOGLE, listener)
    }

    @After
    fun tearDown() {
        server.close()
        // System properties are JVM-wide, so the one StubServer.SETTING names is cleared before
        // the next test.
        System.clearProperty(StubServer.SETTING)
    }

    @Test
    fun runKillInfoAndBadAnswersReachTheHandler() {
        val home = resume()
        // The first resume starts a check that ends in RESPONSE_RUN.
        assertEquals(Result.RESPONSE_RUN, awaitResult())

        answer("""{"state":"kill","ttl":0,"title":"Stop","actions":[{"label":"Quit","type":"die"}]}""")
        val kill = awaitDialog(home)
        assertEquals("Stop", kill.findViewById<TextView>(R.id.alertTitle).text.toString())
        // The first action button, Quit of type die, reports ACTION_DIE and finishes the dialog.
        kill.findViewById<ViewGroup>(R.id.actionContainer).getChildAt(0).performClick()
        assertEquals(Result.ACTION_DIE, results.removeFirst())
        assertTrue(kill.isFinishing)

        answer("""{"state":"info","ttl":0,"show_every":60,"title":"News","actions":[]}""")
        // Backing out of an info dialog reports INFO_CANCELLED.
        awaitDialog(home).onBackPressed()
        assertEquals(Result.INFO_CANCELLED, results.removeFirst())

        // The state gone is reported as REQUEST_FAILED.
        answer("""{"state":"gone"}""")
        assertEquals(Result.REQUEST_FAILED, awaitResult())
    }

    @Test
    fun cachedTimesHoldBackTheNextCheck() {
        val home = resume()
        assertEquals(Result.RESPONSE_RUN, awaitResult())
        // A second resume right after the run answer is held back as TTL_NOT_EXPIRED.
        home.pause().resume()
        assertEquals(Result.TTL_NOT_EXPIRED, awaitResult())

        // A ttl of 0 keeps the time to live from holding back the next check; show_every of 60
        // then holds it back after the dialog was shown.
        answer("""{"state":"info","ttl":0,"show_every":60,"title":"News"}""")
        awaitDialog(home)
        home.pause().resume()
        assertEquals(Result.SHOW_EVERY_NOT_EXPIRED, awaitResult())
    }

    @Test
    fun offlineCheckWaitsForTheConnection() {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Kept so the same network can be restored after going offline.
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        resume()
        // 300 ms and an idle looper give an offline check time to report; no result may arrive.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(results.isEmpty())

        connectivity.setActiveNetworkInfo(network)
        // The connectivity broadcast lets the postponed check run and report RESPONSE_RUN.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        assertEquals(Result.RESPONSE_RUN, awaitResult())
    }

    private fun resume(): ActivityController<Activity> = Robolectric.buildActivity(Activity::class.java).setup()

    /** The stand-in's next answer, asked for at once. */
    private fun answer(json: String) {
        server.data.put("killswitch", JSONObject(json))
        killswitch.forceAppStateCheck()
    }

    private fun awaitResult(): Result = await { results.removeFirstOrNull() }

    private fun awaitDialog(home: ActivityController<Activity>): KillswitchActivity {
        // The resumed Activity must start an intent for KillswitchActivity; building that activity
        // from it gives views the test can click.
        val intent = await { shadowOf(home.get()).nextStartedActivity }
        assertEquals(KillswitchActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(KillswitchActivity::class.java, intent).setup().get()
    }

    /**
     * Polls up to 500 times, idling the main looper and then sleeping 10 ms, so roughly 5 seconds
     * plus idle time. It returns the first non-null value and throws AssertionError when none
     * comes.
     */
    private fun <T> await(value: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("nothing arrived")
    }
}
