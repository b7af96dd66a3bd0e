/*
 * Sets up Killswitch once per process under a lock, so concurrent or repeated init calls do the
 * work only once. Status checks run only on HomeActivity.
 */
package cz.obrirel.email

import android.app.Application
import cz.obrirel.email.app.KillSwitchHandler
import cz.obrirel.killswitch.Killswitch

object EmailApplication {
    private var initialized = false
    private val initLock = Object()

    fun init(app: Application) {
        synchronized(initLock) {
            if (!initialized) {
                val appContext = app.applicationContext
                Killswitch.init(
                    appContext,
                    "emailcz"
                ).apply {
                    // Do not perform status checks until at HomeActivity.
                    setStateCheckFilter { activity ->
                        activity is HomeActivity
                    }
                    // Redirect all responses to KillSwitchHandler
                    setResponseHandler(KillSwitchHandler(appContext))
                }
                // The flag is set only after Killswitch.init and its configuration return, so if
                // they throw, the next call tries again.
                initialized = true
            }
        }
    }
}
