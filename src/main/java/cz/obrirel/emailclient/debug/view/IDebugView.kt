/*
 * Ties the debug view to the debug view model and its actions interface.
 */
package cz.obrirel.emailclient.debug.view

import cz.obrirel.emailclient.debug.viewmodel.IDebugViewModel
import cz.obrirel.kommons.mvvm.IBindableView

interface IDebugView : IBindableView<IDebugViewModel, IDebugViewActions>
