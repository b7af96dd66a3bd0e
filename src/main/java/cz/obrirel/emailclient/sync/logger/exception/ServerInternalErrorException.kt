package cz.obrirel.emailclient.sync.logger.exception

/**
 * Exception whose factory builds the message as codeName, a colon and space, then log; for example
 * "A" and "b" give "A: b".
 */
class ServerInternalErrorException(message: String) : Exception(message) {

    companion object {
        fun createInstance(codeName: String, log: String): ServerInternalErrorException = ServerInternalErrorException("$codeName: $log")
    }
}
