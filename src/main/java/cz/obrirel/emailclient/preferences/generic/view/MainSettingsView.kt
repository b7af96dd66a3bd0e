/*
 * Draws the main settings screen with Compose on the email surface colour and reports scrolling
 * for it. Each composition copies the view identifier from the wrapped settings view model, and
 * scrollViewId and propagateScrollState pass that identifier to the shared scroll listener.
 */
package cz.obrirel.emailclient.preferences.generic.view

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

import cz.obrirel.emailclient.app.AppScrollListenerProperty
import cz.obrirel.emailclient.app.EmailAppView
import cz.obrirel.emailclient.compose.LocalEmailColors
import cz.obrirel.emailclient.mvvm.ComposeBindableView
import cz.obrirel.emailclient.preferences.generic.view.screens.MainSettingsScreen
import cz.obrirel.emailclient.preferences.generic.viewmodel.IGenericSettingsViewModel
import cz.obrirel.emailclient.preferences.generic.viewmodel.IMainSettingsViewModel
import cz.obrirel.emailclient.theme.IThemeManager

class MainSettingsView(
    themeManager: IThemeManager,
    private val scrollListenerProperty: AppScrollListenerProperty,
) :
    ComposeBindableView<IMainSettingsViewModel, IMainSettingsViewActions>(themeManager),
    IMainSettingsView {

    /**
     * Holds the preferences view until the first composition replaces it.
     */
    private var viewId: EmailAppView = EmailAppView.PreferencesApp

    @Composable
    override fun createContent(
        viewModel: IMainSettingsViewModel,
        actions: IMainSettingsViewActions?
    ) {
        Surface(
            color = LocalEmailColors.current.surface
        ) {
            // The wrapped value must be an IGenericSettingsViewModel, or this cast throws.
            viewId = (viewModel.viewModel.value as IGenericSettingsViewModel).viewId
            MainSettingsScreen(viewModel, actions!!)
        }
    }

    override val scrollViewId: EmailAppView
        get() = viewId

    override fun propagateScrollState() {
        // Sends offsets of zero for the current view identifier.
        scrollListenerProperty.get().onScrolled(scrollViewId, 0, 0)
    }
}
