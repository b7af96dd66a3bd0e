/*
 * Bridges authentication events to the email account manager: removing an account clears its sync,
 * saving a remote account sets sync up, and authorization changes do nothing here.
 */
package cz.obrirel.emailclient.account

import cz.obrirel.auth.IAccountManagerCallbacks
import cz.obrirel.auth.SznUser

class SznAccountManagerCallbacks(
    private val emailAccountManager: IAccountManager
) : IAccountManagerCallbacks {

    override fun onAccountRemoved(user: SznUser) {
        emailAccountManager.clearAccountSync(user)
    }

    override fun onRemoteAccountSaved(user: SznUser) {
        emailAccountManager.setupAccountSync(user)
    }

    override fun onAccountAuthorized(user: SznUser) {

    }

    override fun onAccountUnauthorized(user: SznUser) {

    }
}
