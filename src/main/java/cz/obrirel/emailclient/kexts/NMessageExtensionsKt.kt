/*
 * Builds a plain-text header for a quoted message with sender list, sent time and subject. Each
 * part follows a localized label and ends with the caller's separator, so callers can choose
 * plain-text or HTML line breaks.
 */
package cz.obrirel.emailclient.kexts

import android.content.Context
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.core.jni.data.NContact
import cz.obrirel.emailclient.core.jni.data.NMessage
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale

fun NMessage.buildMessageHeader(context: Context, newLine: String): String {
    // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
    // threads; day and month have no zero padding and time is 24-hour with seconds.
    val formatDateTime: Format =
        SimpleDateFormat("d. M. yyyy 'v' HH:mm:ss", Locale("cs_CZ"))
    val sb = StringBuilder(
        context.getString(R.string.emailclient_inline_message_from)
    )
    sb.append(NContact.contactsToString(from.items, true))
    sb.append(newLine)
    sb.append(context.getString(R.string.emailclient_inline_message_date)).append(formatDateTime.format(timestamp)).append(newLine)
    sb.append(context.getString(R.string.emailclient_inline_message_subject)).append(subject).append(newLine)
    return sb.toString()
}
