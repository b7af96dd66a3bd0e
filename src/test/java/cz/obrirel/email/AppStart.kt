package cz.obrirel.email

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import cz.obrirel.stubserver.StubServer
import java.io.File
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * The start (README "Start"): runs the stand-in server with the seed mailbox, lets Robolectric
 * start the app as Android does (AppProcess: the manifest's providers, the Application the manifest
 * names, the device online; then the activity the launcher intent resolves to) and writes a
 * screenshot of the screen.
 *
 *     mvn -B test -Dtest=AppStart [-Dstart.seed=stubs/server/seed.json] [-Dstart.screenshot=target/start.png]
 */
@RunWith(AppProcess::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<out Activity>
        // Frames run only when the clock is advanced: the screens' endless animations would
        // otherwise keep each idle() of the activity's setup busy for ever.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(activityClass, launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get()
        // Lets the app's background work (native engine, sign-in check, sync) reach the screen,
        // a frame at a time.
        val looper = shadowOf(Looper.getMainLooper())
        repeat(60) {
            looper.idleFor(Duration.ofMillis(16))
            Thread.sleep(50)
        }

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(System.getProperty("start.screenshot", "target/start.png")).absoluteFile
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Started ${activity.javaClass.name} against ${server.url()}; screenshot: $out")
    }

    companion object {
        private lateinit var server: StubServer

        /** Before the Application is created, so the app's hosts point at the stand-in. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            val seed = File(System.getProperty("start.seed", "stubs/server/seed.json"))
            server = StubServer.start(JSONObject(seed.readText()))
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
            System.clearProperty(StubServer.SETTING)
        }
    }
}
