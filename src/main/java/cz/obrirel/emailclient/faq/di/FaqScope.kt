/*
 * Builds the dependency scope for FaqFragment by registering factories for the FAQ view, the FAQ
 * view model and the view actions, the last being the fragment itself. Only the view model reads
 * fragment state: its FaqModel comes from the fragment's arguments bundle, read with the API that
 * matches the running Android version.
 */
package cz.obrirel.emailclient.faq.di

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cz.obrirel.di.instance.SingletonFactory
import cz.obrirel.di.scope.FragmentScopeDefinition
import cz.obrirel.di.scope.Scope
import cz.obrirel.emailclient.app.AppScrollListenerProperty
import cz.obrirel.emailclient.faq.FaqFragment
import cz.obrirel.emailclient.faq.view.FaqView
import cz.obrirel.emailclient.faq.view.IFaqView
import cz.obrirel.emailclient.faq.view.IFaqViewActions
import cz.obrirel.emailclient.faq.viewmodel.FaqModel
import cz.obrirel.emailclient.faq.viewmodel.FaqViewModel
import cz.obrirel.emailclient.faq.viewmodel.IFaqViewModel
import cz.obrirel.emailclient.theme.IThemeManager

val faqScope = FragmentScopeDefinition(FaqFragment::class.java).apply {
    registerInstanceFactory(
        SingletonFactory(IFaqView::class.java) { val scope = this
            FaqView(
                scope.obtain(IThemeManager::class.java, ""),
                scope.obtain(AppScrollListenerProperty::class.java, "")
            )
        }, "")
    registerInstanceFactory(
        SingletonFactory(IFaqViewModel::class.java) { val scope = this
            // Bound to the fragment's ViewModelStore, so create runs only when no FaqViewModel is
            // stored yet, and the arguments are read only at that point.
            ViewModelProvider(getFragment(scope), object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return createFaqViewModel(scope) as T
                }
            }).get(FaqViewModel::class.java)
        }, ""
    )
    registerInstanceFactory(
        SingletonFactory(IFaqViewActions::class.java) { val scope = this
            getFragment(scope)
        }, ""
    )
}

// The fragment must have been started with a FaqModel in its arguments.
private fun FragmentScopeDefinition<FaqFragment>.createFaqViewModel(scope: Scope) =
    FaqViewModel(getFragment(scope).arguments?.getFaqModel()!!)

/**
 * API 33 added the typed getParcelable overload, and older versions use the deprecated untyped
 * one. Both return null for a missing key, and the !! in createFaqViewModel then throws
 * NullPointerException.
 */
private fun Bundle.getFaqModel() = if (Build.VERSION.SDK_INT >= 33) {
    getParcelable(FAQ_MODEL, FaqModel::class.java)
} else {
    @Suppress("DEPRECATION")
    getParcelable<FaqModel>(FAQ_MODEL)
}

/**
 * Bundle key under which the fragment's arguments must carry the FaqModel.
 */
private const val FAQ_MODEL = "faqModel"
