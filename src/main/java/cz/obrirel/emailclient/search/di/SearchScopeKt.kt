/*
 * Builds the DI scope for SearchFragment from three singleton factories: SearchView as the
 * bindable view, built from window insets and message actions; the fragment itself as the view
 * actions; and the view model. The view model goes through a ViewModelProvider owned by the
 * fragment. SearchViewModel and its nine dependencies are therefore created only when the
 * fragment's store holds no instance, and that instance then outlives configuration changes.
 */
@file:JvmName("SearchScopeKt")

package cz.obrirel.emailclient.search.di

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cz.obrirel.di.instance.SingletonFactory
import cz.obrirel.di.scope.FragmentScopeDefinition
import cz.obrirel.emailclient.SystemBarsWindowInsets
import cz.obrirel.emailclient.connectivity.IConnectivityService
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.messageui.EmailNotificationChannel
import cz.obrirel.emailclient.messageui.IMessageActions
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.repository.notifier.IRepositoryNotifier
import cz.obrirel.emailclient.search.SearchFragment
import cz.obrirel.emailclient.search.view.ISearchViewActions
import cz.obrirel.emailclient.search.view.SearchView
import cz.obrirel.emailclient.search.viewmodel.ISearchViewModel
import cz.obrirel.emailclient.search.viewmodel.SearchViewModel
import cz.obrirel.emailclient.sync.ISyncController
import cz.obrirel.emailclient.utils.CommonStrings
import cz.obrirel.emailclient.utils.date.IDateFormatter
import cz.obrirel.kommons.mvvm.IBindableView

val searchScope: FragmentScopeDefinition<SearchFragment> =
    FragmentScopeDefinition(SearchFragment::class.java).apply {
        registerInstanceFactory(
            SingletonFactory(IBindableView::class.java) {
                SearchView(
                    obtain(SystemBarsWindowInsets::class.java, ""),
                    obtain(IMessageActions::class.java, ""),
                )
            },
            "",
        )
        // SearchFragment.viewActions resolves to the fragment itself, so closeSearch is handled
        // there.
        registerInstanceFactory(SingletonFactory(ISearchViewActions::class.java) { fragment }, "")
        registerInstanceFactory(
            SingletonFactory(ISearchViewModel::class.java) {
                // Captured once, so the factory and the provider both refer to the same fragment
                // instance.
                val fragment = fragment
                // create ignores modelClass and always builds a SearchViewModel, resolving its
                // dependencies only at that point. The cast to T matches because the provider
                // below asks only for SearchViewModel.
                val factory = object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T = SearchViewModel(
                        app = obtain(Application::class.java, ""),
                        inboxManager = obtain(IInboxManager::class.java, ""),
                        emailRepository = obtain(IEmailRepository::class.java, ""),
                        repositoryNotifier = obtain(IRepositoryNotifier::class.java, ""),
                        dateFormatter = obtain(IDateFormatter::class.java, ""),
                        commonStrings = obtain(CommonStrings::class.java, ""),
                        notificationChannel = obtain(EmailNotificationChannel::class.java, ""),
                        syncController = obtain(ISyncController::class.java, ""),
                        connectivityService = obtain(IConnectivityService::class.java, ""),
                    ) as T
                }
                // Indexing returns the instance already stored for this fragment and calls the
                // factory only when none exists.
                ViewModelProvider(fragment, factory)[SearchViewModel::class.java]
            },
            "",
        )
    }
