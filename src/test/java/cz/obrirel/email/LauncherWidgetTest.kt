package cz.obrirel.email

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.RemoteViews
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import cz.obrirel.email.launcher.EmailLauncherService
import cz.obrirel.email.launcher.EmailLauncherWidget
import cz.obrirel.email.launcher.EmailWidgetSetupActivity
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.EmailClientStandIns
import cz.obrirel.emailclient.EmailClientStandIns.inbox
import cz.obrirel.emailclient.EmailClientStandIns.waitFor
import cz.obrirel.emailclient.emaildetail.EmailDetailFragment
import cz.obrirel.emailclient.write.WriteFragment
import cz.obrirel.emailclient.kexts.items
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The launcher widget as a launcher places it: set up, listing the inbox, opening the app. */
@RunWith(AppProcess::class)
class LauncherWidgetTest {
    /** This test's Application (Robolectric makes one per test). */
    private val app: android.app.Application get() = ApplicationProvider.getApplicationContext()
    private val widgets = shadowOf(AppWidgetManager.getInstance(EmailClientStandIns.start().let { app }))
    private var home: ActivityController<HomeActivity>? = null

    @After
    fun settle() {
        // Syncs the screens started end before they go.
        EmailClientStandIns.settle()
        Home.close(home)
        EmailClientStandIns.settle()
    }

    /** Places a widget and runs its setup activity as the launcher does. */
    private fun placeWidget(): Int {
        val id = widgets.createWidget(EmailLauncherWidget::class.java, R.layout.widget_initial_loading)
        val setup = Robolectric.buildActivity(EmailWidgetSetupActivity::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup()
        waitFor { setup.get().isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(setup.get()).resultCode)
        assertEquals(id, shadowOf(setup.get()).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        setup.destroy()
        return id
    }

    private fun list(id: Int) = widgets.getViewFor(id).findViewById<ListView>(R.id.launcherWidgetEmails)

    /**
     * The rows as the launcher gets them: it binds the service the list's adapter intent names and
     * asks the factory behind the binder for the data and the rows (Robolectric's adapter never
     * asks for the data, nor marks the rows as a collection's).
     */
    private fun rows(id: Int): List<View> {
        val adapter = list(id).adapter
        val intent = adapter.javaClass.getMethod("getRemoteViewsServiceIntent").invoke(adapter) as Intent
        val factory = Robolectric.buildService(EmailLauncherService::class.java, intent).create().get().onBind(intent)!!
        factory.javaClass.getMethod("onDataSetChanged").invoke(factory)
        val count = factory.javaClass.getMethod("getCount").invoke(factory) as Int
        val row = factory.javaClass.getMethod("getViewAt", Int::class.java)
        return (0 until count).map { (row.invoke(factory, it) as RemoteViews).apply(app, list(id)) }
    }

    private fun subject(row: View) = row.findViewById<TextView>(R.id.messageSubject).text.toString()

    @Test
    fun setupPicksTheInboxAndTheWidgetShowsIt() {
        val id = placeWidget()
        assertEquals(7, app.getSharedPreferences("emailPreferences", Context.MODE_PRIVATE).getInt("widget_userid_$id", -1))
        waitFor { widgets.getViewFor(id).findViewById<TextView>(R.id.launcherWidgetName)?.text == "jan@obrirel.cz" }
        val newest = runBlocking { EmailClientApplication.emailRepository.loadMessages(inbox, 258, -1, -1, 15, false) }
        assertEquals(newest.messages.items.map { it.subject }, rows(id).map(::subject))
    }

    @Test
    fun widgetReloadsOnSyncAndOpensMessageAndComposer() {
        val id = placeWidget()
        EmailClientStandIns.settle()
        shadowOf(app).clearBroadcastIntents()
        EmailClientStandIns.deliver("Widget news")
        EmailClientApplication.syncController.requestCompleteSync(inbox, "Test")
        // The finished sync has the widgets reloaded; the notifier's update of placed widgets is the
        // one the setup used. (The app sends it from the first Application's context, which in the
        // test sandbox may be another test's, with other widgets.)
        waitFor { shadowOf(app).broadcastIntents.any { it.action == EmailLauncherWidget.ACTION_RELOAD } }
        val newest = rows(id).first()
        assertEquals("Widget news", subject(newest))

        // A tap on the row, shown in the list as the launcher shows it: the list's template merged
        // with the row's fill-in intent.
        shadowOf(app).clearNextStartedActivities()
        list(id).adapter = object : BaseAdapter() {
            override fun getCount() = 1
            override fun getItem(position: Int) = newest
            override fun getItemId(position: Int) = 0L
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?) = newest
        }
        list(id).measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list(id).layout(0, 0, 480, 800)
        list(id).performItemClick(newest, 0, 0)
        home = Home.start(shadowOf(app).nextStartedActivity)
        val detail = Home.screen<EmailDetailFragment>(home!!.get(), "emailDetail")
        waitFor { detail.viewModel?.message?.subject == "Widget news" }

        widgets.getViewFor(id).findViewById<View>(R.id.launcherWidgetWrite).performClick()
        home!!.newIntent(shadowOf(app).nextStartedActivity)
        Home.screen<WriteFragment>(home!!.get(), "write")
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun serve() = EmailClientStandIns.serve()
    }
}
