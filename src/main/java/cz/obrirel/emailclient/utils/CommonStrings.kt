/*
 * Supplies shared placeholder texts, reading each string resource from the context on every access
 * rather than caching it.
 */
package cz.obrirel.emailclient.utils

import android.content.Context
import cz.obrirel.emailclient.R

class CommonStrings(private val context: Context) {

    val noSubject : String
        get() = context.getString(R.string.emailclient_txt_no_subject)

    val noRecepient : String
        get() = context.getString(R.string.emailclient_txt_no_recipient)
}
