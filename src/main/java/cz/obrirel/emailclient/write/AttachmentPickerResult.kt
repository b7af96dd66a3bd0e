/*
 * Wraps the result intent returned from the attachment picker.
 */
package cz.obrirel.emailclient.write

import android.content.Intent

data class AttachmentPickerResult(
    val data: Intent,
)
