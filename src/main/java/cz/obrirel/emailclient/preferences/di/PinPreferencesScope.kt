/*
 * Registers the fragment-scoped instances for the PIN preferences screen: a view model, the
 * fragment itself as the PIN view actions, and a bindable view built from the system bar insets.
 * The view model comes from a ViewModelProvider bound to the fragment, so it lasts as long as the
 * fragment's ViewModelStore. It is built with the IPinController from this scope and a preference
 * mode read from the fragment arguments.
 */
package cz.obrirel.emailclient.preferences.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cz.obrirel.di.instance.SingletonFactory
import cz.obrirel.di.scope.FragmentScopeDefinition
import cz.obrirel.emailclient.SystemBarsWindowInsets
import cz.obrirel.emailclient.pin.IPinController
import cz.obrirel.emailclient.pin.view.IPinViewActions
import cz.obrirel.emailclient.preferences.PinPreferencesFragment
import cz.obrirel.emailclient.preferences.view.PinPreferenceView
import cz.obrirel.emailclient.preferences.viewmodel.IPinPreferencesViewModel
import cz.obrirel.emailclient.preferences.viewmodel.PinPreferencesViewModel
import cz.obrirel.kommons.mvvm.IBindableView

val pinPreferencesScope: FragmentScopeDefinition<PinPreferencesFragment> =
	FragmentScopeDefinition(PinPreferencesFragment::class.java).apply {
		registerInstanceFactory(SingletonFactory(IPinPreferencesViewModel::class.java) {
			ViewModelProvider(
				fragment,
				object : ViewModelProvider.Factory {
					// If the arguments or the key are missing, ordinal 0 picks the first mode. An
					// ordinal outside the enum's range throws.
					override fun <T : ViewModel> create(modelClass: Class<T>): T {
						// Preference mode is passed as an ordinal in the fragment arguments
						val mode = IPinPreferencesViewModel.PreferenceMode.values()[fragment.arguments?.getInt("pinPrefMode") ?: 0]
						return PinPreferencesViewModel(
							obtain(IPinController::class.java, ""),
							mode
						) as T
					}
				}
			)[PinPreferencesViewModel::class.java]
		}, "")
		registerInstanceFactory(SingletonFactory(IPinViewActions::class.java) { fragment }, "")
		registerInstanceFactory(SingletonFactory(IBindableView::class.java) {
			PinPreferenceView(obtain(SystemBarsWindowInsets::class.java, ""))
		}, "")
	}
