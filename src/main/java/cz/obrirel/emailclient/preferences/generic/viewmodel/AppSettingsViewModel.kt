/*
 * Describes the top-level app settings screen as a fixed list of rows, built once when the view
 * model is created. Navigation buttons come first: theme (only when the app configuration allows
 * it), system notifications, PIN and accounts. An information subsection with two links follows,
 * then a subsection that shows the app version. Because models is filled at construction, a later
 * change to the theme flag does not show until a new instance is created.
 */
package cz.obrirel.emailclient.preferences.generic.viewmodel

import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.app.EmailAppView
import cz.obrirel.emailclient.preferences.generic.model.SettingsModel
import cz.obrirel.emailclient.preferences.generic.model.SettingsSection
import cz.obrirel.emailclient.preferences.generic.model.ToolbarModel
import cz.obrirel.emailclient.ui.util.StringResolver
import cz.obrirel.emailclient.utils.AppInfoProvider
import kotlinx.coroutines.flow.MutableStateFlow

class AppSettingsViewModel(appInfo: AppInfoProvider) : IGenericSettingsViewModel {

    /**
     * This is formatted as "versionName (versionCode)". It must be declared before models, because
     * generateModels reads it during construction and it would still be null if declared later.
     */
    private val appVersion = "${appInfo.versionName} (${appInfo.versionCode})"

    override val toolbarModel = ToolbarModel(StringResolver(R.string.emailclient_menu_preferences))

    override val models = MutableStateFlow(generateModels())

    /**
     * This reads the global application configuration on each call, and its only caller is
     * generateModels.
     */
    private fun getShowThemePreferences() =
        EmailClientApplication.configuration.showThemePreferences

    private fun generateModels(): List<SettingsModel> =
        buildList {
            // When the flag is false, the list starts directly with the notifications button.
            if (getShowThemePreferences()) {
                add(
                    SettingsModel.ButtonModel(
                        R.drawable.ic_settings_themes,
                        R.string.emailclient_menu_theme,
                        SettingsSection.Theme
                    )
                )
            }

            add(
                SettingsModel.ButtonModel(
                    R.drawable.ic_settings_notifications,
                    R.string.emailclient_preference_system_notifications,
                    SettingsSection.SystemNotifications
                )
            )
            add(
                SettingsModel.ButtonModel(
                    R.drawable.ic_settings_lock,
                    R.string.emailclient_settings_title_pin,
                    SettingsSection.Pin
                )
            )
            add(
                SettingsModel.ButtonModel(
                    R.drawable.ic_settings_account,
                    R.string.emailclient_settings_title_accounts,
                    SettingsSection.Accounts
                )
            )
            // The information subsection groups the two links that follow it.
            add(SettingsModel.SubsectionModel(R.string.emailclient_preference_information, true))
            add(
                SettingsModel.LinkModel(
                    title = R.string.emailclient_preference_terms_and_conditions,
                    url = URL_TERMS_AND_CONDITIONS
                )
            )
            add(
                SettingsModel.LinkModel(
                    title = R.string.emailclient_preference_user_data_policy,
                    url = URL_USER_DATA_POLICY
                )
            )
            // The version subsection is followed by a plain string row holding appVersion.
            add(SettingsModel.SubsectionModel(R.string.emailclient_menu_app_version, true))
            add(SettingsModel.StringModel(appVersion))
        }.toList()

    private fun isDebug() = false

    override val viewId: EmailAppView = EmailAppView.PreferencesApp

    companion object {
        private const val URL_TERMS_AND_CONDITIONS =
            "https://help.example/cz/smluvni-podminky/podminky-registrace"
        private const val URL_USER_DATA_POLICY = "https://privacy.example/ochrana-udaju/"
    }

}
