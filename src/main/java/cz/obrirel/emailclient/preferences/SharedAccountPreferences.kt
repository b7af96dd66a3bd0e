/*
 * Loads and saves one inbox's signature text and attach flag in the preference store that
 * EmailAppComponents.getPreferences returns for that inbox, so each inbox keeps its own values
 * under the same two keys.
 */
package cz.obrirel.emailclient.preferences

import android.content.Context
import cz.obrirel.emailclient.EmailAppComponents
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.preferences.data.Signature

class SharedAccountPreferences(private val context: Context) : IAccountPreferences {

	companion object {
		private const val SIGNATURE_TEXT = "signatureText"
		private const val SIGNATURE_ATTACH = "signatureAttach"
	}

	override fun loadSignature(inbox: Inbox): Signature {
		val sharedPreferences = EmailAppComponents.getPreferences(context, inbox)
		// orEmpty turns a null from getString into an empty string, and a missing attach flag
		// reads as false.
		val signature = sharedPreferences.getString(SIGNATURE_TEXT, "").orEmpty()
		val attachSignature = sharedPreferences.getBoolean(SIGNATURE_ATTACH, false)

		return Signature(signature, attachSignature)
	}

	override fun saveSignature(inbox: Inbox, signature: Signature) {
		val sharedPreferences = EmailAppComponents.getPreferences(context, inbox)
		// apply queues the disk write and returns at once.
		sharedPreferences.edit()
			.putString(SIGNATURE_TEXT, signature.signature)
			.putBoolean(SIGNATURE_ATTACH, signature.enabled)
			.apply()
	}
}
