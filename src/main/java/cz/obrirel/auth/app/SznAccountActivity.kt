package cz.obrirel.auth.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import cz.obrirel.auth.SznAccountManager
import cz.obrirel.auth.SznLoginResultHelper
import cz.obrirel.auth.app.login.LoginFragment
import cz.obrirel.auth.app.login.di.LoginComponents
import cz.obrirel.auth.app.web.IWebUrlOpener
import cz.obrirel.auth.token.OAuthToken
import kotlinx.coroutines.launch

/**
 * The sign-in screen: hosts LoginFragment, keeps the account its token names, and returns the
 * account (extra "sznUser") to the activity that SznAccountManager.login started it from.
 * A failed sign-in is shown and the form starts over.
 */
class SznAccountActivity : AppCompatActivity(), IBackKeyHandler, IWebUrlOpener {

    enum class ThemeMode { Light, Dark }

    companion object {
        internal const val EXTRA_THEME_MODE = "sznThemeMode"
        /** The account could not be kept; the extra sznLoginError says why. */
        const val RESULT_ERROR = RESULT_FIRST_USER
    }

    private val backKeyCallbacks = ArrayList<IBackKeyCallback>()

    override fun onCreate(savedInstanceState: Bundle?) {
        val themeMode = intent.getStringExtra(EXTRA_THEME_MODE)?.let { ThemeMode.valueOf(it) } ?: ThemeMode.Light
        delegate.localNightMode =
            if (themeMode == ThemeMode.Dark) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, LoginFragment())
                .commitNow()
        }

        // The latest callback is asked first; when none steps back, the sign-in is cancelled.
        onBackPressedDispatcher.addCallback(this) {
            if (backKeyCallbacks.asReversed().none { it.onBackKeyClicked() }) {
                setResult(RESULT_CANCELED)
                finish()
            }
        }

        val viewModel = LoginComponents().provideLoginViewModel(this)
        viewModel.token.observe(this) { token ->
            if (token is OAuthToken) saveAccount(token)
        }
        viewModel.error.observe(this) { error ->
            if (error != null) {
                SznAccountManager.logger?.logError(error)
                Toast.makeText(this, error.message, Toast.LENGTH_LONG).show()
                viewModel.resetLogin()
            }
        }
    }

    private fun saveAccount(token: OAuthToken) {
        val manager = SznAccountManager.instance(this, SznAccountManager.managerNameOf(intent))
        lifecycleScope.launch {
            try {
                val user = manager.saveAccount(token)
                setResult(RESULT_OK, Intent().putExtra(SznLoginResultHelper.EXTRA_USER, user))
            } catch (e: Exception) {
                SznAccountManager.logger?.logError(e)
                setResult(RESULT_ERROR, Intent().putExtra(SznLoginResultHelper.EXTRA_ERROR, e.message ?: e.toString()))
            }
            finish()
        }
    }

    override fun addCallback(callback: IBackKeyCallback) {
        backKeyCallbacks.add(callback)
    }

    override fun removeCallback(callback: IBackKeyCallback) {
        backKeyCallbacks.remove(callback)
    }

    /** Pages outside the sign-in host open in the browser. */
    override fun openWebUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
