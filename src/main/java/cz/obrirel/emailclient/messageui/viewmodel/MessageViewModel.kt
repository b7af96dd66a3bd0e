/*
 * Wraps one NMessage as a data-binding list item, turning it into display text, flags, an avatar
 * source and an attachment icon. Brief, initials, the replied and forwarded flags and the icon are
 * cached by setupMessageAttributes, which runs at construction and on every message reassignment.
 * The other values are getters recomputed on each read. Name and avatar both derive from the
 * contact chosen by resolveAvatarContact.
 */
package cz.obrirel.emailclient.messageui.viewmodel

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.core.jni.data.NAttachment
import cz.obrirel.emailclient.core.jni.data.NContact
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.imgloading.model.IImageSource
import cz.obrirel.emailclient.imgloading.model.UrlImageSource
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.kexts.firstOrNull
import cz.obrirel.emailclient.kexts.get
import cz.obrirel.emailclient.kexts.isEmpty
import cz.obrirel.emailclient.kexts.items
import cz.obrirel.emailclient.utils.CommonStrings
import cz.obrirel.emailclient.utils.avatar.PublicAvatarProvider
import cz.obrirel.emailclient.utils.date.IDateFormatter

class MessageViewModel(
    message: NMessage,
    labelColors: IntArray,
    private val dateFormatter: IDateFormatter,
    private val commonStrings: CommonStrings,
    private val inbox: Inbox
) : BaseObservable(),
    IMessageListItemViewModel {
    /**
     * The field is written first, so the cached attributes are rebuilt from the new message;
     * notifyChange then makes bound views re-read every property.
     */
    var message: NMessage = message
        set(value) {
            field = value
            setupMessageAttributes(message)
            notifyChange()
        }

    var folderName: String = ""
        set(value) {
            field = value
            notifyChange()
        }

    var labelColors: IntArray = labelColors
        set(value) {
            field = value
            notifyChange()
        }

    /**
     * Recomputed on each read from the chosen contact, so it follows message changes without
     * caching.
     */
    val name: String
        get() = resolveName()

    var brief: String = ""
        private set

    val subject: String
        get() {
            // An empty subject falls back to the localized no-subject text.
            val subjectText = message.subject
            return if (subjectText.isNotEmpty()) {
                message.subject
            } else {
                commonStrings.noSubject
            }
        }
    val unread: Boolean
        get() = message.isUnread

    var initials: String = ""
        private set

    /**
     * A new source is built on each read; its URL is empty when no contact or email is found.
     */
    val avatar: IImageSource
        get() {
            return UrlImageSource(resolveAvatarUrl())
        }

    var attachmentIconRes: Int = 0
        private set

    val date: String
        get() = dateFormatter.formatDate(message.timestamp)

    val isMarked: Boolean
        get() = message.isMarked

    /**
     * Attachments in the Removing stage are ignored, so a message whose only attachment is being
     * removed shows none.
     */
    val hasAttachments: Boolean
        get() = message.attachments.items.any { attachment -> attachment.attachmentStage != NAttachment.AttachmentStage.Removing }

    var isReplied: Boolean = false
        private set

    var isForwarded: Boolean = false
        private set

    /**
     * Selection is tracked in its own observable, separate from notifyChange.
     */
    var isSelected: ObservableBoolean = ObservableBoolean(false)

    /**
     * Must stay below the property initializers, or those would overwrite the values set here.
     */
    init {
        setupMessageAttributes(message)
    }

    private fun setupMessageAttributes(message: NMessage) {
        if (message.hasAbstract()) {
            // Collapses whitespace runs to single spaces, e.g. "Hi\n\n  there " becomes "Hi
            // there".
            brief = message.abstract.replace(Regex("\\s+"), " ").trim()
        } else {
            brief = ""
        }

        initials = if (name.isNotEmpty() && (name[0].isLetter() || name[0].isDigit())) {
            name[0].toString()
        } else {
            ""
        }

        isReplied = message.isAnswered
        isForwarded = message.isForwarded
        // The icon reflects only the first attachment; 0 means no icon.
        attachmentIconRes = if (!message.attachments.isEmpty()) {
            resolveIconRes(message.attachments[0])
        } else {
            0
        }
    }

    private fun resolveAvatarContact(): NContact? {
        // get first participant of non-draft message if does not contain logged in user email
        if (!message.isDraft) {
            val fromContact = message.from.firstOrNull()
            // For a non-draft message, the sender is used unless that sender is the inbox owner.
            if(fromContact?.email != inbox.inboxEmail) {
                return message.from.firstOrNull()
            }
        }

        // for drafts and own messages get first recepient from to, cc or bcc
        return message.to.firstOrNull()
            ?: message.cc.firstOrNull()
            ?: message.bcc.firstOrNull()
    }

    private fun resolveAvatarUrl(): String {
        // Empty string when there is no contact or the contact has no email.
        return resolveAvatarContact()?.let { contact ->
            contact.email?.let { email ->
                PublicAvatarProvider.getAvatarUrl(email)
            }
        } ?: ""
    }

    private fun resolveName(): String {
        // Prefers a non-empty contact name, then the email; if neither exists, the no-recipient
        // text is used.
        val nameOrMail = resolveAvatarContact()?.let { contact ->
            contact.name?.let { name ->
                if (name.isNotEmpty()) name
                else {
                    null
                }
            } ?: contact.email
        }

        return nameOrMail ?: commonStrings.noRecepient
    }

    private fun resolveIconRes(attachment: NAttachment): Int {
        // Unlisted attachment types get the generic attachment icon.
        return when (attachment.attachmentType) {
            NAttachment.AttachmentType.Image -> R.drawable.ic_attachment_picture_small
            NAttachment.AttachmentType.Pdf -> R.drawable.ic_attachment_color_pdf
            NAttachment.AttachmentType.Doc -> R.drawable.ic_attachment_color_word
            NAttachment.AttachmentType.Sheet -> R.drawable.ic_attachment_color_excel
            NAttachment.AttachmentType.Presentation -> R.drawable.ic_attachment_color_powerpoint
            NAttachment.AttachmentType.Video -> R.drawable.ic_attachment_video_small
            else -> R.drawable.ic_attachment_small
        }
    }
}
