package cz.obrirel.emailclient.mailui

import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.EmailClientStandIns
import cz.obrirel.emailclient.Home
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.emaildetail.EmailDetailFragment
import cz.obrirel.emailclient.emaildetail.data.LoadingState
import cz.obrirel.emailclient.kexts.items
import cz.obrirel.emailclient.write.WriteFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class EmailDetailTest {
    private val world = EmailClientStandIns.start()
    private val repository = EmailClientApplication.emailRepository
    private val home = Home()

    @After
    fun close() {
        home.close()
        world.settle()
    }

    private fun message(subject: String) = runBlocking { repository.loadMessages(world.inbox, 258, -1, -1, 50, false) }
        .messages.items.first { it.subject == subject }

    @Test
    fun openedMessageShowsHeaderAndBodyIsMarkedReadAndRepliesInTheComposer() {
        val welcome = message("Welcome")
        home.flow.openEmailDetail(world.inbox, welcome)
        val detail = home.shown<EmailDetailFragment>("emailDetail")
        world.waitFor { detail.viewModel!!.state.value.loadingState == LoadingState.Success }
        val view = detail.requireView()
        assertEquals("Welcome", view.findViewById<TextView>(R.id.subject).text.toString())
        val page = shadowOf(view.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL
        assertTrue(page.data.contains("Hello") && page.data.contains("file:///android_asset/links.js"))
        world.waitFor { repository.loadMessage(world.inbox, welcome.messageId).isRead }

        view.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_reply, 0)
        val write = home.shown<WriteFragment>("write")
        world.waitFor { write.viewModel!!.isDraftCreated }
        assertEquals("Re: Welcome", write.viewModel!!.subject.value)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun serve() = EmailClientStandIns.serve()
    }
}
