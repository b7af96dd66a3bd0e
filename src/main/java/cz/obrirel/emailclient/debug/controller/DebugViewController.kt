/*
 * Keeps the selected debug section in a StateFlow that starts at Main; setSection replaces it.
 */
package cz.obrirel.emailclient.debug.controller

import kotlinx.coroutines.flow.MutableStateFlow

class DebugViewController : IDebugViewController {
    override val currentSection = MutableStateFlow(DebugSection.Main)

    override fun setSection(section: DebugSection) {
        currentSection.value = section
    }
}
