package cz.obrirel.emailclient.sync.logger.exception

/**
 * Exception whose factory formats its message as "codeName: log", e.g. "T" and "late" become "T:
 * late".
 */
class SyncTimeoutException(message: String) : Exception(message) {

    companion object {
        fun createInstance(codeName: String, log: String): SyncTimeoutException = SyncTimeoutException("$codeName: $log")
    }

}
