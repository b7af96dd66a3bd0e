/*
 * Carries out the detail screen's user actions by handing them to the UI flow controller, to
 * dialogs taken from the fragment's scope, or to the attachment downloader. Reply, reply all,
 * folder and label selection, forward and opening an attachment are silently dropped unless the
 * fragment is at least RESUMED, so taps arriving after it pauses start no navigation or dialog.
 * back and downloadAttachment skip that check. Downloads run in the fragment's lifecycleScope and
 * are cancelled along with it.
 */
package cz.obrirel.emailclient.emaildetail.view

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import cz.obrirel.di.getScope
import cz.obrirel.emailclient.account.inbox
import cz.obrirel.emailclient.attachment.downloader.AttachmentDownloader
import cz.obrirel.emailclient.core.jni.attachment.NAttachmentProvider
import cz.obrirel.emailclient.core.jni.data.NAttachment
import cz.obrirel.emailclient.core.jni.data.NLabel
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.messageui.folderselection.FolderSelectionDialog
import cz.obrirel.emailclient.messageui.labelmessage.LabelSelectionDialog
import cz.obrirel.emailclient.permission.PermissionManager
import cz.obrirel.emailclient.uiflow.IUiFlowController
import kotlinx.coroutines.launch

class EmailDetailViewActions(
    private val fragment: Fragment,
    private val uiFlowController: IUiFlowController,
    private val attachmentDownloader: AttachmentDownloader,
    private val inboxManager: IInboxManager,
    private val permissionManager: PermissionManager,
    private val attachmentProvider: NAttachmentProvider,
) : IEmailDetailViewActions {

    override fun back() {
        uiFlowController.back()
    }

    override fun reply(inbox: Inbox, message: NMessage) {
        // Calls made while paused or stopped are ignored, not queued, and the caller gets no
        // signal that nothing happened.
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            uiFlowController.replyMessage(inbox = inbox, message = message)
        }
    }

    override fun replyAll(inbox: Inbox, message: NMessage) {
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            uiFlowController.replyMessage(inbox = inbox, message = message, isReplyAll = true)
        }
    }

    override fun selectFolder(selectedFolderId: Int?, callback: (NLabel) -> Unit) {
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // If the fragment has no scope or the scope yields no dialog, nothing is shown and
            // callback is never invoked.
            fragment.getScope()?.obtain<FolderSelectionDialog>()?.apply {
                selectionCallback = callback
                show(selectedFolderId)
            }
        }
    }

    override fun selectLabel(
        selected: Boolean?,
        labelSelectionCallback: ((NLabel) -> Unit)?,
        messageReadCallback: ((Boolean) -> Unit)?,
    ) {
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            fragment.getScope()?.obtain<LabelSelectionDialog>()?.apply {
                // Both callbacks are passed through as given, including null, before show is
                // called.
                setLabelSelectionCallback(labelSelectionCallback)
                setMessageReadCallback(messageReadCallback)
                show(selected)
            }
        }
    }

    override fun forward(inbox: Inbox, message: NMessage) {
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            uiFlowController.forwardMessage(inbox = inbox, message = message)
        }
    }

    override fun openAttachment(
        attachment: NAttachment,
        attachments: List<NAttachment>,
    ) {
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // The position comes from attachment.number rather than from finding the attachment in
            // attachments, so the list's order must match those numbers.
            uiFlowController.openGallery(
                attachments = attachments,
                position = attachment.number,
            )
        }
    }

    override fun downloadAttachment(attachment: NAttachment) {
        // The active inbox is read when the action is called; if it is null the download is
        // skipped without notice.
        inboxManager.activeInboxState.value.inbox?.let { inbox ->
            fragment.lifecycleScope.launch {
                // requireActivity throws if the fragment is detached when the coroutine starts,
                // and the cast throws if the host is not an AppCompatActivity.
                attachmentDownloader.downloadAttachment(
                    activity = fragment.requireActivity() as AppCompatActivity,
                    inbox = inbox,
                    attachment = attachment,
                    manager = permissionManager,
                    provider = attachmentProvider,
                )
            }
        }
    }
}
