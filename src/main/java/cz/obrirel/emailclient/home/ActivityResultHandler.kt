package cz.obrirel.emailclient.home

import android.content.Intent
import cz.obrirel.auth.SznAccountListener
import cz.obrirel.auth.SznLoginResultHelper

/**
 * For request codes 0 and 2, every result code, including cancellation, is passed on unchanged.
 */
class ActivityResultHandler(private val accountListener: SznAccountListener) {

	fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Only login-related request codes are forwarded to the login helper
		if (requestCode == 0 || requestCode == 2) {
			SznLoginResultHelper.handleResult(requestCode, resultCode, data, accountListener)
		}
	}
}
