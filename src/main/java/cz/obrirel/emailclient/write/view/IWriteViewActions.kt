package cz.obrirel.emailclient.write.view

import cz.obrirel.emailclient.core.jni.data.NAttachment
import cz.obrirel.kommons.mvvm.IViewActions

/**
 * These are user actions raised by the write screen view. Attachment calls take the attachment as
 * listed.
 */
interface IWriteViewActions : IViewActions {

    /**
     * Close the screen.
     */
    fun close()

    /**
     * Shows dialog for user to add an attachment.
     */
    fun requestAttachment()

    /**
     * Remove attachment from list of message attachments.
     */
    fun removeAttachment(attachment: NAttachment)

    /**
     * Trigger upload of attachment that failed to upload.
     */
    fun retryAttachment(attachment: NAttachment)

}
