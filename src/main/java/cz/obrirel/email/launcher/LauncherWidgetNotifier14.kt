package cz.obrirel.email.launcher

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import cz.obrirel.email.R

/**
 * Handles notifying of acount changes to an appwidget.
 */
class LauncherWidgetNotifier14 : LauncherWidgetNotifier() {

    /**
     * Notify that an account change has happened and widgets need to be updated.
     *
     * @param context The context to use.
     */
    override fun notifyWidgets(context: Context) {
        // Tell any app widget list view to reload.
        var i = Intent(context, EmailLauncherWidget::class.java)
        i.action = EmailLauncherWidget.ACTION_RELOAD

        context.sendBroadcast(i)

        // Force an app widget update.
        val appWidgetManager = AppWidgetManager.getInstance(context)

        val componentName = ComponentName(context, EmailLauncherWidget::class.java)

        // Ids of every placed instance. With none, only the reload broadcast above is sent.
        val ids = appWidgetManager.getAppWidgetIds(componentName)

        if (ids != null && ids.isNotEmpty()) {
            i = Intent(context, EmailLauncherWidget::class.java)
            // An explicit update broadcast with these ids makes AppWidgetProvider call onUpdate,
            // rebuilding every widget.
            i.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)

            context.sendBroadcast(i)

            // Force list views to item will change.
            appWidgetManager.notifyAppWidgetViewDataChanged(ids, R.id.launcherWidgetEmails)
        }
    }

}
