package cz.obrirel.emailclient.core.jni.wraptools.events;

/**
 * A native event: the value it last fired with, and the delegates told of each firing.
 */
public interface INativeEvent<T> {
    T getValue();
    void addEventDelegate(NEventDelegate delegate);
    void removeEventDelegate(NEventDelegate delegate);
}
