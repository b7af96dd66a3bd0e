/*
 * Renders a settings page as a scaffold with a toolbar above a vertically scrolling column of
 * items. The public overload reads the title, the optional subtitle and the current model list
 * from the view model, and routes back, section-navigation and URL-opening callbacks to the view
 * actions. The private overload lays out the page from those plain values. The content function
 * emits one SettingsItem per model and passes every item the same scroll state.
 */
package cz.obrirel.emailclient.preferences.generic.view.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import cz.obrirel.emailclient.preferences.generic.model.SettingsModel
import cz.obrirel.emailclient.preferences.generic.model.SettingsSection
import cz.obrirel.emailclient.preferences.generic.view.IMainSettingsViewActions
import cz.obrirel.emailclient.preferences.generic.view.widgets.SettingsItem
import cz.obrirel.emailclient.preferences.generic.viewmodel.IGenericSettingsViewModel
import cz.obrirel.emailclient.ui.toolbar.Toolbar
import cz.obrirel.emailclient.ui.util.resolve

@Composable
fun GenericSettingScreen(
    viewModel: IGenericSettingsViewModel,
    viewActions: IMainSettingsViewActions
) {
    // Reading models through collectAsState subscribes this composable to the flow, so each new
    // list recomposes the page; the subtitle is a function of Context, resolved with the
    // composition's current context, and stays null when the toolbar model has none.
    GenericSettingScreen(
        title =  viewModel.toolbarModel.title.resolve(),
        subtitle = viewModel.toolbarModel.subtitle?.invoke(LocalContext.current),
        models = viewModel.models.collectAsState().value,
        onBack = viewActions::onBack,
        showSettingsSection = viewActions::showSettingsSection,
        openUrl = viewActions::openUrl
    )
}

@Composable
private fun GenericSettingScreen(
    title: String,
    subtitle: String?,
    models: List<SettingsModel>,
    onBack: () -> Unit,
    showSettingsSection: (SettingsSection) -> Unit,
    openUrl: (String) -> Unit
) {
    // The padding values supplied by Scaffold are applied to the Box so the list starts below the
    // top bar.
    Scaffold(
        topBar = {
            Toolbar(
                title = title,
                subtitle = subtitle,
                onBack = onBack
            )
        }
    ) { values ->
        Box(modifier = Modifier.padding(values)) {
            GenericSettingContent(
                models = models,
                showSettingsSection = showSettingsSection,
                openUrl = openUrl
            )
        }
    }
}

@Composable
private fun GenericSettingContent(
    models: List<SettingsModel>,
    showSettingsSection: (SettingsSection) -> Unit,
    openUrl: (String) -> Unit
) {
    // The remembered scroll state keeps its position when the model list changes.
    val scrollState = rememberScrollState()
    Column(modifier = Modifier
        .fillMaxWidth()
        .verticalScroll(scrollState)) {

        // An empty list leaves only the toolbar with a blank area below it.
        for (model in models) {
            SettingsItem(model, showSettingsSection, openUrl, scrollState)
        }
    }
}
