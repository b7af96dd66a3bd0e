/*
 * Describes, as a closed set of data classes, each kind of row a settings screen can show. Static
 * rows hold only string or drawable resource ids or plain text. Interactive rows pair read-only
 * StateFlows holding current values with callback lambdas that accept changes, so reads and writes
 * go through separate members. Because the interface is sealed, a when over SettingsModel can be
 * exhaustive without an else branch.
 */
package cz.obrirel.emailclient.preferences.generic.model

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import cz.obrirel.emailclient.devicehelper.HelpMessage
import cz.obrirel.emailclient.inbox.model.InboxAvatarModel
import cz.obrirel.emailclient.pin.model.PinState
import cz.obrirel.emailclient.theme.AppTheme
import kotlinx.coroutines.flow.StateFlow

sealed interface SettingsModel {

    data class InboxModel(
        val inboxAvatarModel: InboxAvatarModel
    ) : SettingsModel

    data class PinSettingsModel(
        val pinState: StateFlow<PinState>
    ) : SettingsModel

    data class TextModel(
        @StringRes val text: Int
    ) : SettingsModel

    data class SubsectionModel(
        @StringRes val title: Int,
        val withDivider: Boolean
    ) : SettingsModel

    /**
     * The icon is nullable and defaults to null, so a link can be built from only a title and a
     * url.
     */
    data class LinkModel(
        @DrawableRes val icon: Int? = null,
        @StringRes val title: Int,
        val url: String
    ) : SettingsModel

    /**
     * The title is a function of Context rather than a resource id, so its text is produced when a
     * Context is supplied. Generated equals compares these lambdas by reference, so two instances
     * built with separate lambdas are unequal.
     */
    data class SwitchModel(
        val title: (Context) -> String,
        val checked: StateFlow<Boolean>,
        val setChecked: (Boolean) -> Unit,
        val enabled: StateFlow<Boolean>
    ) : SettingsModel

    data class SyncSettingsModel(
        val selectedPeriod: StateFlow<SyncPeriod>,
        val setPeriod: (SyncPeriod) -> Unit,
        val help: HelpMessage?
    ) : SettingsModel

    data class ButtonModel(
        @DrawableRes val icon: Int,
        @StringRes val title: Int,
        val section: SettingsSection
    ) : SettingsModel

    /**
     * Editing the text, toggling it, and saving are kept as separate callbacks, with saveSignature
     * taking no argument.
     */
    data class SignatureModel(
        val signature: StateFlow<String>,
        val signatureEnabled: StateFlow<Boolean>,
        val setSignature: (String) -> Unit,
        val setSignatureEnabled: (Boolean) -> Unit,
        val saveSignature: () -> Unit
    ) : SettingsModel

    data class StringModel(
        val text: String
    ) : SettingsModel

    data class AccountsSettingsModel(
        val accounts: StateFlow<List<InboxAvatarGroupModel>>
    ) : SettingsModel

    data class ThemeSettingModel(
        val themes: List<AppTheme>,
        val selectedTheme: StateFlow<AppTheme>,
        val setTheme: (AppTheme) -> Unit,
        val followSystemTheme: StateFlow<Boolean>,
        val setFollowSystemTheme: (Boolean) -> Unit
    ) : SettingsModel
}
