/*
 * Looks up email rows in the Android contacts data table whose address or display name contains
 * the pattern, and turns each row into an NContact. If the read-contacts permission is missing, or
 * the resolver returns no cursor, the result is an empty list.
 */
package cz.obrirel.emailclient.utils.contact

import android.annotation.SuppressLint
import android.content.Context
import android.provider.ContactsContract
import cz.obrirel.emailclient.core.jni.data.NContact
import cz.obrirel.emailclient.permission.EmailAppPermissions
import cz.obrirel.emailclient.permission.PermissionManager
import cz.obrirel.kommons.kexts.logD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Android system contacts provider
 */
class InternalContactsProvider(val context: Context) : IContactsProvider {

    /**
     * Search android system contacts
     */
    override suspend fun searchContacts(pattern: String): List<NContact> {
        if (!hasContactPermissions()) {
            this.logD("Contact permissions not granted!")
            return emptyList()
        }
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Email._ID,
            ContactsContract.Data.LOOKUP_KEY,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Email.DATA
        )
        val values = arrayOf("%$pattern%", "%$pattern%")

        /**
         * Select data.data1 LIKE pattern or displayname.data LIKE pattern and only contact emails
         */
        @SuppressLint("Recycle", "InlinedApi")
        val selection =
            "(" + ContactsContract.CommonDataKinds.Email.DATA + " LIKE ? OR " + ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?) AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "'"


        // The resolver query and the cursor reads block, so they run on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            val cursor = context.contentResolver?.query(
                ContactsContract.Data.CONTENT_URI,
                projection,
                selection,
                values,
                null
            )

            // use closes the cursor even if reading throws.
            cursor?.use { cursorWrapper ->
                buildList {
                    while (cursorWrapper.moveToNext()) {
                        // Index 2 is DISPLAY_NAME and index 3 is the email DATA column, in the
                        // order given by the projection above.
                        val contact = NContact(
                            -1,
                            cursorWrapper.getString(2),
                            cursorWrapper.getString(3)
                        )
                        // An address that appears on several rows is kept only once, from the
                        // first row the cursor returns.
                        if (!NContact.containsContactWithEmail(this, contact)) {
                            add(contact)
                        }
                    }
                }
            } ?: emptyList()
        }
    }

    private fun hasContactPermissions(): Boolean {
        return PermissionManager.isGranted(context, EmailAppPermissions.readContacts)
    }
}
