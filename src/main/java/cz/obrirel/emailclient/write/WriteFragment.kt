/*
 * Drives the compose-email screen: the arguments bundle decides whether the view model loads a
 * draft, builds a message from mailto-style fields, or creates a reply, reply-all, forward or
 * blank message. The view model, view, view actions and attachment helpers are looked up from a
 * dependency scope on every access rather than held in fields. Picked attachments go through the
 * builder, an optional compression dialog for supported images, and then into the view model one
 * by one. Lifecycle callbacks keep the draft consistent: the draft id is written into saved state,
 * a non-empty message is saved on stop, and an empty one is dismissed on destroy.
 */
package cz.obrirel.emailclient.write

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.activity.result.launch
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import cz.obrirel.di.getScope
import cz.obrirel.emailclient.BaseScrollableFragment
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.attachment.AttachmentBuilder
import cz.obrirel.emailclient.attachment.AttachmentTempFileManager
import cz.obrirel.emailclient.core.jni.data.NAttachment
import cz.obrirel.emailclient.core.jni.data.NContact
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.core.jni.data.NMessageId
import cz.obrirel.emailclient.errorlogger.ErrorLogger
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.kexts.getMessageId
import cz.obrirel.emailclient.kexts.putMessageId
import cz.obrirel.emailclient.permission.EmailAppPermissions
import cz.obrirel.emailclient.permission.PermissionManager
import cz.obrirel.emailclient.uiflow.IUiFlowController
import cz.obrirel.emailclient.utils.image.ImageResizer
import cz.obrirel.emailclient.write.view.IWriteView
import cz.obrirel.emailclient.write.view.IWriteViewActions
import cz.obrirel.emailclient.write.viewmodel.IWriteViewModel
import cz.obrirel.kommons.kexts.logE
import cz.obrirel.kommons.kexts.withArgs

import kotlin.coroutines.resume

import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Acts as its own view-actions handler, so view events such as close, attachment requests, removal
 * and retry arrive here and are forwarded to the view model.
 */
class WriteFragment : BaseScrollableFragment<IWriteViewModel, IWriteViewActions>(), IWriteViewActions {

    /**
     * Created in a field initializer with the fragment, but it is only bound to the activity in
     * onResume before any permission check.
     */
    private val permissionManager = PermissionManager(
        this,
        arrayListOf(EmailAppPermissions.readContacts)
    )

    /**
     * Registered in a field initializer so the registration happens before the lifecycle starts,
     * as the Activity Result API requires; the callback can receive a null result.
     */
    private val attachmentRequestLauncher =
        registerForActivityResult(AttachmentRequestContract()) { pickerResult ->
            handleAttachmentPickerResult(pickerResult)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the view model already has a draft, initialisation is skipped so recreating the
        // fragment does not replace the message being edited.
        if (viewModel?.isDraftCreated == true) return

        // Without arguments, or without an inbox in them, no message is created at all.
        arguments?.let { args ->
            val inbox = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                args.getParcelable(EXTRA_INBOX, Inbox::class.java)
            else
                args.getParcelable<Inbox>(EXTRA_INBOX)) ?: return

            // A draft id from saved state takes precedence over the argument, so a recreated
            // fragment reopens the draft it saved instead of starting over.
            val draftId = savedInstanceState?.getMessageId(EXTRA_DRAFT_ID)
                ?: args.getMessageId(EXTRA_DRAFT_ID)
            val origMessageId = args.getMessageId(EXTRA_ORIG_MESSAGE_ID)
            val action = args.getString(EXTRA_ACTION)

            // Order matters: a draft wins over everything, and mailto is checked before the
            // original-message test because mailto arguments never carry one. For example,
            // createForwardInstance supplies an original id and actionForward, which reaches
            // createForward; an original id with an unknown action falls back to a new message.
            when {
                draftId != null -> viewModel?.loadDraft(inbox, draftId)
                action == EXTRA_ACTION_MAILTO -> prepareMailTo(inbox)
                origMessageId == null -> viewModel?.createNewMessage(inbox)
                action == EXTRA_ACTION_REPLY -> viewModel?.createReply(inbox, origMessageId)
                action == EXTRA_ACTION_REPLY_ALL -> viewModel?.createReplyAll(inbox, origMessageId)
                action == EXTRA_ACTION_FORWARD -> viewModel?.createForward(inbox, origMessageId)
                else -> viewModel?.createNewMessage(inbox)
            }
        }
    }

    /**
     * These lookups all use an empty-string key and may yield null when no scope is available,
     * which is why every caller uses safe calls.
     */
    private fun getAttachmentBuilder() = getScope(this)?.obtain<AttachmentBuilder>("")

    private fun getAttachmentTempFileManager() = getScope(this)?.obtain<AttachmentTempFileManager>("")

    private fun getUiFlowController() = getScope(this)?.obtain<IUiFlowController>("")
    
    /**
     * Resolved again on each access rather than cached, so repeated reads go back to the scope.
     */
    override val bindableView get() = getScope(this)?.obtain<IWriteView>("")
    
    override val viewActions get() = getScope(this)?.obtain<IWriteViewActions>("")
    
    override val viewModel get() = getScope(this)?.obtain<IWriteViewModel>("")

    override fun close() {
        // Navigation back only happens while resumed; a close arriving while paused or stopped is
        // ignored.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            getUiFlowController()?.back()
        }
    }

    override fun requestAttachment() = when {
        // The picker is only launched while resumed; otherwise the request is dropped and Unit is
        // returned.
        lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) -> {
            attachmentRequestLauncher.launch()
        }
        else -> Unit
    }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        // Runs on every resume, so the permission manager is rebound to the current activity each
        // time.
        permissionManager.init(activity)
        val permissionState = PermissionManager.getCompletePermissionState(
            activity,
            EmailAppPermissions.readContacts,
        )
        // Contacts access is requested only if it is not granted and has not already been declined
        // in this run, so the user is not asked again after saying no.
        if (!permissionState.isGranted && !permissionState.wasDeniedThisRun) {
            lifecycleScope.launch {
                permissionManager.requestPermissionIfNeeded(
                    activity,
                    EmailAppPermissions.readContacts,
                )
            }
        }
    }

    private fun prepareMailTo(inbox: Inbox) {
        // The view model is captured once here, and the coroutine below uses that instance.
        val viewModel = viewModel ?: return
        arguments?.let { arguments ->
            val subject = arguments.getString(EXTRA_SUBJECT, "")
            val body = arguments.getString(EXTRA_BODY, "")
            // Recipient strings default to empty and are parsed into contact lists by
            // NContact.contactsFromString.
            val to = NContact.contactsFromString(arguments.getString(EXTRA_TO, ""))
            val cc = NContact.contactsFromString(arguments.getString(EXTRA_CC, ""))
            val bcc = NContact.contactsFromString(arguments.getString(EXTRA_BCC, ""))
            val attachments = ArrayList<NAttachment>()
            val attachmentsUris = arguments.getStringArray(EXTRA_ATTACHMENT_URIS)

            // Building attachments and creating the message wait until the fragment is resumed;
            // the message is created only after every URI has been tried.
            lifecycleScope.launchWhenResumed {
                if (!attachmentsUris.isNullOrEmpty()) {
                    for (attachmentUri in attachmentsUris) {
                        // Each URI is handled on its own, so one unreadable file is logged and
                        // skipped without stopping the rest.
                        try {
                            val attachment = getAttachmentBuilder()?.createAttachment(Uri.parse(attachmentUri))
                            // A missing builder or a null attachment is skipped silently.
                            if (attachment != null) attachments.add(attachment)
                        } catch (ex: java.lang.Exception) {
                            ErrorLogger.logException(ex)
                            logE("Can't attach file: $ex")
                        }
                    }
                }
                // The let yields the launched job, so the fallback below only runs when the
                // arguments are null.
                viewModel.createNewMessage(inbox, subject, body, to, cc, bcc, attachments)
            }
        } ?: viewModel.createNewMessage(inbox)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The draft id may be null and is stored as given; onCreate reads it back before looking
        // at the arguments.
        outState.putMessageId(EXTRA_DRAFT_ID, viewModel?.draftId)
    }

    override fun onStop() {
        super.onStop()
        viewModel?.let {
            // Only a message with content is saved; saving an empty one would leave a blank draft
            // behind.
            if (!it.isEmpty) {
                it.save()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel?.let {
            // An empty message is dismissed here, so it is discarded rather than kept as a draft.
            if (it.isEmpty) {
                it.dismiss()
            }
        }
    }

    private fun handleAttachmentPickerResult(pickerResult: AttachmentPickerResult?) {
        // A result counts as valid if it has either a single data URI or clip data from a
        // multi-selection; anything else is reported as a failed attachment.
        if (pickerResult != null && (pickerResult.data.data != null || pickerResult.data.clipData != null)) {
            lifecycleScope.launchWhenResumed {
                try {
                    val attachments = getAttachmentBuilder()
                        ?.createAttachments(pickerResult.data)
                        ?: return@launchWhenResumed

                    addAttachments(attachments)
                } catch (ex: Throwable) {
                    // A failure here is logged and reported as a failed attachment.
                    Log.d("WriteFragment", "Failed to handle attachment result: ${ex.message}")
                    viewModel?.notifyFailedToAddAttachment()
                }
            }
        } else {
            Log.d("WriteFragment", "Failed to get attachment.")
            lifecycleScope.launchWhenResumed {
                viewModel?.notifyFailedToAddAttachment()
            }
        }
    }

    /**
     * Adds [attachments] to the current [IWriteViewModel] while also sending into compression of supported images
     * ([ImageResizer.isFileSupported]) if [shouldCompressImages] returns true.
     */
    private suspend fun addAttachments(attachments: List<NAttachment>) {
        // Without the temp file manager nothing is added, because compressed files need its
        // directory.
        val tempFileManager = getAttachmentTempFileManager() ?: return

        var attachmentsToAttach = attachments
        // For example, three attachments with two supported images give a count of 2, which shows
        // the plural dialog; on yes, both images are compressed and the third file is kept as it
        // is.
        val supportedFilesCount = ImageResizer.getSupportedFilesCount(attachments)

        if (supportedFilesCount > 0 && shouldCompressImages(supportedFilesCount)) {
            // The rebuilt list keeps the original order, and only supported images are replaced.
            attachmentsToAttach = buildList {
                for (attachment in attachments) {
                    if (ImageResizer.isFileSupported(attachment)) {
                        val compressedImage = ImageResizer.compressImage(
                            attachment,
                            outputDir = tempFileManager.attachmentFilesDirectory,
                        )
                        // If compression yields null, the original attachment is used instead.
                        add(compressedImage ?: attachment)
                    } else {
                        add(attachment)
                    }
                }
            }
        }

        // Attachments are handed to the view model one by one, in list order.
        for (attachment in attachmentsToAttach) {
            viewModel?.addAttachment(attachment)
        }
    }

    /**
     * Asks the user if they want to compress or not compress supported images ([ImageResizer.isFileSupported]).
     *
     * @return true if the user wants to compress the images.
     */
    private suspend fun shouldCompressImages(supportedFilesCount: Int): Boolean {
        // Suspends until a button is tapped; the dialog cannot be cancelled, so there is no way to
        // close it without resuming the continuation.
        return suspendCancellableCoroutine { continuation ->
            val message = if (supportedFilesCount > 1) {
                R.string.emailclient_resize_dialog_resize_multiple_images
            } else {
                R.string.emailclient_resize_dialog_resize_single_image
            }

            val alertDialog = MaterialAlertDialogBuilder(requireContext())
                .setCancelable(false)
                .setNegativeButton(R.string.emailclient_resize_dialog_no) { _, _ ->
                    continuation.resume(false)
                }
                .setPositiveButton(R.string.emailclient_resize_dialog_yes) { _, _ ->
                    continuation.resume(true)
                }
                .setMessage(message)
                .create()

            // Dismissing on cancellation keeps the dialog from outliving the coroutine, for
            // example when lifecycleScope is cancelled on destroy.
            continuation.invokeOnCancellation { alertDialog.dismiss() }
            alertDialog.show()
        }
    }

    override fun removeAttachment(attachment: NAttachment) {
        viewModel?.removeAttachment(attachment)
    }

    override fun retryAttachment(attachment: NAttachment) {
        viewModel?.retryAttachment(attachment)
    }

    /**
     * Bundle keys written by the factory methods below and read back in onCreate and
     * prepareMailTo.
     */
    companion object {
        const val EXTRA_ACTION = "writeActions"

        const val EXTRA_ACTION_REPLY = "actionReply"
        const val EXTRA_ACTION_REPLY_ALL = "actionReplyAll"
        const val EXTRA_ACTION_FORWARD = "actionForward"
        const val EXTRA_ACTION_MAILTO = "actionMailTo"

        const val EXTRA_INBOX = "inbox"
        const val EXTRA_ORIG_MESSAGE_ID = "origMessageId"
        const val EXTRA_DRAFT_ID = "draftId"
        const val EXTRA_SUBJECT = "subject"
        const val EXTRA_BODY = "body"
        const val EXTRA_TO = "to"
        const val EXTRA_CC = "cc"
        const val EXTRA_BCC = "bcc"
        const val EXTRA_ATTACHMENT_URIS = "attachmentUris"

        /**
         * A null draft id leaves no draft and no action, so onCreate creates a new blank message.
         */
        fun createInstance(inbox: Inbox, draftId: NMessageId?): WriteFragment {
            return WriteFragment().withArgs {
                putParcelable(EXTRA_INBOX, inbox)
                putMessageId(EXTRA_DRAFT_ID, draftId)
            }
        }

        /**
         * The replyAll flag selects between the reply and reply-all action keys, and the original
         * message id goes alongside it.
         */
        fun createReplyInstance(inbox: Inbox, message: NMessage, replyAll: Boolean): WriteFragment {
            return WriteFragment().withArgs {
                putParcelable(EXTRA_INBOX, inbox)
                putMessageId(EXTRA_ORIG_MESSAGE_ID, message.messageId)
                putString(EXTRA_ACTION, if (replyAll) EXTRA_ACTION_REPLY_ALL else EXTRA_ACTION_REPLY)
            }
        }

        fun createForwardInstance(inbox: Inbox, message: NMessage): WriteFragment {
            return WriteFragment().withArgs {
                putParcelable(EXTRA_INBOX, inbox)
                putMessageId(EXTRA_ORIG_MESSAGE_ID, message.messageId)
                putString(EXTRA_ACTION, EXTRA_ACTION_FORWARD)
            }
        }

        /**
         * Recipients are passed as raw strings and parsed only when the fragment is created. When
         * attachmentUris is null the key is left out, and prepareMailTo treats a missing array
         * like an empty one.
         */
        fun createInstance(
            inbox: Inbox,
            subject: String,
            body: String,
            recipient: String,
            ccRecipient: String,
            bccRecipient: String,
            attachmentUris: Array<String>?,
        ): WriteFragment {
            return WriteFragment().withArgs {
                putParcelable(EXTRA_INBOX, inbox)
                putString(EXTRA_SUBJECT, subject)
                putString(EXTRA_BODY, body)
                putString(EXTRA_TO, recipient)
                putString(EXTRA_CC, ccRecipient)
                putString(EXTRA_BCC, bccRecipient)
                if (attachmentUris != null) {
                    putStringArray(EXTRA_ATTACHMENT_URIS, attachmentUris)
                }
                putString(EXTRA_ACTION, EXTRA_ACTION_MAILTO)
            }
        }
    }
}
