@file:JvmName("PushNotificationRegistrationInfoKt")

package cz.obrirel.emailclient.notification

/** Shortened form of a token that keeps only its start and end. */
fun String.shortenToken():String {
    return when {
        // A 12-char token gives "abcde...hijkl". A token of 5 or fewer chars is shown whole.
        this.length > 10 -> "${this.subSequence(0,5)}...${this.substring(this.length-5)}"
        this.length > 5 -> "${this.subSequence(0,2)}...${this.substring(this.length-2)}"
        else -> "$this..."
    }
}
