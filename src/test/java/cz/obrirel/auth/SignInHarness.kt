package cz.obrirel.auth

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import cz.obrirel.auth.app.SznAccountActivity
import cz.obrirel.stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The sign-in stand-in with two users, the app's account manager, and the steps of a sign-in as
 * Android and the WebView would take them.
 */
class SignInHarness(val server: StubServer = StubServer.start(JSONObject(USERS)), manager: SznAccountManager? = null) : AutoCloseable {
    val app: Application = ApplicationProvider.getApplicationContext()
    val manager = manager ?: SznAccountManager.getInstance(app, CheckedVersions(VersionCompatibilityCheck.V917))

    /** Calls manager.login from a caller activity and opens the sign-in screen it asked for. */
    fun openSignIn(accountName: String): Pair<Int, SznAccountActivity> {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        manager.login(caller, accountName, "r:email")
        val started = shadowOf(caller).nextStartedActivityForResult
        return started.requestCode to Robolectric.buildActivity(SznAccountActivity::class.java, started.intent).setup().get()
    }

    fun webView(activity: SznAccountActivity): WebView = activity.findViewById(R.id.webView)

    /** What the WebView would be redirected to when it loads the authorize page. */
    fun redirectOf(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        return connection.getHeaderField("Location").also { connection.disconnect() }
    }

    /** Hands the redirect to the fragment's WebViewClient, as the WebView does. */
    fun redirect(activity: SznAccountActivity, url: String) {
        val webView = webView(activity)
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url)
    }

    /** A whole sign-in; returns the account that the result hands to the caller's listener. */
    fun signIn(accountName: String): SznUser {
        val (requestCode, activity) = openSignIn(accountName)
        redirect(activity, redirectOf(shadowOf(webView(activity)).lastLoadedUrl))
        waitFor { activity.isFinishing }
        val listener = RecordingAccountListener()
        SznLoginResultHelper.handleResult(requestCode, shadowOf(activity).resultCode, shadowOf(activity).resultIntent, listener)
        return listener.user!!
    }

    override fun close() {
        server.close()
        System.clearProperty(StubServer.SETTING)
    }

    class RecordingAccountListener : SznAccountListener {
        var user: SznUser? = null
        override fun onUserLoggedIn(user: SznUser, extras: Bundle?) {
            this.user = user
        }
        override fun onLoginError(errorMessage: String, extras: Bundle?) {}
        override fun onCancel() {}
    }

    companion object {
        const val USERS = """{"users": [
        {"user_id": 7, "username": "jan", "domain": "obrirel.cz", "firstname": "Jan", "lastname": "Novak", "advert_user_id": "said-7"},
        {"user_id": 8, "username": "eva", "domain": "obrirel.cz", "firstname": "Eva", "lastname": "Mala"}]}"""

        /** Runs the main looper until the condition holds, while background work goes on. */
        fun waitFor(condition: () -> Boolean) {
            repeat(250) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                if (condition()) return
                Thread.sleep(20)
            }
            throw AssertionError("Condition not reached")
        }
    }
}
