/*
 * Renders the debug feature in Compose by choosing a screen from the section held by a view
 * controller. The controller is remembered across recompositions. Its section flow is collected as
 * state, so a section change recomposes this content.
 */
package cz.obrirel.emailclient.debug.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember

import cz.obrirel.emailclient.debug.controller.DebugSection
import cz.obrirel.emailclient.debug.controller.DebugViewController
import cz.obrirel.emailclient.debug.view.screen.DebugScreen
import cz.obrirel.emailclient.debug.viewmodel.IDebugViewModel
import cz.obrirel.emailclient.mvvm.ComposeBindableView
import cz.obrirel.emailclient.theme.IThemeManager

class DebugViewCompose(themeManager: IThemeManager) :
    ComposeBindableView<IDebugViewModel, IDebugViewActions>(themeManager),
    IDebugView {

    @Composable
    override fun createContent(viewModel: IDebugViewModel, actions: IDebugViewActions?) {
        // The actions are required; a null value throws IllegalStateException.
        actions ?: error("Missing IDebugViewActions for DebugView")

        val debugController = remember { DebugViewController() }

        val currentSection = debugController.currentSection.collectAsState()
        // Only the main section draws a screen; any other section leaves the content empty.
        when (currentSection.value) {
            DebugSection.Main -> DebugScreen(viewModel, actions, debugController)
            else -> {}
        }
    }
}
