/*
 * Reuses PinView for the PIN screen opened from preferences. After the base view is built, it
 * hides the logo and shows a toolbar whose navigation button calls onBack on the view actions. On
 * bind, it titles that toolbar by whether the view model's mode enables or disables the PIN.
 */
package cz.obrirel.emailclient.preferences.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.SystemBarsWindowInsets
import cz.obrirel.emailclient.pin.view.IPinViewActions
import cz.obrirel.emailclient.pin.view.PinView
import cz.obrirel.emailclient.pin.viewmodel.IPinViewModel
import cz.obrirel.emailclient.preferences.viewmodel.IPinPreferencesViewModel
import cz.obrirel.kommons.kexts.setVisible

class PinPreferenceView(
    insets: SystemBarsWindowInsets
) : PinView(insets) {

    override fun createView(
        inflater: LayoutInflater,
        viewLifecycleOwner: LifecycleOwner,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return super.createView(
            inflater,
            viewLifecycleOwner,
            container,
            savedInstanceState
        ).also {
            // If the base createView left viewBinding null, the logo and toolbar stay as they
            // were.
            viewBinding?.run {
                logo.setVisible(false)

                toolbar.run {
                    setVisible(true)

                    setNavigationOnClickListener {
                        viewActions?.onBack()
                    }
                }
            }
        }
    }

    override fun onBind(
        viewModel: IPinViewModel,
        actions: IPinViewActions?,
        lifecycleOwner: LifecycleOwner
    ) {
        super.onBind(viewModel, actions, lifecycleOwner)
        // The cast throws if the bound view model is not an IPinPreferencesViewModel. The when
        // needs no else branch because Enable and Disable are the only modes it has to cover.
        val screenTitle = when ((viewModel as IPinPreferencesViewModel).mode) {
            IPinPreferencesViewModel.PreferenceMode.Enable -> R.string.emailclient_preference_enable_pin
            IPinPreferencesViewModel.PreferenceMode.Disable -> R.string.emailclient_preference_disable_pin
        }
        viewBinding?.toolbar?.run {
            setTitle(screenTitle)
        }
    }
}
