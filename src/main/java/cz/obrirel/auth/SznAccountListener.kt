package cz.obrirel.auth

import android.os.Bundle

/**
 * Receives the outcome of a sign-in started by SznAccountManager.login, through SznLoginResultHelper.
 */
interface SznAccountListener {
    fun onUserLoggedIn(user: SznUser, extras: Bundle?)
    fun onLoginError(errorMessage: String, extras: Bundle?)
    fun onCancel()
}
