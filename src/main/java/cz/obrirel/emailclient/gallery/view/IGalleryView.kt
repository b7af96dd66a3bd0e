/*
 * Scrollable bindable view contract for the gallery, typed by its view model and its actions.
 */
package cz.obrirel.emailclient.gallery.view

import cz.obrirel.emailclient.app.IScrollableBindableView
import cz.obrirel.emailclient.gallery.viewmodel.IGalleryViewModel

interface IGalleryView : IScrollableBindableView<IGalleryViewModel, IGalleryViewActions>
