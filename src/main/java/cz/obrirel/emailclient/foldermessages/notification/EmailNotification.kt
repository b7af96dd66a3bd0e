/*
 * Carries notification text with an optional Int action label and a nullable callback.
 */
package cz.obrirel.emailclient.foldermessages.notification

open class EmailNotification(
    val message: String,
    val actionLabel: Int = 0,
    val action: (() -> Unit)? = null
)
