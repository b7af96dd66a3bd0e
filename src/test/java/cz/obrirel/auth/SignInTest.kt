/*
 * Drives whole sign-ins through SignInHarness against the stub server and checks what
 * SznAccountManager keeps afterwards: the stored account, its access token and advert id, token
 * invalidation and refresh, revocation, and the offline path of the sign-in screen. Each test gets
 * a fresh harness and so a new stub server. tearDown closes the server and clears the server
 * setting. Tests that call suspending manager methods run inside runBlocking.
 */
package cz.obrirel.auth

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.obrirel.auth.SignInHarness.Companion.waitFor
import cz.obrirel.auth.exception.SznOAuthException
import cz.obrirel.stubserver.StubServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

// Needs no app client: a plain Application.
@Config(application = Application::class)
@RunWith(AndroidJUnit4::class)
class SignInTest {
    /**
     * JUnit creates one instance of the class per test method, so each test starts its own stub
     * server here.
     */
    private val harness = SignInHarness()
    private val manager = harness.manager

    @After
    fun tearDown() = harness.close()

    @Test
    fun signInThroughTheLoginFragmentStoresTheAccountAndReturnsIt() = runBlocking {
        val user = harness.signIn("jan@obrirel.cz")

        // The account is named username@domain and carries jan's user_id 7 from the harness's
        // USERS.
        assertEquals(SznUser("jan@obrirel.cz", 7), user)
        assertEquals(user, manager.findAccountByUserId(7))
        assertTrue(manager.obtainAccessToken(user, "r:email").isNotEmpty())
        // said-7 is jan's advert_user_id in USERS. obtainSaid returns a Result, hence getOrThrow.
        assertEquals("said-7", manager.obtainSaid(user).getOrThrow())
    }

    @Test
    fun offlineSignInShowsTheErrorAndLoadsTheFormOnceConnected() {
        val connectivity = shadowOf(harness.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The shadow ConnectivityManager now reports a disconnected Wi-Fi network, so the sign-in
        // screen sees no connection.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        val (_, activity) = harness.openSignIn("jan@obrirel.cz")
        // Retrying while offline must not load the form. Instead the error layout with the
        // no-internet message shows.
        activity.findViewById<View>(R.id.retryButton).performClick()

        assertNull(shadowOf(harness.webView(activity)).lastLoadedUrl)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.errorLayout).visibility)
        assertEquals(harness.app.getString(R.string.sznauth_notification_no_internet),
            activity.findViewById<TextView>(R.id.errorMessage).text.toString())

        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // Setting the network info alone notifies nothing. The connectivity broadcast does, and
        // the screen then loads the authorize page with the account name as username.
        harness.app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitFor { shadowOf(harness.webView(activity)).lastLoadedUrl != null }
        assertTrue(shadowOf(harness.webView(activity)).lastLoadedUrl.contains("username=jan@obrirel.cz"))
    }

    @Test
    fun refusedRedirectsStartTheFormOverAndStoreNothing() = runBlocking {
        val (_, activity) = harness.openSignIn("jan@obrirel.cz")
        val redirect = harness.redirectOf(shadowOf(harness.webView(activity)).lastLoadedUrl)
        // Each case bends the genuine redirect: a forged state, the query cut off so no code is
        // left, and a code the server does not know. Each maps to the toast it must show.
        val cases = mapOf(
            redirect.replace(Regex("state=\\w+"), "state=forged") to "State in code is different from request state",
            redirect.substringBefore('?') to "No authorization code in the redirect",
            redirect.replace(Regex("code=[\\w-]+"), "code=unknown") to "InvalidGrant",
        )
        for ((url, message) in cases) {
            // Resets the last loaded URL. Otherwise the wait below would pass at once on the form
            // URL left from the previous case.
            harness.webView(activity).loadUrl("about:blank")
            harness.redirect(activity, url)
            waitFor { ShadowToast.getTextOfLatestToast() == message }
            // The form is loaded again for another try.
            waitFor { shadowOf(harness.webView(activity)).lastLoadedUrl.contains("/oauth/auth?") }
        }
        // None of the refused redirects may finish the screen or store an account.
        assertFalse(activity.isFinishing)
        assertTrue(manager.getAccounts().isEmpty())
    }

    @Test
    fun invalidatedTokenIsRefreshedAndRevokedAuthorizationEndsIt() = runBlocking {
        val user = harness.signIn("jan@obrirel.cz")
        val first = manager.obtainAccessToken(user, "r:email")
        // The token just obtained is the cached one that peekAuthToken returns.
        assertEquals(first, manager.peekAuthToken(user))

        manager.invalidateAccessToken(user)
        assertNull(manager.peekAuthToken(user))
        val second = manager.obtainAccessToken(user, "r:email")
        assertNotEquals(first, second)
        // After the refresh, the account's scopes are the requested r:email merged with further
        // scopes, each once and in order.
        assertEquals("r:email,r:ucet,rus-login,mobileapps", manager.getScopes(user))

        manager.revokeAuthorization(user)
        // first() reads the first value the flow emits, which here must be false.
        assertFalse(manager.isAuthorizationValidFlow(user).first())
        assertNull(manager.peekAuthToken(user))
    }

    @Test
    fun refreshTokenRefusedByTheHostLeavesTheAccountUnauthorized() = runBlocking {
        val user = harness.signIn("jan@obrirel.cz")
        val unauthorized = mutableListOf<SznUser>()
        manager.addAccountManagerCallbacks(object : IAccountManagerCallbacks {
            override fun onAccountUnauthorized(user: SznUser) {
                unauthorized += user
            }
        })
        assertTrue(manager.isAuthorizationValidFlow(user).first())

        // Signed out elsewhere: the host forgets the refresh token.
        val revoke = java.net.URL(System.getProperty(StubServer.SETTING) + "/auth/api/v1/oauth/revoke")
            .openConnection() as java.net.HttpURLConnection
        revoke.doOutput = true
        // A form body carrying the account's current refresh token, so the server forgets that
        // token.
        revoke.outputStream.use { it.write("token=${manager.getRefreshToken(user)}".toByteArray()) }
        assertEquals(200, revoke.responseCode)
        // Dropping the cached access token forces the next obtainAccessToken to use the refused
        // refresh token.
        manager.invalidateAccessToken(user)

        try {
            manager.obtainAccessToken(user, "r:email")
            fail("The refused refresh token gave a token")
        } catch (e: SznOAuthException) {
            // The host's refusal surfaces as the InvalidGrant OAuth error.
            assertEquals(SznOAuthException.OAuthError.InvalidGrant, e.error)
        }
        assertFalse(manager.isAuthorizationValidFlow(user).first())
        // The registered callback hears of the unauthorized account exactly once.
        assertEquals(listOf(user), unauthorized)
    }
}
