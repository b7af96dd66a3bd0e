/*
 * Progress states of sending a user report, emitted through IUserReportViewModel.state.
 */
package cz.obrirel.emailclient.userreport.viewmodel

sealed class UserReportState {
    object Sending : UserReportState()
    object Success : UserReportState()
}
