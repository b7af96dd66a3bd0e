/*
 * Boots the email library once per process. setupClient stores the configuration and calls
 * initialize. Under a lock, initialize builds the DI scope, then wires HTTP, the account
 * callbacks, the repository notifier, the loggers, Coil and the notification channels, and finally
 * launches native init on a coroutine. Almost every property is a getter that calls
 * appScope.obtain on each read, so none can be used before setupDependencies assigns appScope. The
 * order matters because the setup steps after setupDependencies all obtain objects from appScope.
 */
package cz.obrirel.emailclient

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import coil.Coil

import cz.obrirel.androidnativekit.http.IHttpRequest
import cz.obrirel.androidnativekit.http.IHttpRequestCallbacks
import cz.obrirel.androidnativekit.http.NativeHttpRequest
import cz.obrirel.androidnativekit.http.factory.HttpRequestInstanceFactory
import cz.obrirel.auth.IInstanceIdProvider
import cz.obrirel.auth.SznAccountManager
import cz.obrirel.di.Kodi
import cz.obrirel.di.scope.Scope
import cz.obrirel.emailclient.account.IAccountManager
import cz.obrirel.emailclient.account.SznAccountManagerCallbacks
import cz.obrirel.emailclient.account.notifier.IInboxNotifier
import cz.obrirel.emailclient.changelog.changelogScope
import cz.obrirel.emailclient.configuration.EmailClientConfiguration
import cz.obrirel.emailclient.connectivity.nativehttp.EmailNativeHttpRequest
import cz.obrirel.emailclient.connectivity.nativehttp.EmailRetryConfig
import cz.obrirel.emailclient.core.jni.NEmailApplication
import cz.obrirel.emailclient.core.jni.log.IAppLoggingCallbacks
import cz.obrirel.emailclient.core.jni.log.PlatformLogger
import cz.obrirel.emailclient.core.jni.log.SourceLocation
import cz.obrirel.emailclient.core.jni.net.HttpStatus
import cz.obrirel.emailclient.core.jni.net.IAndroidLoggerCallbacks
import cz.obrirel.emailclient.core.jni.net.RequestLogger
import cz.obrirel.emailclient.core.jni.net.RequestLoggerCallbacks
import cz.obrirel.emailclient.debug.di.debugScope
import cz.obrirel.emailclient.debug.logger.DebugEventLogger
import cz.obrirel.emailclient.debug.logger.NativeLogEventFactory
import cz.obrirel.emailclient.debug.logger.NetworkRequestEvent
import cz.obrirel.emailclient.debug.logger.NetworkResponseEvent
import cz.obrirel.emailclient.devicehelper.deviceHelperScope
import cz.obrirel.emailclient.di.emailAppScope
import cz.obrirel.emailclient.di.homeFragmentScope
import cz.obrirel.emailclient.emaildetail.di.emailDetailScope
import cz.obrirel.emailclient.errorlogger.ErrorLogger
import cz.obrirel.emailclient.errorlogger.NativeLogAppError
import cz.obrirel.emailclient.faq.di.duplicateInboxHelpScope
import cz.obrirel.emailclient.faq.di.faqScope
import cz.obrirel.emailclient.foldermessages.di.folderMessagesScope
import cz.obrirel.emailclient.gallery.di.galleryScope
import cz.obrirel.emailclient.imgloading.coil.CoilImageLoaderFactory
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.loginrequest.di.loginRequestScope
import cz.obrirel.emailclient.menu.di.menuScope
import cz.obrirel.emailclient.notification.PushNotificationHandler
import cz.obrirel.emailclient.notification.SznPushServer
import cz.obrirel.emailclient.notificationchannel.NotificationChannelManager
import cz.obrirel.emailclient.pin.securityPinScope
import cz.obrirel.emailclient.preferences.di.pinPreferencesScope
import cz.obrirel.emailclient.preferences.generic.di.mainSettingsScope
import cz.obrirel.emailclient.preferences.settings.debug.IDebugSettings
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.repository.notifier.IRepositoryNotifier
import cz.obrirel.emailclient.repository.notifier.RepositoryNotifierEventHandler
import cz.obrirel.emailclient.search.di.searchScope
import cz.obrirel.emailclient.sync.ISyncController
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.emailclient.userreport.di.userReportScope
import cz.obrirel.emailclient.utils.UiDispatchers
import cz.obrirel.emailclient.write.di.writeScope
import cz.obrirel.kommons.kexts.logE
import cz.obrirel.kommons.rx.Rx

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

object EmailClientApplication {
    private const val APP_PREFERENCES = "EMAIL_APP_PREFERENCES"

    /**
     * Both setupClient and initialize synchronize on this lock. The lock is reentrant, so
     * setupClient can call initialize while holding it without deadlocking.
     */
    private val initLock = Any()
    /**
     * Becomes true only after every setup step has returned. If a step throws, it stays false and
     * the next call runs the whole sequence again, including creating a new appScope.
     */
    private var initialized = false

    /**
     * Assigned only once, by setupClient. A later call with a different configuration keeps the
     * first one.
     */
    lateinit var configuration: EmailClientConfiguration
        private set

    lateinit var appScope: Scope
        private set

    private val coilImageLoaderFactory: CoilImageLoaderFactory get() = appScope.obtain(CoilImageLoaderFactory::class.java, "")
    /**
     * This is the only dependency looked up with a non-empty qualifier. It supplies the scope that
     * runs the native init, the HTTP requests and the repository notifier handler.
     */
    private val coroutineScope: CoroutineScope get() = appScope.obtain(CoroutineScope::class.java, "MainScope")
    private val httpClient: OkHttpClient get() = appScope.obtain(OkHttpClient::class.java, "")
    private val repositoryNotifierEventHandler: RepositoryNotifierEventHandler get() = appScope.obtain(RepositoryNotifierEventHandler::class.java, "")
    private val sznAccountManager: SznAccountManager get() = appScope.obtain(SznAccountManager::class.java, "")

    private fun setupAccountManager() {
        sznAccountManager.addAccountManagerCallbacks(
            SznAccountManagerCallbacks(
                emailAccountManager = accountManager
            )
        )
    }

    /**
     * Reading any of these before initialize has run throws UninitializedPropertyAccessException,
     * because appScope is lateinit.
     */
    val accountManager: IAccountManager get() = appScope.obtain(IAccountManager::class.java, "")
    val debugSettings: IDebugSettings get() = appScope.obtain(IDebugSettings::class.java, "")
    val emailRepository: IEmailRepository get() = appScope.obtain(IEmailRepository::class.java, "")
    val inboxManager: IInboxManager get() = appScope.obtain(IInboxManager::class.java, "")
    val inboxNotifier: IInboxNotifier get() = appScope.obtain(IInboxNotifier::class.java, "")
    val instanceId: String get() = appScope.obtain(IInstanceIdProvider::class.java, "").instanceId
    val nativeApplication: NEmailApplication get() = appScope.obtain(NEmailApplication::class.java, "")
    val pushNotificationHandler: PushNotificationHandler get() = appScope.obtain(PushNotificationHandler::class.java, "")
    val repositoryNotifier: IRepositoryNotifier get() = appScope.obtain(IRepositoryNotifier::class.java, "")
    val syncController: ISyncController get() = appScope.obtain(ISyncController::class.java, "")
    val sznPushServer: SznPushServer get() = appScope.obtain(SznPushServer::class.java, "")
    val themeManager: IThemeManager get() = appScope.obtain(IThemeManager::class.java, "")

    /**
     * Throws IllegalStateException when the configuration was never set, so callers must go
     * through setupClient. Repeated calls after a successful run return at once.
     */
    internal fun initialize(application: Application) = synchronized(initLock) {
        if (!EmailClientApplication::configuration.isInitialized) {
            val message = "EmailApplication not configured! User of this library must ensure that setupClient() is called from Application class!"
            logE(message)
            throw IllegalStateException(message)
        }
        if (initialized) return@synchronized
        val applicationContext = application.applicationContext
        SznEmail.create(applicationContext)
        // The EmailCrashHandler constructor reads the current default handler before this call
        // replaces it, so the old handler becomes its fallback.
        Thread.setDefaultUncaughtExceptionHandler(EmailCrashHandler())
        Rx.setDefaultErrorHandler { ErrorLogger.logException(it) }
        setupDependencies(application)
        setupHttpClient(application)
        setupAccountManager()
        setupRepositoryNotifierEventHandler()
        // This one logger instance feeds both the request logger and the platform logger.
        val logger = appScope.obtain(DebugEventLogger::class.java, "")
        initRequestLogger(logger, debugSettings)
        setupPlatformLogger(logger)
        Coil.setImageLoader(coilImageLoaderFactory)
        NotificationChannelManager.createChannels(applicationContext)
        // The native init only starts here and finishes later on UiDispatchers.async, so
        // initialized is already true before nativeApplication.init() has finished.
        coroutineScope.launch(UiDispatchers.async) {
            Log.d("EmailApplication", "Native app init start.")
            nativeApplication.init()
            Log.d("EmailApplication", "Native app init end.")
        }
        initialized = true
    }

    /**
     * The first configuration wins. If config A is passed and then config B, A is kept, and the
     * second call's initialize returns immediately.
     */
    fun setupClient(application: Application, configuration: EmailClientConfiguration) = synchronized(initLock) {
        if (!EmailClientApplication::configuration.isInitialized) {
            this.configuration = configuration
        }
        initialize(application)
    }

    /**
     * The app-wide scope is built from emailAppScope alone. Kodi.start then receives that scope
     * together with the feature scope definitions.
     */
    private fun setupDependencies(application: Application) {
        appScope = Kodi.createContextScope(application = application.applicationContext, scopeDefinitions = listOf(emailAppScope))
        Kodi.start(
            application = application, setupScope = appScope, scopeDefinitions = listOf(
                homeFragmentScope,
                emailDetailScope,
                loginRequestScope,
                menuScope,
                writeScope,
                folderMessagesScope,
                searchScope,
                galleryScope,
                securityPinScope,
                pinPreferencesScope,
                changelogScope,
                deviceHelperScope,
                userReportScope,
                faqScope,
                mainSettingsScope,
                duplicateInboxHelpScope,
                debugScope
            )
        )
    }

    /**
     * Returns the MODE_PRIVATE preferences file named by APP_PREFERENCES, so every caller shares
     * the same file whatever context it passes.
     */
    fun getAppPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(
            APP_PREFERENCES,
            Context.MODE_PRIVATE
        )
    }

    /**
     * Adds a trailing slash only when it is missing. For example, "/data/app" becomes
     * "/data/app/", and "/data/app/" is returned unchanged.
     */
    fun checkDataPathFormat(dataPath: String): String {
        return if (!dataPath.endsWith("/")) "$dataPath/" else dataPath
    }

    /*******************************************************************************************************************
     * Setup stuff
     ******************************************************************************************************************/

    private fun setupHttpClient(context: Context) {
        // The client is obtained once and shared by every created request
        val client = httpClient
        // From here on, each request that NativeHttpRequest creates is a new
        // EmailNativeHttpRequest. Each one gets the Application context, the shared coroutine
        // scope and EmailRetryConfig.
        NativeHttpRequest.setInstanceFactory(object : HttpRequestInstanceFactory {
            override fun createInstance(callbacks: IHttpRequestCallbacks): IHttpRequest {
                return EmailNativeHttpRequest(
                    context,
                    client,
                    coroutineScope,
                    null,
                    callbacks,
                    EmailRetryConfig
                )
            }
        })
    }

    private fun setupRepositoryNotifierEventHandler() {
        repositoryNotifierEventHandler.init(coroutineScope = coroutineScope)
    }

    /**
     * The callbacks are installed only when debug mode is on at init time. isDebugEnabled is read
     * once, so enabling debug later does not install them.
     */
    private fun initRequestLogger(logger: DebugEventLogger, debugSettings: IDebugSettings) {
        val requestLogger = RequestLogger.instance()
        if (debugSettings.isDebugEnabled.value) {
            requestLogger.setCallbacks(RequestLoggerCallbacks(
                object: IAndroidLoggerCallbacks {
                    override fun logRequest(method: String, data: String) {
                        logger.logEvent(NetworkRequestEvent(method, data))
                    }

                    override fun logResponse(method: String, data: String) {
                        logger.logEvent(NetworkResponseEvent(method, data))
                    }

                    // Only the bytes sent and received are recorded; sourceUrl and status are not used.
                    override fun logNativeRequest(sourceUrl: String, bytesSent: Int, bytesReceived: Int, status: HttpStatus) {
                        logger.logRequest(bytesSent.toLong(), bytesReceived.toLong())
                    }
                }
            ))
        }
    }

    /**
     * This is installed whatever the debug setting is. Native console lines become debug events,
     * and native error lines are reported to ErrorLogger as NativeLogAppError.
     */
    private fun setupPlatformLogger(logger: DebugEventLogger) {
        PlatformLogger.getInstance().setCallbacks(object : IAppLoggingCallbacks {
            override fun logAppConsole(sourceLocation: SourceLocation, message: String) {
                logger.logEvent(NativeLogEventFactory.createEvent(sourceLocation, message))
            }

            override fun logAppError(sourceLocation: SourceLocation, message: String) {
                ErrorLogger.logException(NativeLogAppError(sourceLocation, message))
            }
        })
    }
}
