/*
 * Holds a signature's text and whether it is attached.
 */
package cz.obrirel.emailclient.preferences.data

data class Signature(
	val signature: String,
	val enabled: Boolean
)
