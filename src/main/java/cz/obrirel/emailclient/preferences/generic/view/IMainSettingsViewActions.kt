/*
 * Actions the main settings view can request: going back, opening a URL, or showing one settings
 * section.
 */
package cz.obrirel.emailclient.preferences.generic.view

import cz.obrirel.emailclient.preferences.generic.model.SettingsSection
import cz.obrirel.kommons.mvvm.IViewActions

interface IMainSettingsViewActions : IViewActions {

    fun onBack()

    fun openUrl(url: String)

    fun showSettingsSection(section: SettingsSection)
}
