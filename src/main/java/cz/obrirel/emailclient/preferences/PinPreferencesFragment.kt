/*
 * Hosts the PIN settings screen and acts as its own action handler. It looks up its view model,
 * bindable view and view actions in the DI scope each time they are read. After a valid PIN it
 * returns to the previous screen and shows a confirmation that matches whether the PIN was being
 * enabled or disabled. createInstance stores the chosen mode in the arguments as an ordinal under
 * EXTRA_MODE.
 */
package cz.obrirel.emailclient.preferences

import cz.obrirel.di.getScope
import cz.obrirel.emailclient.BaseFragment
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.foldermessages.notification.EmailNotification
import cz.obrirel.emailclient.home.INotificationView
import cz.obrirel.emailclient.pin.view.IPinViewActions
import cz.obrirel.emailclient.preferences.viewmodel.IPinPreferencesViewModel
import cz.obrirel.emailclient.uiflow.IUiFlowController
import cz.obrirel.kommons.kexts.withArgs
import cz.obrirel.kommons.mvvm.IBindableView

class PinPreferencesFragment : BaseFragment<IPinPreferencesViewModel, IPinViewActions>(), IPinViewActions {


    /**
     * These getters return null whenever no scope is found, since nothing is cached.
     */
    override val viewActions: IPinViewActions?
        get() = getScope()?.obtain<IPinViewActions>()

    override val bindableView: IBindableView<IPinPreferencesViewModel, IPinViewActions>? get() =
        getScope()?.obtain<IBindableView<IPinPreferencesViewModel, IPinViewActions>>()

    override val viewModel: IPinPreferencesViewModel? get() =
        getScope()?.obtain<IPinPreferencesViewModel>()

    override fun onPinValidated() {
        // Back to preferences.
        getScope()?.obtain<IUiFlowController>()?.back()
        // Show success.
        getScope()?.obtain<INotificationView>()?.let {
            // Without a view model or mode, no confirmation is shown, but navigation back has
            // already happened.
            val mode = viewModel?.mode ?: return@let
            when (mode) {
                IPinPreferencesViewModel.PreferenceMode.Enable -> {
                    it.showNotification(EmailNotification(getString(R.string.emailclient_preference_pin_saved)))
                }
                IPinPreferencesViewModel.PreferenceMode.Disable -> {
                    it.showNotification(EmailNotification(getString(R.string.emailclient_preference_pin_disabled)))
                }
                else -> {} // noop.
            }
        }
    }

    override fun onBack() {
        getScope()?.obtain<IUiFlowController>()?.back()
    }

    companion object {
        const val EXTRA_MODE = "pinPrefMode"

        fun createInstance(mode: IPinPreferencesViewModel.PreferenceMode) =
            PinPreferencesFragment().withArgs {
                // Only the ordinal is stored, so reordering the PreferenceMode constants changes
                // what existing arguments decode to.
                putInt(EXTRA_MODE, mode.ordinal)
            }
    }
}
