/*
 * Opens a message with two image attachments in the detail screen and downloads the first one from
 * its row. It then taps the second row to open GalleryFragment and checks that the gallery starts
 * on that image. The test downloads that image from the gallery page and closes the gallery back
 * to the detail. Downloads are counted through Robolectric's shadow DownloadManager, whose
 * enqueued requests are read back by id and compared against a count taken before the first tap.
 */
package cz.obrirel.emailclient.mailui

import android.app.DownloadManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.ImageButton
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.EmailClientStandIns
import cz.obrirel.emailclient.Home
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.emaildetail.EmailDetailFragment
import cz.obrirel.emailclient.emaildetail.data.LoadingState
import cz.obrirel.emailclient.gallery.GalleryFragment
import cz.obrirel.emailclient.kexts.items
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import cz.obrirel.email.AppProcess
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppProcess::class)
class GalleryTest {
    private val world = EmailClientStandIns.start()
    private val home = Home()

    @After
    fun close() {
        home.close()
        world.settle()
    }

    /**
     * Builds an attachment entry as the test server lists it: a PNG with a fixed size and hash.
     */
    private fun photo(number: Int, name: String) = JSONObject().put("number", number).put("filename", name)
        .put("mimeType", "image/png").put("size", 4).put("hash", "h1")

    /**
     * Scans ids 0 through requestCount + 1 and keeps those that have a request, mapped to their
     * URIs. With two requests, for example, ids 0 to 3 are tried.
     */
    private fun downloads() = shadowOf(world.app.getSystemService(DownloadManager::class.java)).let { manager ->
        (0L..manager.requestCount + 1).mapNotNull { manager.getRequest(it) }.map { shadowOf(it).uri.toString() }
    }

    @Test
    fun galleryOpensAtTheTappedImageAndBothDownload() {
        // The device's download provider, which Robolectric's device lacks.
        shadowOf(world.app.packageManager).installPackage(PackageInfo().apply {
            // Installs a package under the download provider's name into the shadow package
            // manager.
            packageName = "com.android.providers.downloads"
            applicationInfo = ApplicationInfo().apply { packageName = "com.android.providers.downloads" }
        })
        // Adds a message with two image attachments to the account's box on the test server, then
        // syncs it into the repository.
        world.janBox().getJSONArray("messages").put(EmailClientStandIns.message("Holiday photos", "eva@obrirel.cz")
            .put("id", 301).put("attachments", JSONArray().put(photo(1, "beach.png")).put(photo(2, "hills.png"))))
        EmailClientApplication.syncController.requestCompleteSync(world.inbox, "Test")
        world.waitFor { runBlocking { EmailClientApplication.emailRepository.loadMessages(world.inbox, 258, -1, -1, 50, false) }
            .messages.items.any { it.subject == "Holiday photos" } }
        // Loaded again after the wait, because the detail is opened with the message object
        // itself.
        val message = runBlocking { EmailClientApplication.emailRepository.loadMessages(world.inbox, 258, -1, -1, 50, false) }
            .messages.items.first { it.subject == "Holiday photos" }
        home.flow.openEmailDetail(world.inbox, message)
        val detail = home.shown<EmailDetailFragment>("emailDetail")
        world.waitFor { detail.viewModel!!.state.value.loadingState == LoadingState.Success }
        val rows = detail.requireView().findViewById<ViewGroup>(R.id.emailDetailAttachments)
        world.waitFor { rows.childCount == 2 }
        // Requests that already exist are counted, so the checks below compare against this
        // baseline.
        val before = downloads().size
        // The row's download button adds exactly one download request.
        rows.getChildAt(0).findViewById<View>(R.id.downloadButton).performClick()
        world.waitFor { downloads().size == before + 1 }

        // Tapping the second row itself, not its button, opens the gallery at that attachment.
        rows.getChildAt(1).performClick()
        val gallery = home.shown<GalleryFragment>("gallery")
        val pages = gallery.requireView().findViewById<RecyclerView>(R.id.attachments)
        // The wait needs laid-out pages and the first visible position at 1, the tapped image;
        // before layout the position cannot be read.
        world.waitFor { pages.childCount > 0 && (pages.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 1 }
        assertEquals(listOf("beach.png", "hills.png"), gallery.viewModel!!.attachmentViewModels.value.map { it.name })
        val page = pages.layoutManager!!.findViewByPosition(1)!!
        assertEquals("hills.png", page.findViewById<TextView>(R.id.attachmentName).text.toString())
        (page.findViewById<ViewGroup>(R.id.downloadWrapper).getChildAt(0)).performClick()
        world.waitFor { downloads().size == before + 2 }
        // Every request points at the test server's download path.
        assertTrue(downloads().all { it.startsWith(EmailClientStandIns.server.url() + "/mail/download/") })

        val toolbar = gallery.requireView().findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        // Closing the gallery removes it and resumes the detail underneath.
        world.waitFor { !gallery.isAdded && detail.isResumed }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun serve() = EmailClientStandIns.serve()
    }
}
