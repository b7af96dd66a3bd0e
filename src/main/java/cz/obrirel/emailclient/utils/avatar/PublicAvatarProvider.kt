package cz.obrirel.emailclient.utils.avatar

import android.net.Uri
import cz.obrirel.emailclient.core.jni.data.NContact
import cz.obrirel.emailclient.inbox.Inbox

/**
 * URL of the public avatar of an e-mail address, on the mail host (the setting cz.obrirel.server
 * points it at the stand-in). Where no avatar is served the image loader shows the placeholder.
 */
object PublicAvatarProvider {

    private val baseUrl: String
        get() = System.getProperty("cz.obrirel.server")?.let { "$it/mail" } ?: "https://email.obrirel.cz"

    fun getAvatarUrl(email: String): String =
        "$baseUrl/avatar?email=${Uri.encode(email.trim().lowercase())}"

    fun getAvatarUrl(inbox: Inbox): String = getAvatarUrl(inbox.inboxEmail)

    fun getAvatarUrl(contact: NContact): String = getAvatarUrl(contact.email)
}
