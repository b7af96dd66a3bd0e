package cz.obrirel.emailclient.sync.logger.exception

/**
 * Exception whose createInstance joins codeName and log with ": ", so codeName "X" and log "y"
 * yield message "X: y".
 */
class ServerLibmapperErrorException(message: String) : Exception(message) {

    companion object {
        fun createInstance(codeName: String, log: String): ServerLibmapperErrorException = ServerLibmapperErrorException("$codeName: $log")
    }

}
