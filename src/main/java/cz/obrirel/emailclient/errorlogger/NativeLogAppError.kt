package cz.obrirel.emailclient.errorlogger

import cz.obrirel.emailclient.core.jni.log.SourceLocation

/**
 * Exception representing a native log error, with the stack trace pointing to its source location.
 */
class NativeLogAppError(sourceLocation: SourceLocation, message: String) : Exception(message) {

    /**
     * Replaces the JVM stack with a single frame at the native source location, so reports point
     * there.
     */
    init {
        stackTrace = arrayOf(
            StackTraceElement(
                "Shared",
                sourceLocation.function,
                sourceLocation.filename,
                sourceLocation.line
            )
        )
    }
}
