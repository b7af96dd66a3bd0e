/*
 * Shows one email in a scrollable fragment whose view, view actions and view model are obtained
 * from a DI scope. createInstance stores the inbox, message ID and header data as arguments.
 * onCreate reads these values back, using saved state instead when it exists, and asks the view
 * model to load the message, by header data if possible and otherwise by ID. onSaveInstanceState
 * writes the view model's current values under the same keys, so a recreated fragment loads the
 * same message.
 */
package cz.obrirel.emailclient.emaildetail

import android.os.Build
import android.os.Bundle

import cz.obrirel.di.scope
import cz.obrirel.emailclient.BaseScrollableFragment
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.emaildetail.data.MessageHeaderData
import cz.obrirel.emailclient.emaildetail.data.toMessageHeaderData
import cz.obrirel.emailclient.emaildetail.view.IEmailDetailView
import cz.obrirel.emailclient.emaildetail.view.IEmailDetailViewActions
import cz.obrirel.emailclient.emaildetail.viewmodel.IEmailDetailViewModel
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.kexts.getMessageId
import cz.obrirel.emailclient.kexts.putMessageId
import cz.obrirel.emailclient.permission.EmailAppPermissions
import cz.obrirel.emailclient.permission.PermissionManager
import cz.obrirel.kommons.kexts.withArgs

class EmailDetailFragment : BaseScrollableFragment<IEmailDetailViewModel, IEmailDetailViewActions>() {

    companion object {
        const val EXTRA_INBOX = "inbox"
        private const val EXTRA_MESSAGE_ID = "messageId"
        private const val EXTRA_MESSAGE_HEADER_DATA = "messageHeaderData"

        /**
         * Both overloads write the same three keys. This one derives the header data from the
         * NMessage through toMessageHeaderData.
         */
        fun createInstance(inbox: Inbox, message: NMessage): EmailDetailFragment {
            return EmailDetailFragment().withArgs {
                putParcelable(EXTRA_INBOX, inbox)
                this.putMessageId(EXTRA_MESSAGE_ID, message.messageId)
                putParcelable(EXTRA_MESSAGE_HEADER_DATA, message.toMessageHeaderData())
            }
        }

        /**
         * Here the header data is stored exactly as it was passed in.
         */
        fun createInstance(account: Inbox, message: MessageHeaderData): EmailDetailFragment {
            return EmailDetailFragment().withArgs {
                putParcelable(EXTRA_INBOX, account)
                this.putMessageId(EXTRA_MESSAGE_ID, message.messageId)
                putParcelable(EXTRA_MESSAGE_HEADER_DATA, message)
            }
        }
    }

    /**
     * Each access queries the scope again and yields null when there is no scope. Callers use safe
     * calls, so in that case the work is skipped silently.
     */
    override val bindableView: IEmailDetailView?
        get() = scope?.obtain(IEmailDetailView::class.java, "")
    override val viewActions: IEmailDetailViewActions?
        get() = scope?.obtain(IEmailDetailViewActions::class.java, "")
    override val viewModel: IEmailDetailViewModel?
        get() = scope?.obtain(IEmailDetailViewModel::class.java, "")


    /**
     * This is created with the fragment and asks only for write access to external storage. It is
     * bound to an activity later in onResume, because requireActivity throws before the fragment
     * is attached.
     */
    val permissionManager = PermissionManager(this, arrayListOf(EmailAppPermissions.writeExternalStorage))


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The typed getParcelable overload exists only since API 33
        val account: Inbox? =
            if (savedInstanceState != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) savedInstanceState.getParcelable(EXTRA_INBOX, Inbox::class.java)
                else savedInstanceState.getParcelable<Inbox>(EXTRA_INBOX)
            } else arguments?.let { args ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) args.getParcelable(EXTRA_INBOX, Inbox::class.java)
                else args.getParcelable<Inbox>(EXTRA_INBOX)
            }

        val messageHeaderData: MessageHeaderData? =
            if (savedInstanceState != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) savedInstanceState.getParcelable(
                    EXTRA_MESSAGE_HEADER_DATA, MessageHeaderData::class.java
                )
                else savedInstanceState.getParcelable<MessageHeaderData>(EXTRA_MESSAGE_HEADER_DATA)
            } else arguments?.let { args ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) args.getParcelable(
                    EXTRA_MESSAGE_HEADER_DATA, MessageHeaderData::class.java
                )
                else args.getParcelable<MessageHeaderData>(EXTRA_MESSAGE_HEADER_DATA)
            }

        val messageId =
            if (savedInstanceState != null) savedInstanceState.getMessageId(EXTRA_MESSAGE_ID)
            else arguments?.getMessageId(EXTRA_MESSAGE_ID)

        // Nothing loads without an inbox. Header data takes priority over the bare ID, and if both
        // are null, no load starts.
        account?.let {
            if (messageHeaderData != null) {
                viewModel?.loadEmailDetail(account, messageHeaderData)
            } else if (messageId != null) {
                viewModel?.loadEmailDetail(account, messageId)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // init runs again on every resume, not only the first one.
        permissionManager.init(requireActivity())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // With no view model, none of the email's keys are written to the bundle.
        val viewModel = viewModel ?: return

        outState.putParcelable(EXTRA_INBOX, viewModel.inbox)

        outState.putMessageId(EXTRA_MESSAGE_ID, viewModel.messageId)

        // A null message stores null under the header key. The next onCreate then falls back to
        // loading by messageId.
        outState.putParcelable(EXTRA_MESSAGE_HEADER_DATA, viewModel.message?.toMessageHeaderData())
    }
}
