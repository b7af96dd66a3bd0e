/*
 * Wraps the native message identifier, which pairs a local id with a remote id. Callers compare
 * two identifiers through the native isSameMessage rather than through Java equality.
 */
package cz.obrirel.emailclient.core.jni.data;

import cz.obrirel.emailclient.core.jni.NPointer;

import org.bytedeco.javacpp.annotation.ByRef;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

@Name("EmailApp::Data::CMessageId")
@Platform(include = "SEmailKitNative/Data/CMessageId.h", library = "nativeapp_jni")
public class NMessageId extends NPointer {
    /**
     * Default initialization of message identifier using remote id only.
     * @param remoteId Remote message identifier
     */
    public NMessageId(long remoteId) {
        // -1 stands in for the local id when only the remote id is known.
        this(-1, remoteId);
    }

    public NMessageId(long localId, long remoteId) {
        allocate(localId, remoteId);
    }

    public native void allocate(long localId, long remoteId);

    public native boolean isSameMessage(@ByRef NMessageId otherId);

    public native long getLocalId();

    public native long getRemoteId();
}
