/*
 * Keeps the login screen's state and turns a returned authorization code into a token.
 * loadTokenForCode first checks the code's state against this instance's random state. It then
 * cancels any earlier request, calls the token provider on the IO dispatcher and publishes the
 * outcome to either token or error. resetLogin clears both values and emits an event on
 * resetLogin. Factory builds the instance from Bundle arguments and a provider from
 * ApplicationComponents.
 */
package cz.obrirel.auth.app.login.viewmodel

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import cz.obrirel.auth.SznAuthorizationInfo
import cz.obrirel.auth.dimodule.ApplicationComponents
import cz.obrirel.auth.token.ITokenProvider
import cz.obrirel.auth.token.ScopeCoder
import cz.obrirel.auth.token.oauth.Code
import cz.obrirel.auth.utils.SznUtils
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel(
    override val accountName: String,
    userScopes: String,
    override val authorizationInfo: SznAuthorizationInfo,
    private val tokenProvider: ITokenProvider,
    override val titleId : String,
    override val language : String,
    override val instanceId : String
) : ViewModel(), ILoginViewModel {
    /**
     * Holds the running token request so a newer code can cancel it; it is null when none is
     * running.
     */
    private var tokenJob : Job? = null

    override val error = MutableLiveData<Exception?>()
    override val token = MutableLiveData<Any?>()
    /**
     * Has no replay or buffer, so an event emitted while nothing collects it is dropped.
     */
    private val _resetLogin = MutableSharedFlow<Unit>()
    override val resetLogin = _resetLogin.asSharedFlow()

    override val appScopes : String = ScopeCoder.mergeScopes(userScopes,"r:ucet,rus-login")
    /**
     * This uses appScopes, so it must stay declared after it, because property initializers run in
     * declaration order.
     */
    override val scopes = ScopeCoder.mergeScopes(appScopes,"mobileapps")
    // Unpredictable value matched against the state returned with the authorization code
    override val state : String = SznUtils.strToMD5(UUID.randomUUID().toString())


    /**
     * Read on each access, so it always matches authorizationInfo.
     */
    override val clientId: String
        get() = authorizationInfo.clientId


    override fun loadTokenForCode(code: Code) {
        // Cancel before clearing the results, so a slow earlier request cannot later overwrite the
        // result of this code.
        cancelTokenRequest()
        token.value = null
        error.value = null

        // On a mismatch no token request is made, and only error is set.
        if (code.state != state) {
            error.value = Exception("State in code is different from request state")
            return
        }

        tokenJob = viewModelScope.launch {
            try {
                // The assignment runs back on the main dispatcher of viewModelScope after the
                // provider call returns, so setting value directly is allowed.
                token.value = withContext(Dispatchers.IO) {
                    tokenProvider.obtainToken(
                        code.code,
                        authorizationInfo.clientId,
                        authorizationInfo.sznOauthRedirect
                    )
                }
            } catch (e : CancellationException) {
                // Rethrown so that cancellation by a newer request ends the coroutine and is not
                // reported through error.
                throw e
            } catch (e : Exception) {
                token.value = null
                error.value = e
            }
        }
    }

    override fun dispatchError(e : Exception) {
        error.value = e
    }

    private fun cancelTokenRequest() {
        tokenJob?.cancel()
        tokenJob = null
    }

    override fun resetLogin() {
        token.value = null
        error.value = null
        viewModelScope.launch {
            _resetLogin.emit(Unit)
        }
    }

    class Factory(
        private val context : Context,
        private val instanceId : String,
        private val arguments : Bundle?,
        private val authorizationInfo: SznAuthorizationInfo
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // A missing arguments Bundle or a missing key gives an empty string, not null.
            val accountName = arguments?.getString("authAccount") ?: ""
            val userScopes = arguments?.getString("sznScopes") ?: ""
            val tokenProvider = ApplicationComponents.provideTokenProvider(context,instanceId,authorizationInfo)
            val titleId = arguments?.getString("titleId") ?: ""
            val language = arguments?.getString("language") ?: ""
            return LoginViewModel(accountName, userScopes, authorizationInfo, tokenProvider,titleId,language,instanceId) as T
        }
    }
}
