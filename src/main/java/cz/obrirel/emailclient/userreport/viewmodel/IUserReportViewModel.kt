/*
 * Declares the report screen's contract: text fields and the diagnostic model are exposed as
 * StateFlow values, and report progress as a SharedFlow of UserReportState. Callers push text
 * through setMessage and trigger sendReport.
 */
package cz.obrirel.emailclient.userreport.viewmodel

import cz.obrirel.kommons.mvvm.IViewModel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IUserReportViewModel : IViewModel {
    
    val state: SharedFlow<UserReportState>
    val message: StateFlow<String>
    val email: StateFlow<String>
    val diagnosticData: StateFlow<String>
    val diagnosticDataModel: StateFlow<DiagnosticDataModel>
    val isValidationEnabled: StateFlow<Boolean>
    
    fun setMessage(message: String)

    fun sendReport()
}
