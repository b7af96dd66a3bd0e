/*
 * Unwraps a native GenericResult: returns its data when isOk, otherwise throws a
 * NativeResultException built from its exception type and message.
 */
package cz.obrirel.emailclient.core.jni.common

val <T : Any?> GenericResult<T>.javaException
    /**
     * A missing native exception gives an empty message.
     */
    get () = NativeResultException(exceptionType, exception?.what() ?: "")

inline fun <reified T : Any?> GenericResult<T>.requireData(): T {
    if (this.isOk)
        return this.data
    else
        throw javaException
}

inline fun <reified T : Any?> GenericResult<T>.requireSuccess() {
    if (!this.isOk) {
        throw javaException
    }
}

inline fun <reified T : Any?> GenericResult<T>.requireNullableData() : T? {
    if (this.isOk)
        return this.data
    else
        throw javaException
}
