/*
 * Exercises the app's background services end to end against the shared server. It covers the
 * first sync after sign-in, periodic and full syncs through WorkManager, push handling and its
 * confirmation, and notifications for send, upload and quota errors. It also covers push token
 * registration, attachments added to drafts or downloaded, and access tokens per account. Each
 * test begins after EmailClientStandIns.start() has jan (id 7) signed in and synced, and ends with
 * settle(), which waits until no sync runs or is queued. The server's data outlives single tests,
 * so a test that compares counts reads them first.
 */
package cz.obrirel.emailclient

import android.app.DownloadManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import cz.obrirel.emailclient.EmailClientStandIns.app
import cz.obrirel.emailclient.EmailClientStandIns.inbox
import cz.obrirel.emailclient.EmailClientStandIns.janBox
import cz.obrirel.emailclient.EmailClientStandIns.notificationTags
import cz.obrirel.emailclient.EmailClientStandIns.waitFor
import cz.obrirel.emailclient.account.AccountTokenManager
import cz.obrirel.emailclient.attachment.AttachmentBuilder
import cz.obrirel.emailclient.attachment.downloader.AttachmentDownloader
import cz.obrirel.emailclient.core.jni.attachment.NAttachmentProvider
import cz.obrirel.emailclient.core.jni.data.NAttachment
import cz.obrirel.emailclient.core.jni.data.NContact
import cz.obrirel.emailclient.core.jni.data.NContactVector
import cz.obrirel.emailclient.inbox.InboxIds
import cz.obrirel.emailclient.kexts.items
import cz.obrirel.emailclient.kexts.toNativeAccount
import cz.obrirel.emailclient.permission.PermissionManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import cz.obrirel.email.AppProcess
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(AppProcess::class)
class EmailClientApplicationTest {

    /**
     * A getter, so each use reads the repository EmailClientApplication holds at that moment.
     */
    private val repository get() = EmailClientApplication.emailRepository

    @Before
    fun start() {
        EmailClientStandIns.start()
    }

    @After
    fun settle() {
        EmailClientStandIns.settle()
    }

    /**
     * Subjects of up to 50 messages in folder 258, the folder message() gives every message it
     * builds for jan's mailbox.
     */
    private fun subjects() = runBlocking {
        repository.loadMessages(inbox, 258, -1, -1, 50, false).messages.items.map { it.subject }
    }

    @Test
    fun bootsAndSyncsAfterSignIn() {
        assertTrue(EmailClientApplication.nativeApplication.dbSetup.dbName.isNotEmpty())
        assertTrue("Welcome" in subjects())
        // A positive time shows that a sync of the inbox has succeeded.
        assertTrue(EmailClientApplication.syncController.getLastSuccessSyncTime(inbox) > 0)
    }

    @Test
    fun periodicSyncRunsThroughSyncWorker() {
        EmailClientStandIns.deliver("Periodic news")
        // The periodic work is unique per inbox, under the name syncWorker_periodicSync_7_7; after
        // its run delivers the message, the second wait checks that it is back in ENQUEUED for the
        // next period.
        EmailClientApplication.syncController.setPeriodicSync(inbox, 900)
        waitFor { "Periodic news" in subjects() }
        waitFor {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork("syncWorker_periodicSync_7_7").get().single().state == WorkInfo.State.ENQUEUED
        }
    }

    @Test
    fun pushLeadsToSyncNotificationAndConfirmation() {
        EmailClientStandIns.deliver("Pushed mail")
        EmailClientApplication.pushNotificationHandler.onMessageReceived(RemoteMessage.Builder("push").addData("szn_uid", "7").build())
        // Both the notification tagged unread_7_7 and the server's record of a confirmation under
        // "push" are awaited, since neither implies the other.
        waitFor { "unread_7_7" in notificationTags() && EmailClientStandIns.server.data.has("push") }
        assertTrue("Pushed mail" in subjects())
        // The confirmation carries the method name, the token stored by start() as deviceToken,
        // and the user id from szn_uid as rid.
        val confirmation = EmailClientStandIns.server.data.getJSONArray("push").getJSONObject(0)
        assertEquals("notifyPushMessages2", confirmation.getString("method"))
        val params = confirmation.getJSONArray("params").getJSONObject(0)
        assertEquals("fcm-token-1", params.getString("deviceToken"))
        assertEquals("7", params.getString("rid"))
    }

    @Test
    fun syncPostsSendUploadAndQuotaNotifications() {
        // Makes the server report jan's box as over quota, which the sync turns into the box_size
        // notification; the reset and second sync below must remove it.
        janBox().put("boxSizeExceeded", true)
        val draft = repository.createDraft(inbox, NContact("Jan", "jan@obrirel.cz"), "")
        draft.to = NContactVector.from(listOf(NContact("eva@obrirel.cz")))
        repository.sendMessage(inbox, draft)
        // Added after the send, with its file gone: the send finds it not uploaded, its upload fails.
        repository.addAttachment(inbox, draft, NAttachment().apply {
            filename = "gone.txt"
            uri = File(app.cacheDir, "gone.txt").path
        })
        EmailClientApplication.syncController.requestCompleteSync(inbox, "Test")
        // All three tags belong to inbox 7_7; waitFor throws after 500 polling rounds if any one
        // of them never appears.
        waitFor { notificationTags().containsAll(listOf("send_error_7_7", "upload_error_7_7", "box_size_7_7")) }
        janBox().put("boxSizeExceeded", false)
        EmailClientApplication.syncController.requestCompleteSync(inbox, "Test")
        waitFor { "box_size_7_7" !in notificationTags() }
    }

    @Test
    fun pushTokenIsRegisteredWithTheServer() {
        assertTrue(runBlocking {
            // The call must report success, and the server's mailbox must then list the token.
            EmailClientApplication.sznPushServer.register(inbox, EmailClientApplication.instanceId, "fcm-token-1")
        })
        assertTrue(janBox().getJSONArray("pushRegistrations").toString().contains("fcm-token-1"))
    }

    @Test
    fun pickedAttachmentIsAddedToDraft() {
        // deleteOnExit removes the temp file only when the JVM exits.
        val picked = File.createTempFile("report", ".txt").apply { writeText("report"); deleteOnExit() }
        val attachment = runBlocking {
            // Obtained from the app's DI scope; the builder reads the picked file through its file
            // uri.
            EmailClientApplication.appScope.obtain<AttachmentBuilder>().createAttachment(Uri.fromFile(picked))
        }
        val draft = repository.createDraft(inbox, NContact("Jan", "jan@obrirel.cz"), "")
        repository.addAttachment(inbox, draft, attachment)
        // The stored attachment's uri is a plain file path that File can read, and its content
        // must equal the picked file's.
        val stored = repository.loadMessage(inbox, draft.messageId).attachments.items.single()
        assertEquals(picked.name, stored.filename)
        assertEquals("report", File(stored.uri).readText())
    }

    @Test
    fun attachmentDownloadIsEnqueuedWithServerUrl() {
        // The device's download provider, which Robolectric's device lacks.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.android.providers.downloads"
            applicationInfo = ApplicationInfo().apply { packageName = "com.android.providers.downloads" }
        })
        // PermissionManager and the download both take an activity, and a bare AppCompatActivity
        // serves.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val welcome = runBlocking { repository.loadMessages(inbox, 258, -1, -1, 50, false) }.messages.items.first { it.subject == "Welcome" }
        // Welcome is the only message given an attachment in the server's mailbox (plan.pdf), so
        // single() holds.
        val attachment = welcome.attachments.items.single()
        runBlocking {
            AttachmentDownloader(app).downloadAttachment(activity, inbox, attachment, PermissionManager(activity, emptyList()),
                EmailClientApplication.appScope.obtain<NAttachmentProvider>())
        }
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        // getRequest returns null for ids without a request, so ids are scanned from 0 up to find
        // the first one that has a request.
        val request = (0L..downloads.requestCount).firstNotNullOf { downloads.getRequest(it) }
        // The download must be requested from the server the app talks to, under its
        // /mail/download/ path.
        assertTrue(shadowOf(request).uri.toString().startsWith(EmailClientStandIns.server.url() + "/mail/download/"))
    }

    @Test
    fun engineGetsNoTokenForAnUnknownAccount() {
        // Tokens are requested by user id: 7 is signed in and 99 never is, so both calls for 99
        // return an empty string rather than throwing.
        val tokens = AccountTokenManager("r:email", EmailClientApplication.accountManager.sznAccountManager)
        assertTrue(tokens.getAccessToken(7).isNotEmpty())
        assertEquals("", tokens.getAccessToken(99))
        assertEquals("", tokens.refreshAuthToken(99))
    }

    @Test
    fun pushWithoutUserIdNeitherSyncsNorConfirms() {
        // Counted before the push, since earlier tests may already have left confirmations on the
        // shared server; an absent array counts as zero.
        val confirmations = EmailClientStandIns.server.data.optJSONArray("push")?.length() ?: 0
        val lastPush = EmailClientApplication.syncController.getLastPushToSyncTime(inbox)
        EmailClientApplication.pushNotificationHandler.onMessageReceived(RemoteMessage.Builder("push").build())
        // Waits out any sync the push might have started before the two values are compared.
        EmailClientStandIns.settle()
        assertEquals(confirmations, EmailClientStandIns.server.data.optJSONArray("push")?.length() ?: 0)
        assertEquals(lastPush, EmailClientApplication.syncController.getLastPushToSyncTime(inbox))
    }

    @Test
    fun syncOfAnAccountNotSignedInFails() {
        // User 99 has no account, so the unique full-sync work for 99_99 must end FAILED; the wait
        // accepts any finished state, and the assert then checks which one it reached.
        EmailClientApplication.syncController.requestCompleteSync(InboxIds(99, 99), "Test")
        val work = WorkManager.getInstance(app)
        waitFor { work.getWorkInfosForUniqueWork("syncWorker_fullSync_99_99").get().single().state.isFinished }
        assertEquals(WorkInfo.State.FAILED, work.getWorkInfosForUniqueWork("syncWorker_fullSync_99_99").get().single().state)
    }

    /**
     * Starts or reuses the server before the Application exists, so the app's hosts point at it.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun serve() = EmailClientStandIns.serve()
    }
}
