/*
 * Builds the PIN settings screen: a toolbar with a fixed title and a single model wrapping the
 * controller's pinState.
 */
package cz.obrirel.emailclient.preferences.generic.viewmodel

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.app.EmailAppView
import cz.obrirel.emailclient.pin.IPinController
import cz.obrirel.emailclient.preferences.generic.model.SettingsModel
import cz.obrirel.emailclient.preferences.generic.model.ToolbarModel
import cz.obrirel.emailclient.ui.util.StringResolver
import kotlinx.coroutines.flow.MutableStateFlow

internal class PinSettingsViewModel(
    private val pinController: IPinController
) : IGenericSettingsViewModel {

    override val viewId: EmailAppView = EmailAppView.PreferencesPin
    override val toolbarModel = ToolbarModel(
        title = StringResolver(R.string.emailclient_settings_title_pin),
    )
    /**
     * The list is built once at construction and nothing in this class emits a new one. Changes to
     * PIN state must therefore come through the pinState object the model holds.
     */
    override val models = MutableStateFlow(generateModels())

    private fun generateModels(): List<SettingsModel> = listOf(
        SettingsModel.PinSettingsModel(pinController.pinState)
    )
}
