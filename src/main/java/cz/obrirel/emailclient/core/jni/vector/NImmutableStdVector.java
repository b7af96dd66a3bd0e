package cz.obrirel.emailclient.core.jni.vector;

/**
 * Read access to a native std::vector.
 */
public interface NImmutableStdVector<T> {
    T at(int i);
    int size();
}
