/*
 * Shows help about duplicate notifications: a scrolling explanation with a button leading to
 * accounts settings, under a toolbar with a back action. DuplicateInboxHelpView builds on the
 * bindable-view base and, in createContent, wraps the screen in a themed Surface. The
 * actions-based overload only forwards method references into the callback-based overload, which
 * owns the Scaffold layout. DuplicateInboxHelpContent takes just one callback, which lets it
 * render without a view model or actions object.
 */
package cz.obrirel.emailclient.faq.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.app.AppScrollListenerProperty
import cz.obrirel.emailclient.app.EmailAppView
import cz.obrirel.emailclient.faq.viewmodel.IDuplicateInboxHelpViewModel
import cz.obrirel.emailclient.mvvm.ComposeBindableView
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.emailclient.ui.theme.EmailTheme
import cz.obrirel.emailclient.ui.theme.LightDarkThemesPreview
import cz.obrirel.emailclient.ui.toolbar.Toolbar
import cz.obrirel.emailclient.ui.widget.Spacer

class DuplicateInboxHelpView(
    themeManager: IThemeManager,
    private val scrollListenerProperty: AppScrollListenerProperty
) : ComposeBindableView<IDuplicateInboxHelpViewModel, IDuplicateInboxHelpViewActions>(
    themeManager
), IDuplicateInboxHelpView {

    override fun propagateScrollState() {
        // Always passes 0 for both numeric arguments, whatever the column's scroll position. The
        // listener is fetched from the property on each call.
        scrollListenerProperty.get().onScrolled(scrollViewId, 0, 0)
    }

    /**
     * The id this screen reports under in propagateScrollState.
     */
    override val scrollViewId: EmailAppView = EmailAppView.FaqDuplicateInboxes

    @Composable
    override fun createContent(
        viewModel: IDuplicateInboxHelpViewModel,
        viewActions: IDuplicateInboxHelpViewActions?
    ) {
        Surface(color = EmailTheme.colors.surface) {
            // The non-null assertion throws if no actions are bound, so content must only be
            // created once actions are attached.
            DuplicateInboxHelpScreen(viewModel, viewActions!!)
        }
    }
}

/**
 * Turns the actions object into plain callbacks, so the layout overload below depends on no
 * interface.
 */
@Composable
private fun DuplicateInboxHelpScreen(
    model: IDuplicateInboxHelpViewModel,
    actions: IDuplicateInboxHelpViewActions
) {
    DuplicateInboxHelpScreen(
        showAccountsSettings = actions::showAccountsSettings,
        onBack = actions::onBack
    )
}

@Composable
private fun DuplicateInboxHelpScreen(
    showAccountsSettings: () -> Unit,
    onBack: () -> Unit
) {
    Scaffold(
        topBar = {
            Toolbar(
                title = stringResource(R.string.emailclient_problem_duplicate_notifications),
                onBack = onBack
            )
        }
    ) { contentPadding ->
        Box(Modifier.padding(contentPadding), contentAlignment = Alignment.TopStart) {
            DuplicateInboxHelpContent(showAccountsSettings = showAccountsSettings)
        }
    }
}

@Composable
@Preview(showSystemUi = true)
fun DuplicateInboxHelpContentPreview() {
    LightDarkThemesPreview {
        // No-op callbacks let the preview run without a view model or actions.
        DuplicateInboxHelpScreen({}, {})
    }
}

@Composable
internal fun DuplicateInboxHelpContent(showAccountsSettings: () -> Unit) {
    // fillMaxSize plus verticalScroll lets long message text scroll within the padded Box. The
    // scroll state survives recomposition but is local to this column.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Text(
            stringResource(R.string.emailclient_faq_duplicate_notifications_message),
            modifier = Modifier.padding(16.dp)
        )

        // The click goes straight to the caller's callback, with no handling here.
        Button(onClick = showAccountsSettings) {
            Text(text = stringResource(R.string.emailclient_into_accounts_settings))
        }

        Spacer(16.dp)
    }
}
