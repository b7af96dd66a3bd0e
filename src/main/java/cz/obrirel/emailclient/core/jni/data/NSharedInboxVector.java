/*
 * Wraps a native std::vector of shared inboxes behind the NMutableStdVector interface. It reads
 * elements by index through at and size, and at returns a by-value copy of each element.
 */
package cz.obrirel.emailclient.core.jni.data;

import cz.obrirel.emailclient.core.jni.NPointer;
import cz.obrirel.emailclient.core.jni.account.NSharedInbox;
import cz.obrirel.emailclient.core.jni.vector.NMutableStdVector;

import org.bytedeco.javacpp.annotation.ByVal;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

@Name("std::vector<EmailApp::Account::CSharedInbox>")
@Platform(cinclude = {"vector", "memory"}, include = "SEmailKitNative/Account/CSharedInbox.h", library = "nativeapp_jni")
public class NSharedInboxVector extends NPointer implements NMutableStdVector<NSharedInbox>
{
    public NSharedInboxVector()
    {
        // Allocates an empty native vector.
        allocate();
    }
    @Override
    public void push_back(@ByVal NSharedInbox value)
    {
        //Intentionally blank
    }
    // Each call returns a new wrapper holding a copy of the element, so changing it does not
    // change the vector.
    @Override
    public native @ByVal NSharedInbox at(int i);
    @Override
    public native int size();

    private native void allocate();
}
