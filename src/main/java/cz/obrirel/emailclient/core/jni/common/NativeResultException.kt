package cz.obrirel.emailclient.core.jni.common

/**
 * A failed native result as a Java exception, keeping the native exception type.
 */
class NativeResultException(
    val exceptionType: GenericResult.ExceptionType,
    message: String
) : Exception(message)
