/*
 * Supplies LoginFragment's dependencies by casting the hosting Context to interfaces
 * SznAccountActivity implements, and builds the login model from that activity.
 */
package cz.obrirel.auth.app.login.di

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import cz.obrirel.auth.SznAccountManager
import cz.obrirel.auth.app.IBackKeyHandler
import cz.obrirel.auth.app.login.viewmodel.ILoginViewModel
import cz.obrirel.auth.app.login.viewmodel.LoginViewModel
import cz.obrirel.auth.app.web.IWebUrlOpener

/**
 * What LoginFragment gets from the activity hosting it (SznAccountActivity).
 */
class LoginComponents {

    /**
     * Kotlin's as throws ClassCastException when the host lacks the interface; provideWebUrlOpener
     * behaves alike.
     */
    fun provideBackKeyHandler(activity: Context): IBackKeyHandler = activity as IBackKeyHandler

    fun provideWebUrlOpener(activity: Context): IWebUrlOpener = activity as IWebUrlOpener

    /**
     * Held by the activity, so the fragment and the activity share one model.
     */
    fun provideLoginViewModel(activity: Context): ILoginViewModel {
        val host = activity as FragmentActivity
        val manager = SznAccountManager.instance(host, SznAccountManager.managerNameOf(host.intent))
        // The factory is used only when the activity holds no model yet; later calls return the
        // existing one.
        val factory = LoginViewModel.Factory(
            host.applicationContext, SznAccountManager.instanceId, host.intent?.extras, manager.authorizationInfo
        )
        return ViewModelProvider(host, factory)[LoginViewModel::class.java]
    }
}
