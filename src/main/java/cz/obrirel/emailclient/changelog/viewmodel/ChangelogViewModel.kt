/*
 * Android ViewModel with no state or members, also typed as IViewModel.
 */
package cz.obrirel.emailclient.changelog.viewmodel

import androidx.lifecycle.ViewModel

import cz.obrirel.kommons.mvvm.IViewModel

class ChangelogViewModel : ViewModel(), IViewModel
