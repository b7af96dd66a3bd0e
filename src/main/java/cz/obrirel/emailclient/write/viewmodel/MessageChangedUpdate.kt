/*
 * Scans a message notification for the draft being edited, matched by local id, and refreshes its
 * attachments and remote id.
 */
package cz.obrirel.emailclient.write.viewmodel

import cz.obrirel.emailclient.core.jni.events.NMessageNotification

internal suspend fun messageChangedUpdate(
    notification: NMessageNotification,
    model: WriteViewModel
) {
    val messages = notification.messages
    repeat(messages.size()) {
        val message = messages.at(it)
        // The return leaves the whole function, not just this iteration, when no message is being
        // edited.
        val curMessageId = model.message?.messageId ?: return
        val newMessageId = message.messageId
        if (newMessageId.localId == curMessageId.localId) {
            model.checkAddedAttachments(message)
            // adopt the server id once the local draft has been synced
            if (curMessageId.remoteId < 0 && newMessageId.remoteId >= 0) {
                model.message?.remoteId = newMessageId.remoteId
            }
        }
    }
}
