/*
 * Supplies access tokens to the native account manager for a numeric user ID by looking up the
 * saved account and blocking the calling thread on the suspending account calls. A missing account
 * or any failure during lookup of the token is logged, and an empty string is returned instead of
 * an exception.
 */
package cz.obrirel.emailclient.account

import cz.obrirel.auth.SznAccountManager
import cz.obrirel.auth.SznUser
import cz.obrirel.emailclient.core.jni.account.NAccountManager
import cz.obrirel.emailclient.errorlogger.ErrorLogger

import kotlinx.coroutines.runBlocking

class AccountTokenManager(
    private val scopes: String,
    private val accountManager: SznAccountManager
) : NAccountManager.IAccountTokenManager {

    /**
     * The Long ID is narrowed with toInt, so IDs outside the Int range wrap before the lookup.
     */
    override fun getAccessToken(userId: Long): String =
        getAccessToken(runBlocking { accountManager.findAccountByUserId(userId.toInt()) })

    override fun refreshAuthToken(userId: Long): String {
        // The inner return exits refreshAuthToken directly, so the elvis branch runs only when no
        // account is found.
        return runBlocking { accountManager.findAccountByUserId(userId.toInt()) }?.let { user ->
            return runBlocking {
                runCatching {
                    // Invalidating before obtaining makes this a refresh rather than a plain fetch
                    // of the current token.
                    accountManager.invalidateAccessToken(user)
                    accountManager.obtainAccessToken(user, scopes)
                }.getOrElse { throwable ->
                    ErrorLogger.logException(throwable)
                    ""
                }
            }
        } ?: run {
            ErrorLogger.logException(Exception("Can't authorize, account is not saved"))
            ""
        }
    }

    private fun getAccessToken(user: SznUser?): String {
        return user?.let {
            runBlocking {
            runCatching {
            accountManager.obtainAccessToken(it, scopes) }.getOrElse { throwable ->

                ErrorLogger.logException(throwable)
                ""
            } }
        } ?: run {
            ErrorLogger.logException(Exception("Can't authorize, account is not saved"))
            ""
        }
    }
}
