/*
 * Builds the dependency scope for `MainSettingsFragment` by registering three singleton factories,
 * all under the empty qualifier. The view is built from the theme manager and the scroll listener
 * property. The view model is built with the section read from the fragment's arguments, so it
 * shows the screen the fragment was created for. The view actions resolve to the fragment itself,
 * so calls from the view end up in its navigation methods.
 */
package cz.obrirel.emailclient.preferences.generic.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cz.obrirel.di.instance.SingletonFactory
import cz.obrirel.di.scope.FragmentScopeDefinition
import cz.obrirel.emailclient.account.notifier.IInboxNotifier
import cz.obrirel.emailclient.app.AppScrollListenerProperty
import cz.obrirel.emailclient.devicehelper.ServiceKillingDeviceUtils
import cz.obrirel.emailclient.pin.IPinController
import cz.obrirel.emailclient.preferences.IAccountNotificationPreferences
import cz.obrirel.emailclient.preferences.IAccountPreferences
import cz.obrirel.emailclient.preferences.generic.MainSettingsFragment
import cz.obrirel.emailclient.preferences.generic.view.IMainSettingsView
import cz.obrirel.emailclient.preferences.generic.view.IMainSettingsViewActions
import cz.obrirel.emailclient.preferences.generic.view.MainSettingsView
import cz.obrirel.emailclient.preferences.generic.viewmodel.IMainSettingsViewModel
import cz.obrirel.emailclient.preferences.generic.viewmodel.MainSettingsViewModel
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.sync.ISyncController
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.emailclient.utils.AppInfoProvider

val mainSettingsScope: FragmentScopeDefinition<MainSettingsFragment> =
    FragmentScopeDefinition(MainSettingsFragment::class.java).apply {
        registerInstanceFactory(SingletonFactory(IMainSettingsView::class.java) {
            MainSettingsView(
                obtain(IThemeManager::class.java, ""),
                obtain(AppScrollListenerProperty::class.java, "")
            )
        }, "")

        // The view model is kept by the fragment's ViewModelProvider so it survives configuration changes
        registerInstanceFactory(SingletonFactory(IMainSettingsViewModel::class.java) {
            // The scope is captured here because inside the anonymous `Factory` object, `this`
            // refers to the factory and not the scope.
            val scope = this
            ViewModelProvider(getFragment(scope), object : ViewModelProvider.Factory {
                // The cast satisfies the generic signature of `create`. It holds because `get`
                // below requests `MainSettingsViewModel`. `ViewModelProvider` calls `create` only
                // when its store has no instance yet. So the dependencies and the section are read
                // once, and a recreated fragment gets the existing model back.
                @Suppress("UNCHECKED_CAST")
                override fun <V : ViewModel> create(modelClass: Class<V>): V =
                    MainSettingsViewModel(
                        getFragment(scope).section,
                        scope.obtain(AppInfoProvider::class.java, ""),
                        scope.obtain(IThemeManager::class.java, ""),
                        scope.obtain(IPinController::class.java, ""),
                        scope.obtain(IInboxNotifier::class.java, ""),
                        scope.obtain(ISyncController::class.java, ""),
                        scope.obtain(ServiceKillingDeviceUtils::class.java, ""),
                        scope.obtain(IAccountNotificationPreferences::class.java, ""),
                        scope.obtain(IEmailRepository::class.java, ""),
                        scope.obtain(IAccountPreferences::class.java, "")
                    ) as V
            }).get(MainSettingsViewModel::class.java)
        }, "")

        // The fragment implements `IMainSettingsViewActions`, so the fragment itself is the
        // registered actions instance.
        registerInstanceFactory(SingletonFactory(IMainSettingsViewActions::class.java) {
            getFragment(this)
        }, "")
    }
