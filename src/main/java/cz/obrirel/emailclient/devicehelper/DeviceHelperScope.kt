/*
 * Defines the DI scope for the device helper fragment and registers two factories under the empty
 * key that the fragment uses in its lookups. The view model factory takes its title and message
 * from the fragment arguments. The view factory creates a data binding view for the device helper
 * layout.
 */
package cz.obrirel.emailclient.devicehelper

import cz.obrirel.di.instance.SingletonFactory
import cz.obrirel.di.scope.FragmentScopeDefinition
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.databinding.FragmentDeviceHelperBinding
import cz.obrirel.emailclient.devicehelper.viewmodel.DeviceHelperViewModel
import cz.obrirel.kommons.mvvm.DataBindingView
import cz.obrirel.kommons.mvvm.IViewActions

val deviceHelperScope: FragmentScopeDefinition<DeviceHelperFragment> =
    FragmentScopeDefinition(DeviceHelperFragment::class.java).also { definition ->
        definition.registerInstanceFactory(
            SingletonFactory(DeviceHelperViewModel::class.java) {
                // A missing argument bundle, title or message each throws a RuntimeException, so
                // no view model is built with default values.
                val arguments = definition.getFragment(this).arguments
                if (arguments == null) {
                    throw RuntimeException("There are no arguments for device helper")
                }
                val title = arguments.getString(DeviceHelperFragment.EXTRA_TITLE)
                if (title == null) {
                    throw RuntimeException("There is no title for device helper")
                }
                val message = arguments.getString(DeviceHelperFragment.EXTRA_MESSAGE)
                if (message == null) {
                    throw RuntimeException("There is no message for device helper")
                }
                DeviceHelperViewModel(title, message)
            },
            ""
        )
        definition.registerInstanceFactory(
            SingletonFactory(DataBindingView::class.java) {
                DataBindingView<DeviceHelperViewModel, FragmentDeviceHelperBinding, IViewActions>(
                    R.layout.fragment_device_helper
                )
            },
            ""
        )
    }
