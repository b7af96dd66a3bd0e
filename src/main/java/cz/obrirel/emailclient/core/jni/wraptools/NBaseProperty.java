/*
 * Java handle for a native property object, declared to JavaCPP through the annotations above. It
 * lets Java attach or detach one change delegate, and each registration is mirrored into native
 * code.
 */
package cz.obrirel.emailclient.core.jni.wraptools;

import cz.obrirel.emailclient.core.jni.NPointer;

import org.bytedeco.javacpp.annotation.ByRef;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;

@Name("WrapTools::Properties::CPropertyBase")
@Platform(
  include = {"SEmailKitNative/submodules/WrapTools/CPropertyBase.h"},
  library = "nativeapp_jni")
public class NBaseProperty extends NPointer {
  // Keeps the registered delegate reachable from Java while it is registered; nothing here reads
  // it back.
  private NPropertyDelegate mDelegate;

  public void setPropertyDelegate(NPropertyDelegate delegate) {
    // Replaces any earlier delegate. The same object is stored first and then passed to native
    // code by reference.
    mDelegate = delegate;
    setOnChangedDelegate(mDelegate);
  }

  public void clearPropertyDelegate() {
    mDelegate = null;
    clearOnChangedDelegate();
  }

  private native void setOnChangedDelegate(@ByRef NPropertyDelegate delegate);

  private native void clearOnChangedDelegate();
}
