/*
 * Scrollable bindable view contract joining the FAQ view model to its actions.
 */
package cz.obrirel.emailclient.faq.view

import cz.obrirel.emailclient.app.IScrollableBindableView
import cz.obrirel.emailclient.faq.viewmodel.IFaqViewModel

interface IFaqView : IScrollableBindableView<IFaqViewModel, IFaqViewActions>
