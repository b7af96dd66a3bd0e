/*
 * Holds a message's header fields as an immutable value that Android can write into and rebuild
 * from a Parcel. Every Parcel round trip depends on writeToParcel and the CREATOR objects handling
 * fields in exactly the same order and types. Each contact list is stored as its size followed by
 * that many contacts, and each contact writes its own three fields. Changing, adding or reordering
 * a field means editing both the writer and the matching reader.
 */
package cz.obrirel.emailclient.emaildetail.data

import android.os.Parcel
import android.os.Parcelable

import cz.obrirel.emailclient.core.jni.data.NMessageId

data class MessageHeaderData(
    val localId: Long,
    val remoteId: Long,
    val subject: String,
    val timestamp: Long,
    val isDraft: Boolean,
    val folderId: Int,
    val to: List<Contact>,
    val cc: List<Contact>,
    val bcc: List<Contact>,
    val from: List<Contact>
) : Parcelable
{
    // Built anew from localId and remoteId on each access, so it always matches those two fields
    // and is never parcelled itself.
    val messageId: NMessageId
        get() = NMessageId(localId, remoteId)

    data class Contact(
        val personId: Long,
        val name: String,
        val email: String
    ) : Parcelable
    {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(personId)
            dest.writeString(name)
            dest.writeString(email)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Contact> {
                // Reads the long and then the two strings in the order writeToParcel wrote them,
                // and the !! throws if a null string is read.
                override fun createFromParcel(parcel: Parcel): Contact {
                    return Contact(
                        personId = parcel.readLong(),
                        name = parcel.readString()!!,
                        email = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Contact?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageHeaderData> {
            // Mirrors writeToParcel field for field; each List(n) call first reads the count, then
            // reads that many contacts, so the lists must come in the order to, cc, bcc, from.
            override fun createFromParcel(parcel: Parcel): MessageHeaderData {
                return MessageHeaderData(
                    localId = parcel.readLong(),
                    remoteId = parcel.readLong(),
                    subject = parcel.readString()!!,
                    timestamp = parcel.readLong(),
                    isDraft = parcel.readInt() != 0,
                    folderId = parcel.readInt(),
                    to = List(parcel.readInt()) { Contact.CREATOR.createFromParcel(parcel) },
                    cc = List(parcel.readInt()) { Contact.CREATOR.createFromParcel(parcel) },
                    bcc = List(parcel.readInt()) { Contact.CREATOR.createFromParcel(parcel) },
                    from = List(parcel.readInt()) { Contact.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<MessageHeaderData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeLong(localId)
        writeLong(remoteId)
        writeString(subject)
        writeLong(timestamp)
        // Parcel has no boolean call here, so isDraft goes out as 1 or 0 and is read back as true
        // for any nonzero int.
        writeInt(if (isDraft) 1 else 0)
        writeInt(folderId)
        // Writing the count first lets the reader size the list; for two recipients this writes 2,
        // then a long and two strings for each.
        writeInt(to.size)
        to.forEach { it.writeToParcel(dest, flags) }
        writeInt(cc.size)
        cc.forEach { it.writeToParcel(dest, flags) }
        writeInt(bcc.size)
        bcc.forEach { it.writeToParcel(dest, flags) }
        writeInt(from.size)
        from.forEach { it.writeToParcel(dest, flags) }
        // Makes the run block, and so this override, return Unit.
        Unit
    }
}
