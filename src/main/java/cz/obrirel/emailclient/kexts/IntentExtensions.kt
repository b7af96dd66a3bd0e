/*
 * Stores message ids and inboxes as Intent extras under fixed or key-derived names and reads them
 * back, with -1 marking a missing value. The getters return null when the stored data is absent or
 * incomplete. The Parcelable readers use the typed call on API 33 and later.
 */
package cz.obrirel.emailclient.kexts

import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.util.Log

import cz.obrirel.emailclient.core.jni.data.NMessageId
import cz.obrirel.emailclient.inbox.Inbox

private const val KEY_INBOX_ACCOUNT_ID = "inbox_account_id"
private const val KEY_INBOX_ACCOUNT_EMAIL = "inbox_account_email"
private const val KEY_INBOX_INBOX_ID = "inbox_inbox_id"
private const val KEY_INBOX_INBOX_EMAIL = "inbox_inbox_email"

private const val localIdSuffix = "_localId"
private const val remoteIdSuffix = "_remoteId"

/**
 * Writes two Long extras, named key plus _localId and key plus _remoteId. A null id stores -1 in
 * both, which getMessageId reads back as null.
 */
fun Intent.putMessageId(key: String, id: NMessageId?) {
    Log.d("BundleExtensions", "localId: ${id?.localId}, remoteId: ${id?.remoteId}")
    putExtra("$key$localIdSuffix", id?.localId ?: -1L)
    putExtra("$key$remoteIdSuffix", id?.remoteId ?: -1L)
}

fun Intent.getMessageId(key: String): NMessageId? {
    val localId = getLongExtra("$key$localIdSuffix", -1L)
    val remoteId = getLongExtra("$key$remoteIdSuffix", -1L)

    // Null only when both parts are negative, so a half-present id survives: localId 5 with no
    // remote id gives NMessageId(5, -1).
    return if (localId < 0L && remoteId < 0L) null else NMessageId(localId, remoteId)
}

fun Intent.putInbox(inbox: Inbox) {
    putExtra(KEY_INBOX_ACCOUNT_ID, inbox.accountId)
    putExtra(KEY_INBOX_ACCOUNT_EMAIL, inbox.accountEmail)
    putExtra(KEY_INBOX_INBOX_ID, inbox.inboxId)
    putExtra(KEY_INBOX_INBOX_EMAIL, inbox.inboxEmail)
}

fun Intent.getInbox(): Inbox? {
    val aId = getIntExtra(KEY_INBOX_ACCOUNT_ID, -1)
    val aEmail = getStringExtra(KEY_INBOX_ACCOUNT_EMAIL)
    val iId = getIntExtra(KEY_INBOX_INBOX_ID, -1)
    val iEmail = getStringExtra(KEY_INBOX_INBOX_EMAIL)

    // Ids must be positive and emails non-blank, so an inbox written with id 0 or a blank email is
    // not restored.
    return if (aId > 0 && iId > 0 && !aEmail.isNullOrBlank() && !iEmail.isNullOrBlank()) {
        Inbox(aId, iId, aEmail, iEmail)
    } else {
        null
    }
}

/**
 * A backwards compatibility workaround for getParcelableExtra since API 33 enforces use of the generic variant of this call
 */
@Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
inline fun <reified T : Parcelable> Intent.getParcelableExtraCompat(key: String): T? = if (Build.VERSION.SDK_INT >= 33) {
    getParcelableExtra(key, T::class.java)
} else {
    getParcelableExtra(key)
}

@Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
inline fun <reified T : Parcelable> Intent.getParcelableArrayListExtraCompat(key: String): ArrayList<T>? = if (Build.VERSION.SDK_INT >= 33) {
    getParcelableArrayListExtra(key, T::class.java)
} else {
    getParcelableArrayListExtra(key)
}
