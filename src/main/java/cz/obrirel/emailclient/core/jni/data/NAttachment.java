/*
 * Wraps a native attachment held inside a shared_ptr, so every accessor is bound with @Name to
 * "get()->…" and runs on the pointed-to native object. Stage and type travel as plain ints and are
 * converted through the nested enums by ordinal. equals treats two attachments as the same file by
 * local id, by content hash, or by filename when neither of them has an id or a hash. hashCode
 * returns a constant, which keeps it consistent with that looser equality.
 */
package cz.obrirel.emailclient.core.jni.data;

import android.text.TextUtils;

import cz.obrirel.emailclient.core.jni.NPointer;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Cast;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;
import org.bytedeco.javacpp.annotation.StdString;

/**
 * This is a java representation of native CAttachment inside shared_ptr.
 * Direct native instance is not present in Java, use this.get() to access
 * original methods from native object.
 */
@Name("SharedPtr<EmailApp::Data::CAttachment>")
@Platform(include = {"SEmailKitNative/Data/CAttachment.h", "Android/SharedPtr.h"}, library = "nativeapp_jni")
public class NAttachment extends NPointer {

    // Allocates a default native shared_ptr for use before any fields are known.
    public NAttachment() {
        allocate();
    }

    // The stage enum is passed as its ordinal, so the order of AttachmentStage must match the
    // native stage values.
    public NAttachment(long localId, String contentId, String disposition, int number, String filename,
                       String mimeType, long size, String hash, String uri, boolean isDownloaded, long messageLocalId,
                       long messageRemoteId, AttachmentStage stage, boolean isZombie) {

        allocate(localId, contentId, disposition, number, filename, mimeType, size, hash, uri, isDownloaded, messageLocalId, messageRemoteId, stage.ordinal(), isZombie);
    }

    /// Original native methods (proxy variants)
    private native void allocate();
    private native void allocate(long localId, @StdString String contentId, @StdString String disposition,
                                 int number, @StdString String filename, @StdString String mimeType, long size,
                                 @StdString String hash, @StdString String uri, boolean isDownloaded,
                                 long messageLocalId, long messageRemoteId, @Cast("EmailApp::Data::EAttachmentStage") int stage,
                                 boolean isZombie);


    // The message id is copied out by value into a new NMessageId wrapper.
    @ByVal @Name("get()->getMessageId") public native NMessageId getMessageId();
    @Name("get()->getLocalId") public native long getLocalId();
    @Name("get()->getMessageLocalId") public native long getMessageLocalId();
    @Name("get()->getMessageRemoteId") public native long getMessageRemoteId();
    @Name("get()->getNumber") public native int getNumber();
    @Name("get()->getMimeType") @StdString public native String getMimeType();
    @Name("get()->setMimeType") public native void setMimeType(@StdString String s);
    @Name("get()->getFilename") @StdString public native String getFilename();
    @Name("get()->setFilename") public native void setFilename(@StdString String s);
    @Name("get()->getContentId") @StdString public native String getContentId();
    @Name("get()->getDisposition") @StdString public native String getDisposition();
    @Name("get()->getSize") public native long getSize();
    @Name("get()->setSize") public native void setSize(long n);
    @Name("get()->getHash") @StdString public native String getHash();
    @Name("get()->getUri") @StdString public native String getUri();
    @Name("get()->setUri") public native void setUri(@StdString String s);
    @Name("get()->isImage") public native boolean isImage();
    @Name("get()->isDocument") public native boolean isDocument();
    @Name("get()->isDownloaded") public native boolean isDownloaded();
    @Name("get()->setDownloaded") public native void setDownloaded(boolean b);
    @Name("get()->isZombie") public native boolean isZombie();
    // Reads the raw stage through getStage and converts it with fromNative, so a native value
    // outside the enum's range throws IllegalArgumentException.
    @Name("get()->getAttachmentStage") public AttachmentStage getAttachmentStage() {
        return AttachmentStage.fromNative(getStage());
    }
    // Private overload that takes the raw native value; the public setStage(AttachmentStage)
    // passes the ordinal to it.
    @Name("get()->setStage") private native void setStage(@Cast("EmailApp::Data::EAttachmentStage") int stage);
    public void setStage(AttachmentStage stage) {
        setStage(stage.ordinal());
    }
    @Cast("int") @Name("get()->getStage") private native int getStage();
    // Public raw form of the type; getAttachmentType maps it through AttachmentType.fromNative.
    @Cast("int") @Name("get()->getAttachmentType") public native int getNativeAttachmentType();
    public AttachmentType getAttachmentType() {
        return AttachmentType.fromNative(getNativeAttachmentType());
    }

    // The rules are checked in order, and any one that passes makes the attachments equal.
    @Override
    public boolean equals(Object obj)
    {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NAttachment)) {
            return false;
        }

        NAttachment nObj = (NAttachment) obj;

        String filename = getFilename();
        String hash = getHash();

        long localId = getLocalId();
        // Local ids 5 and 5 are equal. Ids 5 and 7 with the same non-empty hash are also equal,
        // since the hash rule ignores ids. Ids -1 and -1 with empty or null hashes and the
        // filename "a.pdf" on both are equal. TextUtils.isEmpty treats null as empty.
        return (localId > -1 && localId == nObj.getLocalId())
            || (!TextUtils.isEmpty(hash) && hash.equals(nObj.getHash()))
            || (localId < 0 && nObj.getLocalId() < 0 && TextUtils.isEmpty(hash) && TextUtils.isEmpty(nObj.getHash()) && !TextUtils.isEmpty(filename) && filename.equals(nObj.getFilename()));
    }

    @Override
    public int hashCode()
    {
        // equals() can match on the local id, the hash or the filename alone, so no field is
        // shared by every pair of equal objects; a constant keeps hashCode consistent with equals.
        return 0;
    }

    @Override
    public String toString()
    {
        // Each field is read through a separate native call.
        return "NAttachment{" +
                "localId=" + getLocalId() +
                ", filename=" + getFilename() +
                ", contentId=" + getContentId() +
                ", hash=" + getHash() +
                ", uri=" + getUri() +
                '}';
    }

    //----------------------------------------------------------------------------------------------
    /// ADDITIONAL ENUMS
    public enum AttachmentStage {
        Ready,
        Uploading,
        Removing,
        Error;

        /**
         * Ordinal mapping with bounds checking: 1 gives Uploading, while 4 or -1 throws.
         */
        public static AttachmentStage fromNative(int nativeValue) {
            AttachmentStage values[] = AttachmentStage.values();
            if (nativeValue < 0 || nativeValue >= values.length) {
                throw new IllegalArgumentException("Native enum out of bounds: " + nativeValue + ", maxValue=" + (values.length - 1));
            }
            return values[nativeValue];
        }
    }

    public enum AttachmentType {
        Image, Pdf, Doc, Sheet, Presentation, Video, Sound, Other;

        public static AttachmentType fromNative(int nativeValue) {
            AttachmentType values[] = AttachmentType.values();
            if (nativeValue < 0 || nativeValue >= values.length) {
                throw new IllegalArgumentException("Native enum out of bounds: " + nativeValue + ", maxValue=" + (values.length - 1));
            }
            return values[nativeValue];
        }
    }
}
