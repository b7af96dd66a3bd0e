/*
 * Wires up process-wide services when the Android application starts. onCreate calls the companion
 * initialize, which creates the push notification manager, runs the one-time EmailApplication
 * setup, configures the core email client, and then starts Firebase and stats. It then subscribes
 * to sync-state changes, theme-setting changes and account removal, and each of these only asks
 * LauncherWidgetNotifier to refresh the launcher widgets. The two flow collections are kept as
 * jobs in companion fields, which run in GlobalScope and are never cancelled here.
 */
package cz.obrirel.email

import android.app.Application
import android.content.Context
import androidx.lifecycle.asFlow
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import cz.obrirel.email.config.EmailClientConfiguration
import cz.obrirel.email.fcm.PushNotificationManager
import cz.obrirel.email.launcher.LauncherWidgetNotifier
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.core.jni.sync.NSyncEvent
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.auth.IAccountManagerCallbacks
import cz.obrirel.auth.SznUser
import cz.obrirel.stats.SznStats
import cz.obrirel.stats.wastatsclient.Host
import cz.obrirel.stats.wastatsclient.WAConfig
import cz.obrirel.stats.wastatsclient.WAStatsClient
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class EmailAndroidApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        initialize(this)
    }

    companion object {
        private var syncEventJob: Job? = null
        private var themeJob: Job? = null
        /**
         * Set by setupDependencies on the first initialize call, and reading it before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var pushNotificationManager: PushNotificationManager

        /**
         * The steps run in a fixed order: local dependencies and EmailApplication are set up
         * before the client library is configured, and widget listeners are registered last.
         */
        fun initialize(app: Application) {
            val appContext = app.applicationContext

            // init own stuff first
            setupDependencies(app)

            // init app
            EmailApplication.init(app)

            // init core library
            EmailClientApplication.apply {
                setupClient(
                    app,
                    configuration = EmailClientConfiguration,
                )

                // init firebase stuff
                FirebaseApp.initializeApp(appContext)
                FirebaseAnalytics.getInstance(appContext)
                // Inside apply, instanceId resolves to EmailClientApplication's member, so crash
                // reports are tagged with that id.
                FirebaseCrashlytics.getInstance().setUserId(instanceId)

                // init analytics
                setupStats(appContext)

                // register to send widget updates on sync and theme change
                registerSyncEvents(appContext)
                registerThemeChangedFlow(appContext)

                // register for account related changes
                registerAccountChangeEvents(appContext)
            }
        }

        private fun registerThemeChangedFlow(appContext: Context) {
            // The null check registers the collector once per process, so a repeated initialize
            // leaves the running job in place.
            if (themeJob == null) {
                // themeSettingsChanged is LiveData turned into a flow, and the emitted value is
                // ignored because any change triggers a widget refresh.
                themeJob = EmailClientApplication.appScope.obtain(IThemeManager::class.java, "").themeSettingsChanged
                    .asFlow()
                    .onEach {
                        LauncherWidgetNotifier.createInstance().notifyWidgets(appContext)
                    }
                    .launchIn(GlobalScope)
            }
        }

        private fun registerSyncEvents(appContext: Context) {
            if (syncEventJob == null) {
                syncEventJob = EmailClientApplication.repositoryNotifier.syncStateChanged
                    .onEach { syncEvent: NSyncEvent? ->
                        if (syncEvent != null && syncEvent.syncEventType == 1) {
                            LauncherWidgetNotifier.createInstance().notifyWidgets(appContext)
                        }
                    }
                    .launchIn(GlobalScope)
            }
        }

        private fun registerAccountChangeEvents(appContext: Context) {
            // This step has no guard, unlike the two flows, so each initialize call adds another
            // callback and one removal then refreshes the widgets once per registration.
            EmailClientApplication.accountManager.sznAccountManager.addAccountManagerCallbacks(
                object : IAccountManagerCallbacks {
                    override fun onAccountRemoved(user: SznUser) {
                        LauncherWidgetNotifier.createInstance().notifyWidgets(appContext)
                    }
                }
            )
        }

        private fun setupDependencies(app: Application) {
            // Uses baseContext, while the other setup steps use applicationContext.
            val appContext = app.baseContext
            pushNotificationManager = PushNotificationManager(appContext)
        }

        private fun setupStats(appContext: Context) {
            val wm = WAStatsClient(
                context = appContext,
                WAConfig(
                    "wm",
                    Host.Prod(),
                    0,
                    0,
                    0,
                    false,
                    null,
                    false,
                    false,
                    false,
                )
            )
            // Registers the single wm client with SznStats for the whole app.
            SznStats.withClients(appContext, wm)
        }
    }
}
