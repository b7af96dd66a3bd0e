/*
 * Ties the user report screen's scrollable view to its view model and actions.
 */
package cz.obrirel.emailclient.userreport.view

import cz.obrirel.emailclient.app.IScrollableBindableView
import cz.obrirel.emailclient.userreport.viewmodel.IUserReportViewModel

interface IUserReportView : IScrollableBindableView<IUserReportViewModel, IUserReportViewActions>
