/*
 * Defines the DI scope for UserReportFragment by registering three singleton factories, each under
 * an empty qualifier. The view is built from two scope-provided dependencies, and the view actions
 * resolve to the fragment itself. The view model comes through a ViewModelProvider bound to the
 * fragment, so it is kept across configuration changes, and the factory's create runs only when no
 * stored instance exists yet.
 */
package cz.obrirel.emailclient.userreport.di

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cz.obrirel.di.instance.SingletonFactory
import cz.obrirel.di.scope.FragmentScopeDefinition
import cz.obrirel.di.scope.Scope
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.userreport.UserReportFragment
import cz.obrirel.emailclient.userreport.UserReportFragment.Companion.EXTRA_INBOX
import cz.obrirel.emailclient.userreport.UserReportFragment.Companion.EXTRA_LOG
import cz.obrirel.emailclient.userreport.UserReportFragment.Companion.EXTRA_SUBJECT
import cz.obrirel.emailclient.userreport.view.IUserReportView
import cz.obrirel.emailclient.userreport.view.IUserReportViewActions
import cz.obrirel.emailclient.userreport.view.UserReportView
import cz.obrirel.emailclient.userreport.viewmodel.IUserReportViewModel
import cz.obrirel.emailclient.userreport.viewmodel.UserReportViewModel

val userReportScope: FragmentScopeDefinition<UserReportFragment> = FragmentScopeDefinition(UserReportFragment::class.java).apply {
    registerInstanceFactory(
        SingletonFactory(IUserReportView::class.java) { val scope: Scope = this
            UserReportView(
                scope.obtain(),
                scope.obtain()
            )
        },
        ""
    )
    registerInstanceFactory(
        SingletonFactory(IUserReportViewModel::class.java) { val scope: Scope = this
            // Inside create, the fragment is fetched from the scope again rather than reusing this
            // value. The inbox and subject arguments are forced with !!, so a fragment built
            // without createInstance throws here.
            val fragment = getFragment(scope)
            ViewModelProvider(fragment, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST", "DEPRECATION")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    UserReportViewModel(
                        scope.obtain(),
                        (getFragment(scope) as UserReportFragment).arguments?.run {
                            // On API 33 (TIRAMISU) and later, the typed getParcelable overload is
                            // used. Older versions fall back to the untyped call, which is why
                            // DEPRECATION is suppressed above.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                                getParcelable<Inbox>(EXTRA_INBOX, Inbox::class.java)
                            else
                                getParcelable<Inbox>(EXTRA_INBOX)
                        }!!,
                        (getFragment(scope) as UserReportFragment).arguments?.getString(EXTRA_SUBJECT)!!,
                        (getFragment(scope) as UserReportFragment).arguments?.getString(EXTRA_LOG) ?: "",
                        scope.obtain(),
                        scope.obtain(),
                        scope.obtain(),
                        scope.obtain(),
                        scope.obtain(),
                        scope.obtain()
                    ) as T
            }).get(UserReportViewModel::class.java)
        },
        ""
    )
    // The fragment implements IUserReportViewActions, so view actions go directly to its onBack
    // and showHelp methods.
    registerInstanceFactory(
        SingletonFactory(IUserReportViewActions::class.java) { val scope: Scope = this
            getFragment(scope)
        },
        ""
    )
}
