/*
 * Contract for a debug screen: state flows for the shown events, filter choices, HTTP request
 * statistics and selected filter, plus commands to filter, clear and export.
 */
package cz.obrirel.emailclient.debug.viewmodel

import cz.obrirel.emailclient.debug.logger.HttpRequestStats
import cz.obrirel.kommons.mvvm.IViewModel
import kotlinx.coroutines.flow.StateFlow

interface IDebugViewModel : IViewModel {
    fun filter(filter: String)
    fun clear()
    suspend fun exportLog(): String

    val events: StateFlow<List<DebugEventViewModel>>
    val filterTypes: StateFlow<List<String>>
    val httpRequestStats: StateFlow<HttpRequestStats>

    fun getSelectedFilter(): StateFlow<String>
}
