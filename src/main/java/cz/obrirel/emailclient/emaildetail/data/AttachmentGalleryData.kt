/*
 * Carries one attachment's fields across Android Parcel boundaries and converts them to and from
 * the native NAttachment. writeToParcel and CREATOR.createFromParcel share one fixed field order,
 * so adding or reordering a field needs the same change in both. Booleans travel as 0 or 1 ints,
 * and the stage travels as its enum constant name.
 */
package cz.obrirel.emailclient.emaildetail.data

import android.os.Parcel
import android.os.Parcelable
import cz.obrirel.emailclient.core.jni.data.NAttachment

data class AttachmentGalleryData(
    val localId: Long,
    val contentId: String,
    val filename: String,
    val number: Int,
    val mimeType: String,
    val hash: String,
    val size: Long,
    val disposition: String,
    val uri: String,
    val zombie: Boolean,
    val messageLocalId: Long,
    val messageRemoteId: Long,
    val stage: NAttachment.AttachmentStage,
    val downloaded: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeLong(localId)
            writeString(contentId)
            writeString(filename)
            writeInt(number)
            writeString(mimeType)
            writeString(hash)
            writeLong(size)
            writeString(disposition)
            writeString(uri)
            writeInt(if (zombie) 1 else 0)
            writeLong(messageLocalId)
            writeLong(messageRemoteId)
            // Read back by enumValueOf, which throws IllegalArgumentException if the name matches
            // no AttachmentStage constant.
            writeString(stage.name)
            writeInt(if (downloaded) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<AttachmentGalleryData> {
        override fun createFromParcel(parcel: Parcel): AttachmentGalleryData {
            // Arguments follow the write order exactly, and each readString result is forced
            // non-null with !!, so a null string in the parcel throws NullPointerException.
            return AttachmentGalleryData(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readLong(),
                enumValueOf(parcel.readString()!!),
                parcel.readInt() != 0,
            )
        }

        /**
         * The Parcelable framework calls this to allocate typed arrays, and every slot starts
         * null.
         */
        override fun newArray(size: Int): Array<AttachmentGalleryData?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Copies the fields one to one, taking isZombie and isDownloaded into zombie and downloaded.
 */
fun NAttachment.toAttachmentGalleryData(): AttachmentGalleryData {
    with(this) {
        return AttachmentGalleryData(
            localId,
            contentId,
            filename,
            number,
            mimeType,
            hash,
            size,
            disposition,
            uri,
            isZombie,
            messageLocalId,
            messageRemoteId,
            attachmentStage,
            isDownloaded
        )
    }
}

fun AttachmentGalleryData.toNativeData(): NAttachment {
    with(this) {
        // NAttachment takes these in its own positional order, unlike this class: disposition is
        // third, downloaded tenth and zombie last, so swapping same-typed arguments would still
        // compile.
        return NAttachment(
            localId,
            contentId,
            disposition,
            number,
            filename,
            mimeType,
            size,
            hash,
            uri,
            downloaded,
            messageLocalId,
            messageRemoteId,
            stage,
            zombie
        )
    }
}
