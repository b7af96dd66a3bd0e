package cz.obrirel.emailclient.core.jni

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.obrirel.androidnativekit.http.IHttpRequest
import cz.obrirel.androidnativekit.http.IHttpRequestCallbacks
import cz.obrirel.androidnativekit.http.NativeHttpRequest
import cz.obrirel.androidnativekit.http.RetryableOkHttpRequest
import cz.obrirel.androidnativekit.http.factory.HttpRequestInstanceFactory
import cz.obrirel.emailclient.SznEmail
import cz.obrirel.emailclient.core.jni.account.NAccountManager
import cz.obrirel.emailclient.core.jni.account.NInbox
import cz.obrirel.emailclient.core.jni.account.NInboxIds
import cz.obrirel.emailclient.core.jni.common.GenericResult
import cz.obrirel.emailclient.core.jni.common.requireData
import cz.obrirel.emailclient.core.jni.common.requireSuccess
import cz.obrirel.emailclient.core.jni.data.NAttachment
import cz.obrirel.emailclient.core.jni.data.NContact
import cz.obrirel.emailclient.core.jni.data.NContactVector
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.core.jni.datatype.StringPair
import cz.obrirel.emailclient.core.jni.datatype.StringPairStdVector
import cz.obrirel.emailclient.core.jni.filesystem.NFileChecker
import cz.obrirel.emailclient.core.jni.log.IAppLoggingCallbacks
import cz.obrirel.emailclient.core.jni.log.PlatformLogger
import cz.obrirel.emailclient.core.jni.log.SourceLocation
import cz.obrirel.emailclient.core.jni.net.HttpStatus
import cz.obrirel.emailclient.core.jni.net.IAndroidLoggerCallbacks
import cz.obrirel.emailclient.core.jni.net.RequestLogger
import cz.obrirel.emailclient.core.jni.net.RequestLoggerCallbacks
import cz.obrirel.emailclient.core.jni.repository.NEmailRepository
import cz.obrirel.emailclient.core.jni.sync.NSyncErrorLoggerCallback
import cz.obrirel.emailclient.core.jni.sync.NSyncRequestCallback
import cz.obrirel.emailclient.core.jni.sync.SyncErrorEvent
import cz.obrirel.emailclient.core.jni.sync.SyncResult
import cz.obrirel.emailclient.core.jni.vector.NImmutableStdVector
import cz.obrirel.emailclient.core.jni.wraptools.events.INativeEvent
import cz.obrirel.emailclient.core.jni.wraptools.events.NEventDelegate
import cz.obrirel.stubserver.StubServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger

// The engine stand-in (stubs/native) through the bindings, the app's HTTP layer and the mail
// server stand-in, without the app's client: a plain Application.
@Config(application = Application::class)
@RunWith(AndroidJUnit4::class)
class NativeEngineTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(SupervisorJob())
    private val alice by lazy { NInbox("alice@obrirel.cz", 1, "alice@obrirel.cz", 1) }
    private val me by lazy { NContact("Alice", "alice@obrirel.cz") }

    private lateinit var server: StubServer
    private lateinit var app: NEmailApplication
    private lateinit var repository: NEmailRepository

    private var token = "tok-alice"
    private val refreshes = AtomicInteger()
    private val attempts = AtomicInteger()
    private var failedAttempts = 0
    private var retryMethods = emptyList<String>()
    private val syncRequests = mutableListOf<NInbox>()
    private val syncErrors = mutableListOf<SyncErrorEvent>()
    private val delegates = mutableListOf<NEventDelegate>()

    /** The app's HTTP factory, put back after each test: the app's client shares this sandbox. */
    private val appHttp = NativeHttpRequest::class.java.getDeclaredField("sInstanceFactory").apply { isAccessible = true }.get(null)

    @Before
    fun setUp() {
        server = StubServer.start(JSONObject(SEED))
        SznEmail.create(context)
        // Drops the first failedAttempts attempts as a network failure would.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            if (attempts.incrementAndGet() <= failedAttempts) throw IOException("dropped")
            chain.proceed(chain.request())
        }.build()
        NativeHttpRequest.setInstanceFactory(object : HttpRequestInstanceFactory {
            override fun createInstance(callbacks: IHttpRequestCallbacks): IHttpRequest =
                RetryableOkHttpRequest(client, scope, null, callbacks, RetryableOkHttpRequest.RetryConfig(frpcMethods = retryMethods))
        })
        app = NEmailApplication(System.getProperty(StubServer.SETTING) + "/mail", context.filesDir.path + "/", true)
        app.setAccountManager(NAccountManager(object : NAccountManager.IAccountTokenManager {
            override fun getAccessToken(userId: Long) = token
            override fun refreshAuthToken(userId: Long): String {
                refreshes.incrementAndGet()
                return ""
            }
        }))
        app.setSyncRequestCallback(NSyncRequestCallback { syncRequests += it })
        app.setSyncErrorLoggerCallback(NSyncErrorLoggerCallback { syncErrors += it })
        app.setFileChecker(NFileChecker { File(it).exists() })
        app.init()
        repository = app.repository
    }

    @After
    fun tearDown() {
        NativeHttpRequest.setInstanceFactory(appHttp as HttpRequestInstanceFactory?)
        server.close()
        scope.cancel()
    }

    private fun <T> NImmutableStdVector<T>.list(): List<T> = List(size()) { at(it) }

    private fun sync(): Int = app.syncController.sync(alice).resultType

    private fun load(label: Int): List<NMessage> =
        repository.loadMessages(alice, label, -1, -1, 20, false).requireData().messages.list()

    private fun message(subject: String) = load(INBOX).first { it.subject == subject }

    private fun mailbox() = server.data.getJSONObject("mail").getJSONObject("mailboxes").getJSONObject("alice@obrirel.cz")

    private fun <T> record(event: INativeEvent<T>): MutableList<T> {
        val values = mutableListOf<T>()
        val delegate = NEventDelegate { values += event.value }
        delegates += delegate
        event.addEventDelegate(delegate)
        return values
    }

    @Test
    fun syncFillsTheStoreAndAMessageSentToOneselfArrives() {
        assertEquals(SyncResult.SUCCESS, sync())

        val folders = repository.loadFolders(alice).requireData().list()
        assertTrue(folders.map { it.name }.containsAll(listOf("inbox", "sent", "trash", "work")))
        assertEquals(1, folders.first { it.remoteId == INBOX }.unreadMessageCount)
        assertEquals(listOf("Report", "Lunch"), load(INBOX).map { it.subject })
        assertEquals("team@obrirel.cz", repository.listSharedInboxes(alice).requireData().at(0).inboxEmail)
        assertEquals("Alice", repository.getUserAttributes(alice).requireData().name)
        assertEquals("bob@obrirel.cz", repository.searchContactsWithEmail(alice, "bo").requireData().at(0).email)
        assertEquals(listOf("Lunch"), repository.searchMessages(alice, "noon", 0, 10).requireData().messages.list().map { it.subject })
        val attributes = StringPairStdVector().apply { push_back(StringPair("PRIORITY", "high")) }
        assertTrue(app.pushNotificationRegistrationManager.registerPushNotifications(NInboxIds(1, 1), "instance", "fcm-token", "gcm", attributes).isOk)
        assertEquals("fcm-token", mailbox().getJSONArray("pushRegistrations").getJSONObject(0).getString("token"))
        // The download URL needs no credentials.
        val attachment = message("Report").attachments.at(0)
        val url = app.attachmentProvider.getAttachmentDownloadUrl(alice, attachment).data
        assertEquals("%PDF-1.4\n", URL(url).readText())

        val sent = record(app.eventsNotifier.OnMessagesSent())
        val unread = record(app.eventsNotifier.OnUnreadMessagesUnfiltered())
        val draft = repository.createDraft(alice, me, "").requireData()
        draft.subject = "Note"
        draft.to = NContactVector.from(listOf(NContact("alice@obrirel.cz")))
        repository.sendMessage(alice, draft).requireSuccess()
        assertEquals(1, syncRequests.size)
        assertEquals(SyncResult.SUCCESS, sync())

        assertEquals("Note", sent.single().messages.at(0).subject)
        assertEquals(listOf("Note"), unread.single().messages.list().map { it.subject })
        assertTrue(message("Note").isUnread)
        assertEquals(listOf("Note"), load(SENT).map { it.subject })
    }

    @Test
    fun changesShowInAReloadFireTheirEventsAndReachTheServer() {
        sync()
        val changed = record(app.eventsNotifier.OnMessagesChanged())
        val deleted = record(app.eventsNotifier.OnMessagesDeleted())
        val work = repository.loadFolder(alice, 300).requireData()

        repository.setMessageRead(alice, message("Lunch")).requireSuccess()
        assertTrue(message("Lunch").isRead)
        repository.setMessageMarked(alice, message("Lunch"), true).requireSuccess()
        assertEquals(listOf("Lunch"), load(MARKED).map { it.subject })
        repository.addMessageLabel(alice, message("Report"), work).requireSuccess()
        assertEquals(listOf("Report"), load(300).map { it.subject })
        repository.setMessagesSpam(alice, NMessageVectorOf(message("Lunch")), true).requireSuccess()
        assertEquals(listOf("Lunch"), load(SPAM).map { it.subject })
        repository.moveMessage(alice, message("Report"), TRASH).requireSuccess()
        val report = load(TRASH).single()
        repository.deleteMessage(alice, report).requireSuccess()
        assertTrue(load(TRASH).isEmpty())

        assertEquals(5, changed.size)
        assertEquals("Report", deleted.single().messages.at(0).subject)
        assertEquals(6, syncRequests.size)
        assertEquals(SyncResult.SUCCESS, sync())
        val onServer = mailbox().getJSONArray("messages")
        assertEquals(1, onServer.length())
        val lunch = onServer.getJSONObject(0)
        assertEquals(SPAM, lunch.getInt("folder"))
        assertFalse(lunch.getBoolean("unread"))
        assertEquals(MARKED, lunch.getJSONArray("labels").getInt(0))
    }

    @Test
    fun replyForwardAndAnAttachmentOverTheLimit() {
        sync()
        val report = message("Report")

        val reply = repository.createReply(alice, me, report, true, "Sig").requireData()
        assertEquals("Re: Report", reply.subject)
        assertEquals(listOf("bob@obrirel.cz"), reply.to.list().map { it.email })
        assertEquals(listOf("carol@obrirel.cz"), reply.cc.list().map { it.email })
        assertTrue(reply.body.startsWith("Sig") && reply.body.contains("> See the file.\n> Thanks"))

        val forward = repository.createForward(alice, me, report, "Sig").requireData()
        assertEquals("Fwd: Report", forward.subject)
        assertEquals(0, forward.to.size())
        assertEquals("report.pdf", forward.attachments.at(0).filename)

        val big = NAttachment(-1, "", "attachment", 0, "big.bin", "application/octet-stream", 30L shl 20, "",
            "/tmp/big.bin", false, -1, -1, NAttachment.AttachmentStage.Uploading, false)
        val result = repository.addAttachment(alice, forward, big)
        assertFalse(result.isOk)
        assertEquals(GenericResult.ExceptionType.EmailSizeExceeded, result.exceptionType)
    }

    @Test
    fun anAuthFailureRefreshesTheTokenOnceThenFails() {
        token = "stale"

        assertEquals(SyncResult.AUTH_ERROR, sync())
        assertEquals(1, refreshes.get())
    }

    @Test
    fun theHttpLayerRetriesAFailedRequestAndReportsAFailure() {
        retryMethods = listOf("user.listLabels")
        failedAttempts = 1
        assertEquals(SyncResult.SUCCESS, sync())
        assertEquals(INBOX, repository.loadFolder(alice, INBOX).requireData().remoteId)

        failedAttempts = Int.MAX_VALUE
        assertEquals(SyncResult.ERROR, sync())
        assertEquals(NSyncErrorLoggerCallback.FolderSync_Error, syncErrors.single().errorCode)
    }

    @Test
    fun logLinesAndRequestsOfTheEngineReachTheAppCallbacks() {
        val console = mutableListOf<String>()
        val requests = mutableListOf<String>()
        PlatformLogger.getInstance().setCallbacks(object : IAppLoggingCallbacks {
            override fun logAppConsole(location: SourceLocation, message: String) {
                console += "$location $message"
            }

            override fun logAppError(location: SourceLocation, message: String) {}
        })
        RequestLogger.instance().setCallbacks(RequestLoggerCallbacks(object : IAndroidLoggerCallbacks {
            override fun logRequest(method: String, data: String) {}
            override fun logResponse(method: String, data: String) {}
            override fun logNativeRequest(sourceUrl: String, id: Int, traceTime: Int, status: HttpStatus) {
                requests += "${status.code} $sourceUrl"
            }
        }))

        sync()

        assertTrue(console.single().startsWith("CSyncController::sync"))
        assertTrue(requests.contains("200 ${System.getProperty(StubServer.SETTING)}/mail/RPC2"))
    }

    @Suppress("TestFunctionName")
    private fun NMessageVectorOf(vararg messages: NMessage) =
        cz.obrirel.emailclient.core.jni.data.NMessageVector().apply { messages.forEach { push_back(it) } }

    private companion object {
        const val INBOX = 258
        const val SENT = 262
        const val MARKED = 274
        const val SPAM = 282
        const val TRASH = 286
        val SEED = """
            {"tokens": {"tok-alice": "alice@obrirel.cz"},
             "mail": {"blobs": {"h1": "JVBERi0xLjQK"}, "mailboxes": {
              "alice@obrirel.cz": {"id": 1, "name": "Alice",
               "labels": [{"id": 258, "name": "inbox", "type": "folder", "builtIn": true},
                          {"id": 262, "name": "sent", "type": "folder", "builtIn": true},
                          {"id": 274, "name": "marked", "type": "label", "builtIn": true},
                          {"id": 282, "name": "spam", "type": "folder", "builtIn": true},
                          {"id": 286, "name": "trash", "type": "folder", "builtIn": true},
                          {"id": 300, "name": "work", "type": "label"}],
               "messages": [
                {"id": 1, "folder": 258, "labels": [], "subject": "Lunch", "body": "Noon?", "timestamp": 1000,
                 "unread": true, "from": [{"name": "Bob", "email": "bob@obrirel.cz"}], "to": [{"email": "alice@obrirel.cz"}]},
                {"id": 2, "folder": 258, "labels": [], "subject": "Report", "body": "See the file.\nThanks",
                 "timestamp": 2000, "from": [{"name": "Bob", "email": "bob@obrirel.cz"}],
                 "to": [{"email": "alice@obrirel.cz"}], "cc": [{"email": "carol@obrirel.cz"}],
                 "attachments": [{"number": 1, "filename": "report.pdf", "mimeType": "application/pdf", "size": 9, "hash": "h1"}]}],
               "contacts": [{"id": 7, "name": "Bob", "email": "bob@obrirel.cz"}],
               "shared": [{"email": "team@obrirel.cz", "sendingRight": 1}]},
              "team@obrirel.cz": {"id": 5, "name": "Team"}}}}
        """
    }
}
