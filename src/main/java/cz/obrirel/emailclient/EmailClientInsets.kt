/*
 * Publishes the system-bar insets only when configuration.underStatusBar is true, and Insets.NONE
 * otherwise.
 */
package cz.obrirel.emailclient

import androidx.core.graphics.Insets

class EmailClientInsets : SystemBarsWindowInsets() {

    override fun onInsetsChanged(insets: Insets) {
        insetsFlow.value = if (EmailClientApplication.configuration.underStatusBar) insets else Insets.NONE
    }
}
