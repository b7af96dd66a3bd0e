/*
 * Contract for exposing the current debug section and changing it.
 */
package cz.obrirel.emailclient.debug.controller

import kotlinx.coroutines.flow.StateFlow

interface IDebugViewController {

    val currentSection: StateFlow<DebugSection>

    fun setSection(section: DebugSection)
}
