/*
 * Wraps a native result object that reports success through isOk and, on failure, exposes the
 * native exception together with a numeric type code. The code is mapped onto the nested enum by
 * ordinal, so the enum order must track the native numbering. The type parameter names the payload
 * of typed results.
 */
package cz.obrirel.emailclient.core.jni.common;

import cz.obrirel.emailclient.core.jni.NPointer;

import org.bytedeco.javacpp.annotation.Cast;
import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;
import org.bytedeco.javacpp.annotation.SharedPtr;

@Name("EmailApp::CResult")
@Platform(include = "SEmailKitNative/Common/TResult.h", library = "nativeapp_jni")
public class GenericResult<T> extends NPointer
{
    /**
     * The native exception type is cast to int so that it crosses the boundary as a plain number,
     * which getExceptionType then maps onto the enum.
     */
    @Cast("int")
    @Name("getExceptionType")
    private native int getNativeExceptionType();
    public native boolean isOk();
    @SharedPtr
    public native StdException getException();
    public ExceptionType getExceptionType() {
        return ExceptionType.fromNative(getNativeExceptionType());
    }
    /**
     * Always returns null in this class.
     */
    public T getData() { return null; }

    /**
     * Order must match the native exception type values.
     */
    public enum ExceptionType {
        None,

        StdException,
        RuntimeError,
        LogicError,

        EmailAppException,
        NotImplementedException,
        IllegalArgumentException,
        EmailSizeExceeded,
        StatusException,

        FrpcException,

            NetException,
            TimeoutException,
            OperationCanceledException,

                KeyNotFoundException,
                WrongTypeException,

        SyncErrorException,

        AuthException,

        StdExceptionWrapper,
        Unknown;

        /**
         * Maps by ordinal and sends any value past the end to Unknown: 2 gives RuntimeError, and
         * 99 gives Unknown instead of throwing.
         */
        public static ExceptionType fromNative(int nativeValue) {
            ExceptionType values[] = ExceptionType.values();
            return (nativeValue < values.length) ? values[nativeValue] : Unknown;
        }
    }
}
