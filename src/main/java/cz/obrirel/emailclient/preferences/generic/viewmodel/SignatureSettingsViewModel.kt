/*
 * Holds the signature text and its enabled flag for one inbox as state flows, filled from the
 * account preferences when the object is built. A single settings model gives the UI those flows
 * together with the setter and save callbacks. Edits only change in-memory state until the save
 * callback writes both values back together.
 */
package cz.obrirel.emailclient.preferences.generic.viewmodel

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.app.EmailAppView
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.preferences.IAccountPreferences
import cz.obrirel.emailclient.preferences.data.Signature
import cz.obrirel.emailclient.preferences.generic.model.SettingsModel
import cz.obrirel.emailclient.preferences.generic.model.ToolbarModel
import cz.obrirel.emailclient.ui.util.StringResolver
import kotlinx.coroutines.flow.MutableStateFlow

class SignatureSettingsViewModel(
    private val inbox: Inbox,
    private val accountPreferences: IAccountPreferences
) : IGenericSettingsViewModel {

    override val viewId: EmailAppView = EmailAppView.PreferencesSignature
    override val toolbarModel = ToolbarModel(
        title = StringResolver(R.string.emailclient_preference_signature),
        subtitle = StringResolver(inbox.inboxEmail)
    )

    /**
     * Empty text and false are only starting values, and the init block replaces them with the
     * stored signature. Models are built from these same flow objects, so the UI sees the loaded
     * values.
     */
    private val signature = MutableStateFlow("")
    private val signatureEnabled = MutableStateFlow(false)

    init {
        val data = accountPreferences.loadSignature(inbox)
        signature.value = data.signature
        signatureEnabled.value = data.enabled
    }

    override val models: MutableStateFlow<List<SettingsModel>> =
        MutableStateFlow(generateModels())

    private fun generateModels() = listOf(
        SettingsModel.SignatureModel(
            signature,
            signatureEnabled,
            this::setSignature,
            this::setSignatureEnabled,
            this::saveSignature
        )
    )

    fun setSignature(value: String) {
        signature.value = value
    }

    fun setSignatureEnabled(value: Boolean) {
        signatureEnabled.value = value
    }

    /**
     * Persists whatever the two flows hold at this moment, so edits are never stored unless this
     * is called.
     */
    fun saveSignature() {
        accountPreferences.saveSignature(
            inbox,
            Signature(signature.value, signatureEnabled.value)
        )
    }
}
