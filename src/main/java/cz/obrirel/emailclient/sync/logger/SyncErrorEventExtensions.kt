/*
 * Turns a native sync error event into a typed exception for error reporting. toException first
 * searches the log text, so server and timeout failures are grouped by message whatever their
 * code. Only otherwise does it dispatch on the numeric errorCode. toErrorCodeName supplies the
 * code's label, which only the message-based exceptions receive.
 */
package cz.obrirel.emailclient.sync.logger

import cz.obrirel.emailclient.core.jni.sync.SyncErrorEvent
import cz.obrirel.emailclient.sync.logger.exception.ABookSyncErrorException
import cz.obrirel.emailclient.sync.logger.exception.FolderSyncErrorException
import cz.obrirel.emailclient.sync.logger.exception.JournalSyncErrorAttachmentException
import cz.obrirel.emailclient.sync.logger.exception.JournalSyncErrorBoxExceededException
import cz.obrirel.emailclient.sync.logger.exception.JournalSyncErrorCreateException
import cz.obrirel.emailclient.sync.logger.exception.JournalSyncErrorDeleteException
import cz.obrirel.emailclient.sync.logger.exception.JournalSyncErrorFailedToLoadOriginalException
import cz.obrirel.emailclient.sync.logger.exception.JournalSyncErrorNoMessageException
import cz.obrirel.emailclient.sync.logger.exception.JournalSyncErrorSendException
import cz.obrirel.emailclient.sync.logger.exception.JournalSyncErrorUnknownException
import cz.obrirel.emailclient.sync.logger.exception.JournalSyncErrorUpdateException
import cz.obrirel.emailclient.sync.logger.exception.MessageSyncErrorException
import cz.obrirel.emailclient.sync.logger.exception.ServerInternalErrorException
import cz.obrirel.emailclient.sync.logger.exception.ServerLibmapperErrorException
import cz.obrirel.emailclient.sync.logger.exception.SyncErrorUnknownErrorCodeException
import cz.obrirel.emailclient.sync.logger.exception.SyncTimeoutException

fun SyncErrorEvent.toException(): Exception =
    when {
        // The checks run in order and contains() is case-sensitive. A log mentioning both
        // "libmapper" and "timeout" becomes a libmapper exception, while "Timeout" with a capital
        // T falls through to the code switch.
        log.contains("libmapper") -> {
            ServerLibmapperErrorException.createInstance(toErrorCodeName(), log)
        }

        log.contains("Internal Server Error") -> {
            ServerInternalErrorException.createInstance(toErrorCodeName(), log)
        }

        log.contains("timeout") -> {
            SyncTimeoutException.createInstance(toErrorCodeName(), log)
        }

        else -> {
            // Codes 0 to 11 match the labels in toErrorCodeName one to one. These exceptions get
            // only the log, not the label.
            when (errorCode) {
                0 -> JournalSyncErrorCreateException.createInstance(log)
                1 -> JournalSyncErrorUpdateException.createInstance(log)
                2 -> JournalSyncErrorDeleteException.createInstance(log)
                3 -> JournalSyncErrorNoMessageException.createInstance(log)
                4 -> JournalSyncErrorSendException.createInstance(log)
                5 -> JournalSyncErrorFailedToLoadOriginalException.createInstance(log)
                6 -> JournalSyncErrorAttachmentException.createInstance(log)
                7 -> JournalSyncErrorBoxExceededException.createInstance(log)
                8 -> JournalSyncErrorUnknownException.createInstance(log)
                9 -> ABookSyncErrorException.createInstance(log)
                10 -> FolderSyncErrorException.createInstance(log)
                11 -> MessageSyncErrorException.createInstance(log)
                else -> {
                    // The raw code is kept in the text. For example, errorCode 42 gives "Unknown
                    // error code: 42" followed by the log on the next line.
                    val description = "Unknown error code: $errorCode\n$log"
                    SyncErrorUnknownErrorCodeException.createInstance(description)
                }
            }
        }
    }


/**
 * This numbering must stay aligned with toException. Any code outside 0 to 11, such as -1, yields
 * "UnknownErrorCode(-1)" rather than failing.
 */
fun SyncErrorEvent.toErrorCodeName(): String =
    when (errorCode) {
        0 -> "JournalSync_ErrorCreate"
        1 -> "JournalSync_ErrorUpdate"
        2 -> "JournalSync_ErrorDelete"
        3 -> "JournalSync_ErrorNoMessage"
        4 -> "JournalSync_ErrorSend"
        5 -> "JournalSync_ErrorFailedToLoadOriginal"
        6 -> "JournalSync_ErrorAttachment"
        7 -> "JournalSync_ErrorBoxExceeded"
        8 -> "JournalSync_UnknownError"
        9 -> "ABookSync_Error"
        10 -> "FolderSync_Error"
        11 -> "MessageSync_Error"
        else -> "UnknownErrorCode($errorCode)"
    }
