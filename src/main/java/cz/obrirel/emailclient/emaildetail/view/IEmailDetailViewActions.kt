/*
 * Contract between the detail view and whatever performs its navigation, dialogs and downloads, so
 * the view triggers actions without knowing how they are carried out.
 */
package cz.obrirel.emailclient.emaildetail.view

import cz.obrirel.emailclient.core.jni.data.NAttachment
import cz.obrirel.emailclient.core.jni.data.NLabel
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.kommons.mvvm.IViewActions

interface IEmailDetailViewActions : IViewActions {

    fun back()

    fun reply(inbox: Inbox, message: NMessage)

    fun replyAll(inbox: Inbox, message: NMessage)

    /**
     * The callback receives the chosen NLabel.
     */
    fun selectFolder(selectedFolderId: Int?, callback: (NLabel) -> Unit)

    fun selectLabel(
        selected: Boolean?,
        labelSelectionCallback: ((NLabel) -> Unit)?,
        messageReadCallback: ((Boolean) -> Unit)?,
    )

    fun forward(inbox: Inbox, message: NMessage)

    /**
     * attachment is the tapped item; attachments is the full set handed to the viewer.
     */
    fun openAttachment(attachment: NAttachment, attachments: List<NAttachment>)

    fun downloadAttachment(attachment: NAttachment)
}
