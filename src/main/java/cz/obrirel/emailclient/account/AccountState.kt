/*
 * Models an account as either absent or logged in with an authorization flag.
 */
package cz.obrirel.emailclient.account

import cz.obrirel.auth.SznUser

sealed class AccountState {
    data class LoggedAccount(
        val user: SznUser,
        val isAuthorized: Boolean,
    ) : AccountState()

    object NoAccount : AccountState()
}
