/*
 * Names the scrollable bindable view type that pairs IWriteViewModel with IWriteViewActions.
 */
package cz.obrirel.emailclient.write.view

import cz.obrirel.emailclient.app.IScrollableBindableView
import cz.obrirel.emailclient.write.viewmodel.IWriteViewModel

interface IWriteView : IScrollableBindableView<IWriteViewModel, IWriteViewActions>
