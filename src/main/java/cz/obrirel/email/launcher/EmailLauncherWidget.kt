/*
 * Drives a home-screen widget that shows one mail account's message list with buttons to open the
 * inbox and write a message. Each widget instance is tied to an account through "emailPreferences"
 * entries keyed by its widget id, which EmailWidgetSetupActivity writes and
 * createMessageListWidget reads. onUpdate builds the RemoteViews for each widget, and the rows of
 * its list come from EmailLauncherService through a remote adapter. onReceive handles ACTION_SYNC
 * by asking the sync controller to sync the active inbox. Both entry points call
 * EmailClientApplication.setupClient before using the client's managers.
 */
package cz.obrirel.email.launcher

import android.annotation.SuppressLint
import android.app.Application
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import cz.obrirel.email.R
import cz.obrirel.email.config.EmailClientConfiguration
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.account.getInboxIds
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.inbox.InboxIds
import cz.obrirel.emailclient.intent.IIntentHandler
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.emailclient.utils.PendingIntentUtils
import kotlinx.coroutines.runBlocking

class EmailLauncherWidget : AppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        // The base AppWidgetProvider dispatches standard widget broadcasts, such as an update
        // calling onUpdate, inside this call, before the setup below runs, so onUpdate does its
        // own setup.
        super.onReceive(context, intent)

        val app = context.applicationContext as Application
        EmailClientApplication.setupClient(app, EmailClientConfiguration)

        val syncController = EmailClientApplication.syncController
        val inboxManager = EmailClientApplication.inboxManager

        val action = intent.action
        when (action) {
            Intent.ACTION_SYNC -> {
                // getInboxIds can return null, and then no sync is requested.
                val inboxIds = inboxManager.activeInboxState.value.getInboxIds()
                if (inboxIds != null) {
                    syncController.requestFolderSync(inboxIds, 258)
                }
            }
        }

    }

    /**
     * Picks the layout once for all widgets, then builds and pushes views for each id. Ids with no
     * stored account (default -1) are skipped and get no updateAppWidget call.
     */
    private fun createMessageListWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {

        val userSettings = context.getSharedPreferences("emailPreferences", Context.MODE_PRIVATE)
        val themeManager = EmailClientApplication.appScope.obtain(IThemeManager::class.java, "")
        val accountManager = EmailClientApplication.accountManager
        val inboxManager = EmailClientApplication.inboxManager

        val layoutResource = obtainWidgetLayoutRes(themeManager.userSelectedTheme.themeId)

        for (appWidgetId in appWidgetIds) {
            // Keys carry the widget id as a suffix, so widget 42 reads "widget_userid_42".
            val identityId = userSettings.getInt("widget_userid_${appWidgetId}", -1)

            if (identityId != -1) {
                // Mailbox name shown in the widget header
                val accountName = userSettings.getString("widget_username_${appWidgetId}", "") + "@" + userSettings.getString("widget_domain_${appWidgetId}", "")

                // runBlocking holds the broadcast thread until the load ends; if the result is a
                // failure, getOrNull yields null and a fallback Inbox is built from the id and
                // header name.
                val inbox = runBlocking { inboxManager.loadInbox(InboxIds(accountId = identityId)).getOrNull() } ?: Inbox(identityId, accountName)

                val intentInbox: Intent = IIntentHandler.createOpenFolderIntent(context, inbox, 258)
                // The request code is the account id, so widgets on the same account resolve to
                // the same PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the
                // latest.
                val pendingIntentInbox = PendingIntent.getActivity(context, identityId, intentInbox, PendingIntentUtils.FLAG_IMMUTABLE_COMPAT or PendingIntent.FLAG_UPDATE_CURRENT)

                val intentWrite: Intent = IIntentHandler.createWriteMessageIntent(context, inbox)
                val pendingIntentWrite = PendingIntent.getActivity(context, identityId, intentWrite, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentUtils.FLAG_IMMUTABLE_COMPAT)

                // Create the remote views with current layout
                val remoteViews = RemoteViews(context.packageName, layoutResource).also { rv ->

                    rv.setOnClickPendingIntent(R.id.widgetToolbar, pendingIntentInbox)
                    rv.setOnClickPendingIntent(R.id.launcherWidgetWrite, pendingIntentWrite)
                    rv.setTextViewText(R.id.launcherWidgetName, accountName)

                    val serviceIntent = Intent(context, EmailLauncherService::class.java)
                    // The widget id extra is added before toUri below, so it becomes part of the
                    // data and makes each widget's adapter intent distinct.
                    serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    // When intents are compared, the extras are ignored, so we need to
                    // embed the extras into the data so that the extras will not be ignored.
                    serviceIntent.data = Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME))
                    // Added after the data URI is built, so this extra is not part of that URI.
                    serviceIntent.putExtra("sznUserId", identityId)

                    // Binds the list to EmailLauncherService, which receives serviceIntent with
                    // both extras.
                    rv.setRemoteAdapter(
                        appWidgetId,
                        R.id.launcherWidgetEmails,
                        serviceIntent
                    )


                    // Hide email list if user is not logged in, because it will be empty anyway.
                    runBlocking { accountManager.isUserSignedIn(inbox.account) }.let { signedIn ->
                        if (signedIn) {
                            // Signed-in branch: the list is shown and the auth error is hidden.
                            rv.setViewVisibility(R.id.launcherWidgetEmails, View.VISIBLE)
                            rv.setViewVisibility(R.id.authErrorLayout, View.GONE)

                            // When emails list is empty this text will be shown.
                            rv.setEmptyView(R.id.launcherWidgetEmails, R.id.no_emails_message)

                        } else {
                            // Signed-out branch: the list and its empty message are both hidden,
                            // and the auth error layout is shown in their place.
                            rv.setViewVisibility(R.id.no_emails_message, View.GONE)
                            rv.setViewVisibility(R.id.launcherWidgetEmails, View.GONE)

                            rv.setViewVisibility(R.id.authErrorLayout, View.VISIBLE)
                            // The login button reuses the inbox-opening intent.
                            rv.setOnClickPendingIntent(R.id.authErrorLoginButton, pendingIntentInbox)
                        }
                    }

                    // Here we setup the intent which opens a message clicked in the list.
                    val clickIntent = IIntentHandler.createOpenMessageByIdIntent(context, inbox, null)
                    // Reusing the per-widget data URI keeps each widget's template distinct even
                    // though the request code is 0, so FLAG_CANCEL_CURRENT only replaces this
                    // widget's template.
                    clickIntent.data = Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME))
                    // Assigning flags replaces any flags createOpenMessageByIdIntent set.
                    clickIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    // Set the pending intent template that will be combined with the data in each
                    // collection item.
                    val clickPendingIntentTemplate = PendingIntent.getActivity(
                        context,
                        0,
                        clickIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntentUtils.FLAG_MUTABLE_COMPAT
                    )
                    // The template must be mutable, since each list row's fill-in intent is merged
                    // into it when clicked.
                    rv.setPendingIntentTemplate(R.id.launcherWidgetEmails, clickPendingIntentTemplate)
                }

                // Instruct the widget manager to update the widget
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            }
        }
    }

    @SuppressLint("NewApi")
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val app = context.applicationContext as Application
        EmailClientApplication.setupClient(app, EmailClientConfiguration)

        // Runs after setup because the base class can call onUpdate before onReceive reaches its
        // own setupClient.
        createMessageListWidget(context, appWidgetManager, appWidgetIds)
    }

    /**
     * Maps a theme id to a layout: 7 gives light, 1 or 9 gives dark, and any other value, such as
     * 3, gives the default widget_launcher.
     */
    private fun obtainWidgetLayoutRes(userTheme: Int): Int {
        return when (userTheme) {
            7 -> R.layout.widget_launcher_light
            1, 9 -> R.layout.widget_launcher_dark
            else -> R.layout.widget_launcher
        }
    }

    companion object {
        /**
         * Action that LauncherWidgetNotifier14 broadcasts to this provider; in onReceive it
         * matches no branch, so only the base dispatch and client setup run.
         */
        const val ACTION_RELOAD = "actionReload"
    }

}
