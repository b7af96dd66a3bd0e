/*
 * A view model that holds only a fixed title and message.
 */
package cz.obrirel.emailclient.devicehelper.viewmodel

import androidx.lifecycle.ViewModel

import cz.obrirel.kommons.mvvm.IViewModel

class DeviceHelperViewModel(val title: String, val message: String) : ViewModel(),
    IViewModel
