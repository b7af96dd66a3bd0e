/*
 * Lets the user pick an app theme and turn following the system theme on or off, keeping two state
 * flows in step with the theme manager. Each setter writes the manager first and then copies the
 * value into its flow, which the single settings model shares with the UI. The two options limit
 * each other. Picking a dark theme turns following off, and turning following on while a dark
 * theme is selected replaces it with the configured default light theme.
 */
package cz.obrirel.emailclient.preferences.generic.viewmodel

import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.app.EmailAppView
import cz.obrirel.emailclient.preferences.generic.model.SettingsModel
import cz.obrirel.emailclient.preferences.generic.model.ToolbarModel
import cz.obrirel.emailclient.theme.AppTheme
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.emailclient.ui.util.StringResolver
import kotlinx.coroutines.flow.MutableStateFlow

class ThemeSettingsViewModel(
    private val themeManager: IThemeManager
) : IGenericSettingsViewModel {

    /**
     * Both flows start from the theme manager's current values. They must be declared before
     * models, because generateModels captures them while the object is initialized.
     */
    private val selectedTheme =
        MutableStateFlow(AppTheme.mapToEnum(themeManager.userSelectedTheme.themeId))
    private val followSystemTheme = MutableStateFlow(themeManager.followSystemTheme)
    override val viewId = EmailAppView.PreferencesTheme
    override val toolbarModel = ToolbarModel(
        title = StringResolver(R.string.emailclient_menu_theme)
    )
    override val models: MutableStateFlow<List<SettingsModel>> =
        MutableStateFlow(generateModels())

    private fun generateModels() = listOf(
        SettingsModel.ThemeSettingModel(
            listOf(AppTheme.Default, AppTheme.Light, AppTheme.Dark),
            selectedTheme,
            this::setTheme,
            followSystemTheme,
            this::setFollowSystemTheme
        )
    )

    fun setTheme(appTheme: AppTheme) {
        themeManager.userSelectedTheme = appTheme
        selectedTheme.value = appTheme
        if (appTheme.isDark) {
            themeManager.followSystemTheme = false
            followSystemTheme.value = false
        }
    }

    fun setFollowSystemTheme(value: Boolean) {
        themeManager.followSystemTheme = value
        followSystemTheme.value = value

        // Following the system theme is not combined with a dark theme; fall back to the default light one
        if (value) {
            if (themeManager.userSelectedTheme.isDark) {
                setTheme(
                    AppTheme.mapToEnum(
                        EmailClientApplication.configuration.themeConfiguration.defaultLightTheme.themeId
                    )
                )
            }
        }
    }
}
