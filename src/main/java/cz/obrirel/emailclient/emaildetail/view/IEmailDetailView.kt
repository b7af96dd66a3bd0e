/*
 * Screen contract for email detail, pairing its view model with its actions in a scrollable
 * bindable view.
 */
package cz.obrirel.emailclient.emaildetail.view

import cz.obrirel.emailclient.app.IScrollableBindableView
import cz.obrirel.emailclient.emaildetail.viewmodel.IEmailDetailViewModel

interface IEmailDetailView : IScrollableBindableView<IEmailDetailViewModel, IEmailDetailViewActions>
