/*
 * Message-only exception; the companion createInstance builds it from the given text exactly as
 * the constructor does.
 */
package cz.obrirel.emailclient.sync.logger.exception

class FolderSyncErrorException(message: String) : Exception(message) {

    companion object {
        fun createInstance(message: String) : FolderSyncErrorException = FolderSyncErrorException(message)
    }
}
