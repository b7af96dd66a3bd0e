/*
 * Actions the user report screen raises: going back and opening four help topics.
 */
package cz.obrirel.emailclient.userreport.view

import cz.obrirel.kommons.mvvm.IViewActions

interface IUserReportViewActions : IViewActions {
    fun onBack()
    fun showHelpForgottenPassword()
    fun showHelpSpam()
    fun showHelpMailerDaemon()
    fun showHelpDuplicateNotifications()
}
