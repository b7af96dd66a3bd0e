/*
 * Exposes the native attachment provider, which resolves page counts and builds URLs for
 * downloads, document pages and image previews. Every call takes the inbox and the attachment by
 * value. Each call returns a result object rather than a bare value, so the caller checks the
 * result's status before reading its data.
 */
package cz.obrirel.emailclient.core.jni.attachment;

import cz.obrirel.emailclient.core.jni.NPointer;
import cz.obrirel.emailclient.core.jni.account.NInbox;
import cz.obrirel.emailclient.core.jni.data.NAttachment;
import cz.obrirel.emailclient.core.jni.data.NIntResult;
import cz.obrirel.emailclient.core.jni.data.NStringResult;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

@Name("EmailApp::Attachment::CAttachmentProvider")
@Platform(include = "SEmailKitNative/Attachment/CAttachmentProvider.h", library = "nativeapp_jni")
public class NAttachmentProvider extends NPointer {

    /**
     * Returns a result wrapper by value; a failed lookup shows up as a failed result rather than
     * as a Java exception.
     */
    @ByVal
    public native NIntResult resolveDocumentPageCount(@ByVal NInbox inbox, @ByVal NAttachment attachment);
    /**
     * The page number and optimal size are passed through to native code unchanged; their units
     * and valid ranges are set there.
     */
    @ByVal
    public native NStringResult getDocumentPreviewUrl(@ByVal NInbox inbox, @ByVal NAttachment nAttachment, int pageNumber, int optimalWidth, int optimalHeight);
    @ByVal
    public native NStringResult getAttachmentDownloadUrl(@ByVal NInbox inbox, @ByVal NAttachment nAttachment);
    @ByVal
    public native NStringResult getFullImageUrl(@ByVal NInbox inbox, @ByVal NAttachment nAttachment, int optimalWidth, int optimalHeight);
    @ByVal
    public native NStringResult getPreviewImageUrl(@ByVal NInbox inbox, @ByVal NAttachment nAttachment);

}
