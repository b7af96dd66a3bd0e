/*
 * Exposes a lazily created settings view model, which may be null.
 */
package cz.obrirel.emailclient.preferences.generic.viewmodel

import cz.obrirel.kommons.mvvm.IViewModel

interface IMainSettingsViewModel : IViewModel {
    val viewModel: Lazy<IGenericSettingsViewModel?>
}
