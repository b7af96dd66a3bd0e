package cz.obrirel.emailclient.emaildetail.data

import cz.obrirel.emailclient.core.jni.data.NContact
import cz.obrirel.emailclient.emaildetail.viewmodel.AttachmentModel
import cz.obrirel.emailclient.emaildetail.viewmodel.LabelViewModel

/**
 * Message model
 *
 * @property body message body
 * @property sender Sender model
 * @property recipients To: recipients
 * @property recipientsCC CC: recipients
 * @property recipientsBCC BCC: recipients
 * @property labels message labels
 */
public data class MessageModel(
    val subject: String,
    val date: String,
    val body: String,
    val sender: SenderModel?,
    val recipients: List<NContact>,
    val recipientsCC: List<NContact>,
    val recipientsBCC: List<NContact>,
    val isMarked: Boolean,
    val isRich: Boolean,
    val isSpam: Boolean,
    val labels: List<LabelViewModel>,
    val attachments: List<AttachmentModel>,
) {

    /**
     * Reads only the To: list, so a message addressed solely by CC or BCC gives false here. Like
     * the flags below, it is recomputed on every read and takes no part in equals or copy.
     */
    val hasRecipients: Boolean
        get() = recipients.isNotEmpty()
    val hasRecipientsCC: Boolean
        get() = recipientsCC.isNotEmpty()
    val hasRecipientsBCC: Boolean
        get() = recipientsBCC.isNotEmpty()
    val hasLabels: Boolean
        get() = labels.isNotEmpty()

    /** Array of colors from labels */
    val labelColors: IntArray
        get() = labels.map { it.color }.toIntArray()
}
