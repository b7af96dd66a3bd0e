/*
 * Ties the main settings screen's scrollable view to its view model and actions.
 */
package cz.obrirel.emailclient.preferences.generic.view

import cz.obrirel.emailclient.app.IScrollableBindableView
import cz.obrirel.emailclient.preferences.generic.viewmodel.IMainSettingsViewModel

interface IMainSettingsView : IScrollableBindableView<IMainSettingsViewModel, IMainSettingsViewActions>
