package cz.obrirel.emailclient.core.jni;

import java.util.ArrayList;
import java.util.List;

import org.bytedeco.javacpp.Pointer;

public class NPointer extends Pointer
{
    public NPointer() {}
    public NPointer(Pointer parent) {
        super(parent);
    }

    /** Explicit destructor. */
    public void release() {
        // Deallocates only while the address is non-zero, so a pointer with no native object
        // behind it is left alone.
        if (address() != 0) {
            deallocate();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Runs release on garbage collection, so native memory is freed even when release was
        // never called explicitly.
        super.finalize();
        release();
    }

    /**
     * Convert native c++ std::vector to a Java List by moving the position
     * over each element up to the capacity.
     * @param <T> NPointer derived type
     */
    @SuppressWarnings("unchecked")
    public <T extends NPointer> List<T> asList() {

        long vectorSize = this.capacity;
        List<T> data = new ArrayList<>((int)vectorSize);

        for (long i = 0; i < vectorSize; i++) {
            T object = (T) position(i);

            data.add(object);
        }

        return data;
    }
}
