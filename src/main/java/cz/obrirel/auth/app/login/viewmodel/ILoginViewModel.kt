/*
 * Declares what a login screen reads and drives: fixed request parameters, observable error and
 * token results, a reset event stream, and three actions that exchange an authorization code,
 * report an error, or start the login again.
 */
package cz.obrirel.auth.app.login.viewmodel

import androidx.lifecycle.LiveData
import cz.obrirel.auth.SznAuthorizationInfo
import cz.obrirel.auth.token.oauth.Code
import kotlinx.coroutines.flow.Flow

interface ILoginViewModel {
    val clientId: String
    val accountName : String

    val authorizationInfo: SznAuthorizationInfo
    val titleId : String
    val language : String
    val instanceId : String

    val scopes : String
    val appScopes : String
    val state : String

    val error : LiveData<Exception?>
    val token : LiveData<Any?>
    val resetLogin : Flow<Unit>

    fun loadTokenForCode(code : Code)
    fun dispatchError(e : Exception)
    fun resetLogin()
}
