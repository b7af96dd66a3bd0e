/*
 * Exception holding a message string; the companion createInstance simply constructs one with that
 * same text.
 */
package cz.obrirel.emailclient.sync.logger.exception

class JournalSyncErrorSendException(message: String): Exception(message) {

    companion object {
        fun createInstance(message: String) : JournalSyncErrorSendException = JournalSyncErrorSendException(message)
    }
}
