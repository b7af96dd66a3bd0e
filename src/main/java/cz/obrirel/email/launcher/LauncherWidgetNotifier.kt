package cz.obrirel.email.launcher

import android.content.Context

/**
 * Handles notifying of acount changes to an appwidget.
 */
abstract class LauncherWidgetNotifier {


    /** Notify that an account change has happened and widgets need to be updated. */
    abstract fun notifyWidgets(context: Context)

    companion object {
        /** Return the notifier implementation. */
        fun createInstance(): LauncherWidgetNotifier {
            // Always returns LauncherWidgetNotifier14. Callers depend only on the abstract type.
            return LauncherWidgetNotifier14()
        }
    }
}
