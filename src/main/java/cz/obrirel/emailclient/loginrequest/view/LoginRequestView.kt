/*
 * Binds the login-request layout to its view model. While it is bound, it asks the actions to hide
 * the login request once the sync flag and the active inbox together show synchronized data. It
 * also starts the onboarding loading animation once the lifecycle reaches STARTED. Both jobs run
 * in the lifecycle owner's scope, so they are cancelled with it.
 */
package cz.obrirel.emailclient.loginrequest.view

import android.graphics.drawable.AnimationDrawable
import android.util.Log

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.account.InboxState
import cz.obrirel.emailclient.databinding.FragmentLoginRequestBinding
import cz.obrirel.emailclient.loginrequest.viewmodel.ILoginRequestViewModel
import cz.obrirel.kommons.kexts.logD
import cz.obrirel.kommons.mvvm.DataBindingView

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LoginRequestView :
    DataBindingView<ILoginRequestViewModel, FragmentLoginRequestBinding, ILoginRequestViewActions>(
        R.layout.fragment_login_request
    ) {
    override fun onBind(
        viewModel: ILoginRequestViewModel,
        actions: ILoginRequestViewActions?,
        lifecycleOwner: LifecycleOwner
    ) {
        super.onBind(viewModel, actions, lifecycleOwner)
        // Whenever there is email data of the active user available and the initial synchronization
        // has been done, hide the login request
        viewModel.hasBeenSynchronized
            .combine(viewModel.activeInbox) { hasBeenSynchronized, activeAccount ->
                hasBeenSynchronized == true && activeAccount is InboxState.Data
            }
            .onEach { hasBeenSynchronized ->
                if (hasBeenSynchronized) {
                    // combine emits only after both flows have emitted, and then again on each
                    // later emission. For example, a sync flag of true with an inbox that is not
                    // Data gives false and nothing happens. hideLoginRequest is called again on
                    // every true value.
                    logD("User has been synchronized, hiding login request")
                    actions?.hideLoginRequest()
                }
            }
            .launchIn(lifecycleOwner.lifecycleScope)


        // The block suspends until the owner is at least STARTED.
        lifecycleOwner.lifecycleScope.launchWhenStarted {
            try {
                // If the binding or the progress image is null, the block does nothing.
                viewBinding?.onboardingSyncProgress?.progressImage
                    ?.let {
                        it.setBackgroundResource(R.drawable.onboarding_loading_animation)
                        (it.background as AnimationDrawable)
                            .also {
                                it.start()
                            }
                    }
            } catch (e: Throwable) {
                Log.e(LoginRequestView::class.simpleName, "Failed to start progress animation.", e)
            }
        }
    }
}
