/*
 * Renders the FAQ screen in Jetpack Compose by collecting the view model's state and, when its
 * screen is the duplicate-notifications entry, showing a scaffold with a back-button toolbar above
 * a scrollable explanatory text. A back press travels from the toolbar icon through
 * FaqDuplicateNotificationsContent to the view actions' onBack. For any other screen value nothing
 * is drawn. A private preview renders the same content inside a given theme with a no-op back
 * handler.
 */
package cz.obrirel.emailclient.faq.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.faq.viewmodel.FaqScreen
import cz.obrirel.emailclient.faq.viewmodel.IFaqViewModel
import cz.obrirel.emailclient.theme.AppTheme
import cz.obrirel.emailclient.ui.theme.EmailThemePreview
import cz.obrirel.emailclient.ui.toolbar.Toolbar

@Composable
fun FaqScreen(viewModel: IFaqViewModel, viewActions: IFaqViewActions) {
    // collectAsState triggers recomposition on each new state, so the screen check below is
    // re-evaluated whenever the view model emits.
    val state = viewModel.state.collectAsState()

    // Only this one screen value has content; any other value leaves the composition empty.
    if (state.value.screen == FaqScreen.DuplicateNotifications) {
        FaqDuplicateNotificationsContent(
            onBackClicked = viewActions::onBack
        )
    }
}

@Composable
fun FaqDuplicateNotificationsContent(onBackClicked: () -> Unit) {
    // Remembered so the scroll position survives recompositions of this content.
    val scrollState = rememberScrollState()

    Column {
        Scaffold(
            topBar = {
                FaqToolbar(
                    text = stringResource(R.string.emailclient_problem_duplicate_notifications),
                    onBackClicked = onBackClicked
                )
            },
        ) {
            // The scaffold's content padding keeps the text from being drawn under the top bar.
            Box(modifier = Modifier.padding(it), contentAlignment = Alignment.TopStart) {
                // The padding is applied after verticalScroll, so it sits inside the scrollable
                // area and scrolls with the text.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState)
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(text = stringResource(R.string.emailclient_faq_duplicate_notifications_message))
                }
            }
        }
    }
}

@Composable
private fun FaqToolbar(text: String, onBackClicked: () -> Unit) {
    Toolbar(
        title = {
            Text(text = text)
        },
        navigationIcon = {
            Box(
                modifier = Modifier.size(48.dp), contentAlignment = Alignment.Center
            ) {
                IconButton(onClick = onBackClicked) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_back),
                        contentDescription = null
                    )
                }
            }
        }
    )
}

@Composable
private fun FaqDuplicateNotificationsContentPreview(
    theme: AppTheme
) {
    // The back callback is an empty lambda, so tapping back in the preview does nothing.
    EmailThemePreview(theme) {
        FaqDuplicateNotificationsContent(onBackClicked = {})
    }
}
