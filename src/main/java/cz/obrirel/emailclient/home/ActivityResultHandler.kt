package cz.obrirel.emailclient.home

import android.content.Intent
import cz.obrirel.auth.SznAccountListener
import cz.obrirel.auth.SznAccountManager
import cz.obrirel.auth.SznLoginResultHelper

/**
 * For the sign-in request codes, every result code, including cancellation, is passed on unchanged.
 */
class ActivityResultHandler(private val accountListener: SznAccountListener) {

	fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Only login-related request codes are forwarded to the login helper
		if (requestCode == SznAccountManager.REQUEST_LOGIN || requestCode == SznAccountManager.REQUEST_RELOGIN) {
			SznLoginResultHelper.handleResult(requestCode, resultCode, data, accountListener)
		}
	}
}
