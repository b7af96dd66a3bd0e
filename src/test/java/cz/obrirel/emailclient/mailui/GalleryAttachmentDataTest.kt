/*
 * Round-trips one NAttachment through toAttachmentGalleryData and toNativeData. It then checks
 * that filename, MIME type, disposition, hash, number, size and the downloaded and zombie flags
 * come back unchanged. The library is created with the Robolectric application context before the
 * conversion runs.
 */
package cz.obrirel.emailclient.mailui

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.obrirel.emailclient.SznEmail
import cz.obrirel.emailclient.core.jni.data.NAttachment
import cz.obrirel.emailclient.emaildetail.data.toAttachmentGalleryData
import cz.obrirel.emailclient.emaildetail.data.toNativeData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

// The gallery gets the detail's attachments as AttachmentGalleryData and turns them back into
// native attachments: every field must land where the engine reads it.
@Config(application = Application::class)
@RunWith(AndroidJUnit4::class)
class GalleryAttachmentDataTest {

    @Test
    fun galleryKeepsEachAttachmentField() {
        SznEmail.create(ApplicationProvider.getApplicationContext())
        // Each field gets its own value (number 2, size 1234, downloaded true, zombie false), so
        // two swapped fields would fail an assertion instead of passing unnoticed.
        val original = NAttachment(7, "cid-1", "inline", 2, "photo.jpg", "image/jpeg", 1234L, "h4sh",
            "content://photo", true, 11, 12, NAttachment.AttachmentStage.Ready, false)

        // The gallery form and the native form are converted in turn; only the fields asserted
        // below are compared.
        val back = original.toAttachmentGalleryData().toNativeData()

        assertEquals("photo.jpg", back.filename)
        assertEquals("image/jpeg", back.mimeType)
        assertEquals("inline", back.disposition)
        assertEquals("h4sh", back.hash)
        assertEquals(2, back.number)
        assertEquals(1234L, back.size)
        assertEquals(true, back.isDownloaded)
        assertEquals(false, back.isZombie)
    }
}
