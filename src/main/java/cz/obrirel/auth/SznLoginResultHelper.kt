/*
 * Turns the sign-in activity's result Intent into one listener call: account returned, cancelled,
 * or error.
 */
package cz.obrirel.auth

import android.app.Activity
import android.content.Intent
import androidx.core.content.IntentCompat

/**
 * Reads the result that SznAccountActivity returns and hands it to a SznAccountListener.
 */
object SznLoginResultHelper {
    internal const val EXTRA_USER = "sznUser"
    internal const val EXTRA_ERROR = "sznLoginError"

    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?, listener: SznAccountListener) {
        val user = data?.let { IntentCompat.getParcelableExtra(it, EXTRA_USER, SznUser::class.java) }
        when {
            // RESULT_OK without a readable account falls through to the error branch, with an
            // empty message when no error extra is set.
            resultCode == Activity.RESULT_OK && user != null -> listener.onUserLoggedIn(user, data.extras)
            resultCode == Activity.RESULT_CANCELED -> listener.onCancel()
            else -> listener.onLoginError(data?.getStringExtra(EXTRA_ERROR) ?: "", data?.extras)
        }
    }
}
