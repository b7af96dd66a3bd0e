/*
 * Scrollable bindable view contract for the menu, typed by its view model and its actions.
 */
package cz.obrirel.emailclient.menu.view

import cz.obrirel.emailclient.app.IScrollableBindableView
import cz.obrirel.emailclient.menu.viewmodel.IMenuViewModel

interface IMenuView : IScrollableBindableView<IMenuViewModel, IMenuViewActions>
