/*
 * Launches the system content picker for any file type with multiple selection allowed, and turns
 * the outcome into an AttachmentPickerResult or null.
 */
package cz.obrirel.emailclient.write

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

class AttachmentRequestContract : ActivityResultContract<Unit, AttachmentPickerResult?>() {
    /**
     * Asks only for openable content, and requests read and persistable URI grants on what the
     * user picks.
     */
    override fun createIntent(
        context: Context,
        input: Unit,
    ): Intent =
        Intent(Intent.ACTION_GET_CONTENT)
            .setType("*/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            .addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            .addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION,
            )

    /**
     * A cancelled pick and a pick that returns no intent both yield null, so callers check a
     * single case.
     */
    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): AttachmentPickerResult? =
        if (resultCode == Activity.RESULT_OK && intent != null) {
            AttachmentPickerResult(intent)
        } else {
            null
        }
}
