package cz.obrirel.auth.exception

class SznRemoteAccountException : Exception {
    /**
     * Returns the error
     */
    val error: String
    val errorName: String
    val errorMessage: String?

    /**
     * Returns the cause of this exception or `null` if it was
     * not created from another throwable.
     */
    val errorThrowable: Throwable?

    /**
     * Constructs a new exception from an error, its name and a message.
     *
     * @param error the error
     * @param errorName the name of the error
     * @param errorMessage the message of the exception
     */
    constructor(error: String, errorName: String, errorMessage: String?) : super(errorMessage) {
        this.error = error
        this.errorName = errorName
        this.errorMessage = errorMessage
        // Only the throwable constructor records a cause.
        this.errorThrowable = null
    }

    /**
     * Wraps another throwable: error takes its toString(), errorName its class name, and
     * errorMessage is null when the cause has no message.
     */
    constructor(cause: Throwable) : super(cause) {
        errorThrowable = cause
        error = cause.toString()
        errorMessage = cause.message
        errorName = cause.javaClass.name
    }
}
