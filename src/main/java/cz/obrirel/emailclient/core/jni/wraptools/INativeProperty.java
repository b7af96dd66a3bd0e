package cz.obrirel.emailclient.core.jni.wraptools;

/**
 * A native property: its value, and one delegate told of each change.
 */
public interface INativeProperty<T> {
    T getValue();
    void setPropertyDelegate(NPropertyDelegate delegate);
    void clearPropertyDelegate();
}
