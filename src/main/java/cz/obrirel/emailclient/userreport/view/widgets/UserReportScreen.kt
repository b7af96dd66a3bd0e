/*
 * Shows the user report form and sends user input either to the view model or to the view actions.
 * Each view-model flow is collected as Compose state, so a new value recomposes the screen. The
 * report state is read twice: once to choose between the loading indicator and the form, and once
 * in an effect that navigates back. The toolbar's back button goes to the view actions, and its
 * send button goes to the view model.
 */
package cz.obrirel.emailclient.userreport.view.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cz.obrirel.emailclient.ui.widget.BaseLoadingLayout
import cz.obrirel.emailclient.userreport.view.IUserReportViewActions
import cz.obrirel.emailclient.userreport.viewmodel.IUserReportViewModel
import cz.obrirel.emailclient.userreport.viewmodel.UserReportState
import kotlinx.coroutines.flow.SharedFlow

@Composable
fun UserReportScreen(
    viewModel: IUserReportViewModel,
    viewActions: IUserReportViewActions
) {
    val scrollState = rememberScrollState()

    val email by viewModel.email.collectAsState()
    val message by viewModel.message.collectAsState()
    val diagnosticData by viewModel.diagnosticData.collectAsState()
    val isValidationEnabled by viewModel.isValidationEnabled.collectAsState()
    // The state flow is a SharedFlow with no current value, so null stands in until the first
    // emission arrives.
    val userReportState by viewModel.state.collectAsState(null)

    // This runs alongside the collectAsState above it, so navigation does not depend on what is
    // rendered.
    launchActions(viewModel.state, viewActions)

    Column {
        Scaffold(
            topBar = {
                UserReportToolbar(
                    onBackClicked = { viewActions.onBack() },
                    onSendClicked = { viewModel.sendReport() }
                )
            },
            content = { paddingValues ->

                Box(modifier = Modifier.padding(paddingValues)) {
                    // Any state other than Sending shows the form, including null and Success.
                    if (userReportState == UserReportState.Sending) {
                        LoadingItem()
                    } else {
                        // Message edits go back to the view model, while the four help callbacks
                        // only trigger navigation through the view actions.
                        UserReportContent(
                            scrollState,
                            email,
                            message,
                            isValidationEnabled,
                            diagnosticData,
                            { viewModel.setMessage(it) },
                            { viewActions.showHelpForgottenPassword() },
                            { viewActions.showHelpSpam() },
                            { viewActions.showHelpMailerDaemon() },
                            { viewActions.showHelpDuplicateNotifications() },
                        )
                    }
                }
            }
        )
    }
}

@Composable
private fun LoadingItem() {
    // The box fills the padded area so that the indicator sits at its center.
    Box(modifier = Modifier.fillMaxSize()) {
        BaseLoadingLayout(
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

// Leaves the screen once the report has been sent successfully.
@Composable
private fun launchActions(
    flow: SharedFlow<UserReportState>,
    viewActions: IUserReportViewActions
) {
    // Keyed on the flow, so collection starts once and restarts only when a different flow
    // instance is passed. It stops when the screen leaves composition.
    LaunchedEffect(flow) {
        flow.collect { state ->
            if (state is UserReportState.Success) {
                viewActions.onBack()
            }
        }
    }
}
