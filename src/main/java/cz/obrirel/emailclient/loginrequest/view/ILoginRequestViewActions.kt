/*
 * User actions on the login-request screen: logging in, selecting or removing an account, hiding
 * the screen and copying an instance id.
 */
package cz.obrirel.emailclient.loginrequest.view

import cz.obrirel.auth.SznUser
import cz.obrirel.kommons.mvvm.IViewActions

interface ILoginRequestViewActions : IViewActions {
    fun openLoginForm()
    fun removeAccount(user: SznUser?)
    fun selectAccount()
    fun hideLoginRequest()
    fun copyInstanceIdToClipboard(instanceId: String)
}
