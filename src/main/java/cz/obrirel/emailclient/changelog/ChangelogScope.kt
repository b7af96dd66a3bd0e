/*
 * Registers the scope for ChangelogFragment with two providers. One gives the ChangelogViewModel
 * through a ViewModelProvider bound to the fragment. The other gives the DataBindingView that
 * inflates fragment_changelog. ChangelogFragment obtains both through getScope().
 */
package cz.obrirel.emailclient.changelog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cz.obrirel.di.fragmentScope
import cz.obrirel.di.scope.FragmentScopeDefinition
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.changelog.viewmodel.ChangelogViewModel
import cz.obrirel.emailclient.databinding.FragmentChangelogBinding
import cz.obrirel.kommons.mvvm.DataBindingView
import cz.obrirel.kommons.mvvm.IViewActions

val changelogScope: FragmentScopeDefinition<ChangelogFragment> =
  fragmentScope<ChangelogFragment> {

    singleton {
      ViewModelProvider(fragment, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(
          modelClass: Class<T>
        ) = ChangelogViewModel() as T
      }).get(ChangelogViewModel::class.java)
    }

    singleton {
      DataBindingView<ChangelogViewModel, FragmentChangelogBinding, IViewActions>(R.layout.fragment_changelog)
    }
  }
