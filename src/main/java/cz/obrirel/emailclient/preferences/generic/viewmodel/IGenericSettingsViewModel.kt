/*
 * Common contract for the settings screens: a toolbar, a StateFlow of rows to render, and the view
 * id that identifies the screen.
 */
package cz.obrirel.emailclient.preferences.generic.viewmodel

import cz.obrirel.emailclient.app.EmailAppView
import cz.obrirel.emailclient.preferences.generic.model.SettingsModel
import cz.obrirel.emailclient.preferences.generic.model.ToolbarModel
import kotlinx.coroutines.flow.StateFlow

interface IGenericSettingsViewModel {
    val toolbarModel: ToolbarModel
    /**
     * Implementations may replace this list later, as the inbox notification screen does.
     */
    val models: StateFlow<List<SettingsModel>>
    val viewId: EmailAppView
}
