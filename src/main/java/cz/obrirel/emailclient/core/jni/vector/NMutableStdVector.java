package cz.obrirel.emailclient.core.jni.vector;

/**
 * Read and append access to a native std::vector.
 */
public interface NMutableStdVector<T> extends NImmutableStdVector<T> {
    void push_back(T value);
}
