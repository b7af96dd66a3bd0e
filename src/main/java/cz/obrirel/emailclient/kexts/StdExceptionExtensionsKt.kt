/*
 * Wraps a native exception as a RuntimeException whose message is its what() text.
 */
package cz.obrirel.emailclient.kexts

import cz.obrirel.emailclient.core.jni.common.StdException

fun StdException.toRuntimeException() = RuntimeException(this.what())
