/*
 * Hosts one settings section and sends navigation requests from that section to a UI flow
 * controller. `createInstance` stores the section in the fragment arguments, and `section` reads
 * it back. The view, view actions, view model and flow controller are looked up from the
 * fragment's scope on every access and never cached. When no controller can be obtained, the
 * navigation calls do nothing.
 */
package cz.obrirel.emailclient.preferences.generic

import android.os.Build
import cz.obrirel.di.getScope
import cz.obrirel.emailclient.BaseScrollableFragment
import cz.obrirel.emailclient.preferences.generic.model.SettingsSection
import cz.obrirel.emailclient.preferences.generic.view.IMainSettingsView
import cz.obrirel.emailclient.preferences.generic.view.IMainSettingsViewActions
import cz.obrirel.emailclient.preferences.generic.viewmodel.IMainSettingsViewModel
import cz.obrirel.emailclient.stats.EmailStats
import cz.obrirel.emailclient.uiflow.IUiFlowController
import cz.obrirel.kommons.kexts.withArgs

class MainSettingsFragment : BaseScrollableFragment<IMainSettingsViewModel, IMainSettingsViewActions>(),
    IMainSettingsViewActions {

    companion object {
        private const val EXTRA_SETTINGS_SCREEN = "settingsScreen"

        fun createInstance(section: SettingsSection) = MainSettingsFragment().withArgs {
            putParcelable(EXTRA_SETTINGS_SCREEN, section)
        }
    }

    /**
     * Uses the typed `getParcelable` on API 33 and later, and the older untyped call below that.
     * Falls back to `SettingsSection.App` when there are no arguments or the entry is missing.
     */
    val section: SettingsSection
        get() = arguments?.let { bundle ->
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> bundle.getParcelable(
                    EXTRA_SETTINGS_SCREEN,
                    SettingsSection::class.java
                )
                else -> bundle.getParcelable<SettingsSection>(EXTRA_SETTINGS_SCREEN)
            }
        } ?: SettingsSection.App

    override fun showSettingsSection(section: SettingsSection) {
        // Stats are logged only when a controller exists, and before the navigation starts.
        uiFlowController?.let {
            logStats(section)
            it.showAppSettings(section)
        }
    }

    override fun openUrl(url: String) {
        uiFlowController?.openWebUrl(url)
    }

    override fun onBack() {
        uiFlowController?.back()
    }

    /**
     * Resolved again on each access, and null when `getScope()` returns null.
     */
    private val uiFlowController
        get() = getScope()?.obtain(IUiFlowController::class.java, "")

    private fun logStats(section: SettingsSection) {
        // Only these three sections record a stats event; all other sections are ignored.
        when (section) {
            SettingsSection.SystemNotifications -> EmailStats.logSettingsNotificationsClick()
            SettingsSection.PinEnable -> EmailStats.logSettingsPinSecureOnClick()
            SettingsSection.PinDisable -> EmailStats.logSettingsPinSecureOffClick()
            else -> Unit
        }
    }

    override val bindableView: IMainSettingsView?
        get() = getScope()?.obtain(IMainSettingsView::class.java, "")

    override val viewActions: IMainSettingsViewActions?
        get() = getScope()?.obtain(IMainSettingsViewActions::class.java, "")

    override val viewModel: IMainSettingsViewModel?
        get() = getScope()?.obtain(IMainSettingsViewModel::class.java, "")
}
