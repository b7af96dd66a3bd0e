/*
 * Declares the application-level dependency scope, in which each registration binds a requested
 * type and a qualifier string to a lambda that builds the object from the scope's context and from
 * other bindings fetched with obtain. The empty qualifier marks the default binding, and
 * "MainScope" is the one other qualifier used; it names the CoroutineScope that many components
 * here receive. Several interfaces are bound to lambdas that only obtain another binding, so a
 * read-only interface and its mutable counterpart resolve through one registration. The centre of
 * the graph is the native NEmailApplication: its database setup, repository, attachment, sync and
 * push parts are exposed as separate bindings and wrapped by Kotlin classes. Lambdas fetch
 * bindings that are registered later in the block, so none of them may run before all
 * registrations are done.
 */
package cz.obrirel.emailclient.di

import android.app.Application
import cz.obrirel.auth.IInstanceIdProvider
import cz.obrirel.auth.SznAccountManager
import cz.obrirel.di.instance.NewInstanceFactory
import cz.obrirel.di.instance.SingletonFactory
import cz.obrirel.di.scope.ContextScopeDefinition
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.account.AccountManager
import cz.obrirel.emailclient.account.AccountProvider
import cz.obrirel.emailclient.account.IAccountManager
import cz.obrirel.emailclient.account.IAccountProvider
import cz.obrirel.emailclient.account.notifier.IInboxNotifier
import cz.obrirel.emailclient.account.notifier.IMutableInboxNotifier
import cz.obrirel.emailclient.account.notifier.InboxNotifier
import cz.obrirel.emailclient.attachment.AttachmentBuilder
import cz.obrirel.emailclient.attachment.AttachmentProvider
import cz.obrirel.emailclient.attachment.AttachmentTempFileManager
import cz.obrirel.emailclient.attachment.IAttachmentProvider
import cz.obrirel.emailclient.connectivity.ConnectivityService
import cz.obrirel.emailclient.connectivity.IConnectivityService
import cz.obrirel.emailclient.connectivity.nativehttp.HttpClientProvider
import cz.obrirel.emailclient.core.jni.NEmailApplication
import cz.obrirel.emailclient.core.jni.attachment.NAttachmentProvider
import cz.obrirel.emailclient.core.jni.db.NDbSetup
import cz.obrirel.emailclient.core.jni.filesystem.IFileChecker
import cz.obrirel.emailclient.core.jni.filesystem.NFileChecker
import cz.obrirel.emailclient.core.jni.sync.ISyncErrorLoggerCallback
import cz.obrirel.emailclient.core.jni.sync.ISyncRequestCallback
import cz.obrirel.emailclient.core.jni.sync.NSyncController
import cz.obrirel.emailclient.core.jni.sync.NSyncErrorLoggerCallback
import cz.obrirel.emailclient.core.jni.sync.NSyncRequestCallback
import cz.obrirel.emailclient.debug.DebugDbHelper
import cz.obrirel.emailclient.debug.logger.DebugEventLogger
import cz.obrirel.emailclient.debug.view.DebugDateFormatter
import cz.obrirel.emailclient.devicehelper.ServiceKillingDeviceUtils
import cz.obrirel.emailclient.filesystem.FileChecker
import cz.obrirel.emailclient.imgloading.coil.CoilImageLoaderFactory
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.inbox.InboxManager
import cz.obrirel.emailclient.log.UserReportLogManager
import cz.obrirel.emailclient.messageui.EmailNotificationChannel
import cz.obrirel.emailclient.notification.PushNotificationHandler
import cz.obrirel.emailclient.notification.SznPushServer
import cz.obrirel.emailclient.preferences.AccountNotificationPreferences
import cz.obrirel.emailclient.preferences.IAccountNotificationPreferences
import cz.obrirel.emailclient.preferences.IAccountPreferences
import cz.obrirel.emailclient.preferences.IAppPreferences
import cz.obrirel.emailclient.preferences.SharedAccountPreferences
import cz.obrirel.emailclient.preferences.SharedAppPreferences
import cz.obrirel.emailclient.preferences.settings.debug.DebugSettings
import cz.obrirel.emailclient.preferences.settings.debug.IDebugSettings
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.repository.NativeEmailRepository
import cz.obrirel.emailclient.repository.notifier.EmailRepositoryNotifier
import cz.obrirel.emailclient.repository.notifier.IRepositoryNotifier
import cz.obrirel.emailclient.repository.notifier.RepositoryNotifierEventHandler
import cz.obrirel.emailclient.sharebox.ShareBoxSettings
import cz.obrirel.emailclient.sync.IMutableSyncController
import cz.obrirel.emailclient.sync.ISyncController
import cz.obrirel.emailclient.sync.SyncController
import cz.obrirel.emailclient.sync.SyncEventsHandler
import cz.obrirel.emailclient.sync.SyncRequestCallback
import cz.obrirel.emailclient.sync.logger.SyncErrorLoggerCallback
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.emailclient.theme.ThemeManager
import cz.obrirel.emailclient.utils.AppInfoProvider
import cz.obrirel.emailclient.utils.CommonStrings
import cz.obrirel.emailclient.utils.contact.ContactFormatter
import cz.obrirel.emailclient.utils.contact.IContactFormatter
import cz.obrirel.emailclient.utils.date.DateFormatter
import cz.obrirel.emailclient.utils.date.IDateFormatter
import cz.obrirel.emailclient.utils.instanceId.CrashlyticsIdProvider
import cz.obrirel.emailclient.utils.instanceId.InstanceIdProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import okhttp3.OkHttpClient

/**
 * File name handed to getDatabasePath; the directory that contains it becomes the native core's
 * data path.
 */
private const val NATIVE_DATABASE_FILENAME = "native_db"

val emailAppScope = ContextScopeDefinition("emailApplicationScope").apply {
    // Built from the SznAccountManager binding, whose factory sets the instance-id provider before
    // it creates that manager.
    registerInstanceFactory(SingletonFactory(IAccountProvider::class.java) {
        AccountProvider(context, obtain<SznAccountManager>())
    }, "")

    registerInstanceFactory(SingletonFactory(IAccountManager::class.java) {
        // Needs ISyncController, which resolves through the IMutableSyncController binding to
        // SyncController.get(context). It also exposes nativeAccountManager, which the
        // NEmailApplication factory hands to the native core.
        AccountManager(context, obtain<IAccountProvider>(), obtain<CoroutineScope>("MainScope"), obtain<ISyncController>(), obtain<CrashlyticsIdProvider>())
    }, "")
    registerInstanceFactory(SingletonFactory(IInboxManager::class.java) {
        InboxManager(context, obtain<IAccountProvider>(), obtain<IMutableInboxNotifier>(), obtain<CoroutineScope>("MainScope"))
    }, "")
    registerInstanceFactory(SingletonFactory(IMutableInboxNotifier::class.java) {
        InboxNotifier(context, obtain<IAccountProvider>(), obtain<CoroutineScope>("MainScope"))
    }, "")
    // Alias: IInboxNotifier resolves to whatever the IMutableInboxNotifier binding returns.
    // Readers of the read-only interface and InboxManager therefore go through one registration.
    registerInstanceFactory(SingletonFactory(IInboxNotifier::class.java) {
        obtain<IMutableInboxNotifier>()
    }, "")
    registerInstanceFactory(SingletonFactory(NEmailApplication::class.java) {
        // Directory that contains the native database file
        val userProvidedPath: String? = context.getDatabasePath(NATIVE_DATABASE_FILENAME)?.absolutePath
        // Cuts the file name off to keep the directory with its trailing slash; for example, a
        // path ending in /databases/native_db becomes one ending in /databases/. A null path
        // leaves the empty string.
        val dataPath = userProvidedPath?.replace(NATIVE_DATABASE_FILENAME, "") ?: ""
        val correctDataPath = EmailClientApplication.checkDataPathFormat(dataPath)
        // For the server base address, a set system property cz.obrirel.server with value X gives
        // X/mail; when the property is unset, the built-in default is used. The third constructor
        // argument is fixed to true.
        NEmailApplication(System.getProperty("cz.obrirel.server")?.let { "$it/mail" } ?: "https://email.obrirel.cz", correctDataPath, true).apply {
            // Callbacks are installed right after construction, each Kotlin implementation wrapped
            // in its matching N-prefixed class first. Obtaining NEmailApplication therefore also
            // builds the account manager and, through it, the account provider, SznAccountManager,
            // the sync controller and the Crashlytics id provider.
            setAccountManager(obtain<IAccountManager>().nativeAccountManager)
            setSyncRequestCallback(NSyncRequestCallback(obtain<ISyncRequestCallback>()))
            setSyncErrorLoggerCallback(NSyncErrorLoggerCallback(obtain<ISyncErrorLoggerCallback>()))
            setFileChecker(NFileChecker(obtain<IFileChecker>()))
        }
    }, "")
    registerInstanceFactory(SingletonFactory(NDbSetup::class.java) {
        // Database setup, repository, push registration, events notifier, attachment provider and
        // sync controller are all read from the NEmailApplication binding, so requesting any of
        // them builds the native core first.
        obtain<NEmailApplication>().getDbSetup()
    }, "")
    registerInstanceFactory(SingletonFactory(DebugDbHelper::class.java) {
        DebugDbHelper(context, obtain<NDbSetup>())
    }, "")
    registerInstanceFactory(SingletonFactory(IEmailRepository::class.java) {
        NativeEmailRepository(context, obtain<NEmailApplication>().repository)
    }, "")
    registerInstanceFactory(SingletonFactory(AttachmentTempFileManager::class.java) {
        AttachmentTempFileManager(context, obtain<IEmailRepository>())
    }, "")
    registerInstanceFactory(SingletonFactory(AttachmentBuilder::class.java) {
        AttachmentBuilder(context, obtain<AttachmentTempFileManager>())
    }, "")
    registerInstanceFactory(SingletonFactory(SznPushServer::class.java) {
        SznPushServer(obtain<NEmailApplication>().pushNotificationRegistrationManager)
    }, "")
    registerInstanceFactory(SingletonFactory(IRepositoryNotifier::class.java) {
        val application = obtain<NEmailApplication>()
        // Joins the Kotlin repository with the native events notifier and the native sync
        // controller, both taken from the NEmailApplication obtained just above.
        EmailRepositoryNotifier(obtain<CoroutineScope>("MainScope"), obtain<IEmailRepository>(), application.eventsNotifier, application.syncController)
    }, "")
    registerInstanceFactory(SingletonFactory(NAttachmentProvider::class.java) {
        obtain<NEmailApplication>().attachmentProvider
    }, "")
    registerInstanceFactory(SingletonFactory(NSyncController::class.java) {
        obtain<NEmailApplication>().syncController
    }, "")
    registerInstanceFactory(SingletonFactory(IAttachmentProvider::class.java) {
        // Receives the native attachment provider and the inbox manager; CoilImageLoaderFactory
        // further down is given this provider as well.
        AttachmentProvider(context, obtain<IInboxManager>(), obtain<NAttachmentProvider>())
    }, "")
    // NewInstanceFactory is used here and for the contact formatter, account preferences,
    // notification preferences, AppInfoProvider and ServiceKillingDeviceUtils; every other binding
    // in this scope uses SingletonFactory.
    registerInstanceFactory(NewInstanceFactory(IDateFormatter::class.java) {
        DateFormatter(context)
    }, "")
    registerInstanceFactory(NewInstanceFactory(IContactFormatter::class.java) {
        ContactFormatter(context)
    }, "")
    registerInstanceFactory(SingletonFactory(IMutableSyncController::class.java) {
        // Obtained through SyncController.get(context) rather than a constructor; ISyncController
        // and AccountManager both resolve through this binding.
        SyncController.get(context)
    }, "")
    registerInstanceFactory(SingletonFactory(ISyncController::class.java) {
        obtain<IMutableSyncController>()
    }, "")
    registerInstanceFactory(SingletonFactory(ISyncRequestCallback::class.java) {
        // This callback reaches the native core wrapped in NSyncRequestCallback inside the
        // NEmailApplication factory.
        SyncRequestCallback(obtain<CoroutineScope>("MainScope"), obtain<ISyncController>())
    }, "")
    registerInstanceFactory(SingletonFactory(ISyncErrorLoggerCallback::class.java) {
        // Installed into the native core wrapped in NSyncErrorLoggerCallback.
        SyncErrorLoggerCallback(obtain<CoroutineScope>("MainScope"))
    }, "")
    registerInstanceFactory(SingletonFactory(IAppPreferences::class.java) {
        SharedAppPreferences(context)
    }, "")
    registerInstanceFactory(NewInstanceFactory(IAccountPreferences::class.java) {
        SharedAccountPreferences(context)
    }, "")
    registerInstanceFactory(NewInstanceFactory(IAccountNotificationPreferences::class.java) {
        AccountNotificationPreferences(context)
    }, "")
    registerInstanceFactory(SingletonFactory(CommonStrings::class.java) {
        CommonStrings(context)
    }, "")
    registerInstanceFactory(NewInstanceFactory(AppInfoProvider::class.java) { AppInfoProvider(context) }, "")

    registerInstanceFactory(NewInstanceFactory(ServiceKillingDeviceUtils::class.java) {
        ServiceKillingDeviceUtils(context)
    }, "")

    registerInstanceFactory(SingletonFactory(ShareBoxSettings::class.java) {
        ShareBoxSettings(context)
    }, "")

    registerInstanceFactory(SingletonFactory(IInstanceIdProvider::class.java) {
        // A provider set in EmailClientApplication.configuration takes precedence;
        // InstanceIdProvider(context) is built only when that property is null.
        EmailClientApplication.configuration.instanceIdProvider ?: InstanceIdProvider(context)
    }, "")

    registerInstanceFactory(SingletonFactory(CrashlyticsIdProvider::class.java) {
        CrashlyticsIdProvider(context)
    }, "")

    registerInstanceFactory(SingletonFactory(SyncEventsHandler::class.java) {
        SyncEventsHandler(context, obtain<IAppPreferences>(), obtain<ISyncController>(), obtain<IAccountNotificationPreferences>())
    }, "")

    registerInstanceFactory(SingletonFactory(PushNotificationHandler::class.java) {
        // The notification manager comes from EmailClientApplication.configuration, not from this
        // scope; the OkHttpClient binding is shared with the image loader factory.
        PushNotificationHandler(obtain<CoroutineScope>("MainScope"), obtain<ISyncController>(), obtain<IInboxManager>(), EmailClientApplication.configuration.notificationManager, obtain<OkHttpClient>(), obtain<IEmailRepository>())
    }, "")

    registerInstanceFactory(SingletonFactory(IThemeManager::class.java) {
        ThemeManager(context)
    }, "")

    registerInstanceFactory(SingletonFactory(IFileChecker::class.java) {
        // Handed to the native core wrapped in NFileChecker by the NEmailApplication factory.
        FileChecker(context)
    }, "")

    // The only qualified binding in the scope. MainScope() from kotlinx.coroutines yields a scope
    // on the main dispatcher with a SupervisorJob.
    registerInstanceFactory(SingletonFactory(CoroutineScope::class.java) {
        MainScope()
    }, "MainScope")

    registerInstanceFactory(SingletonFactory(CoroutineScope::class.java) {
        // Unqualified CoroutineScope requests are routed to the "MainScope" binding, so both
        // qualifiers reach one registration.
        obtain<CoroutineScope>("MainScope")
    }, "")

    registerInstanceFactory(SingletonFactory(EmailNotificationChannel::class.java) {
        EmailNotificationChannel(context, obtain<CoroutineScope>("MainScope"), obtain<IEmailRepository>())
    }, "")

    registerInstanceFactory(SingletonFactory(IConnectivityService::class.java) {
        ConnectivityService(context, obtain<CoroutineScope>("MainScope"))
    }, "")

    registerInstanceFactory(SingletonFactory(OkHttpClient::class.java) {
        // Built by HttpClientProvider together with the instance-id provider; the resulting client
        // is passed to PushNotificationHandler and CoilImageLoaderFactory.
        HttpClientProvider(context, obtain<IInstanceIdProvider>()).getHttpClient()
    }, "")

    registerInstanceFactory(SingletonFactory(SznAccountManager::class.java) {
        // The instance-id provider is set on SznAccountManager before getInstance runs; keep this
        // order.
        SznAccountManager.setInstanceIdProvider(obtain<IInstanceIdProvider>())
        // The cast throws ClassCastException if applicationContext is not an Application; the
        // DebugEventLogger factory makes the same cast.
        val application = context.applicationContext as Application
        SznAccountManager.getInstance(application, EmailClientApplication.configuration.sznAuthCompatibilityCheck)
    }, "")
    registerInstanceFactory(SingletonFactory(RepositoryNotifierEventHandler::class.java) {
        // Connects the repository notifier to the inbox manager; both come from their singleton
        // bindings above.
        RepositoryNotifierEventHandler(obtain<IRepositoryNotifier>(), obtain<IInboxManager>())
    }, "")
    registerInstanceFactory(SingletonFactory(CoilImageLoaderFactory::class.java) { CoilImageLoaderFactory(context, obtain<OkHttpClient>(), obtain<IAttachmentProvider>()) }, "")

    registerInstanceFactory(SingletonFactory(IDebugSettings::class.java) {
        DebugSettings(context, obtain<CoroutineScope>("MainScope"))
    }, "")

    registerInstanceFactory(SingletonFactory(DebugEventLogger::class.java) {
        val application = context.applicationContext as Application
        // DebugSettings receives the MainScope in its own factory; the logger gets the Application
        // and these settings.
        val debugSettings = obtain<IDebugSettings>()

        DebugEventLogger(application, debugSettings)
    }, "")

    registerInstanceFactory(SingletonFactory(DebugDateFormatter::class.java) { DebugDateFormatter(context) }, "")

    registerInstanceFactory(SingletonFactory(UserReportLogManager::class.java) { UserReportLogManager(context) }, "")
}
