/*
 * Runs a user report screen for one inbox and acts as its own view-action handler, forwarding back
 * and help requests to a UI flow controller. The view, view actions, view model and flow
 * controller are not stored but looked up from the DI scope on each access. So each is null when
 * no scope is found, and the flowController calls then do nothing. createInstance packs the inbox,
 * subject and log into fragment arguments, which the scope's view-model factory reads back.
 */
package cz.obrirel.emailclient.userreport

import cz.obrirel.di.getScope
import cz.obrirel.emailclient.BaseScrollableFragment
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.uiflow.IUiFlowController
import cz.obrirel.emailclient.userreport.view.IUserReportView
import cz.obrirel.emailclient.userreport.view.IUserReportViewActions
import cz.obrirel.emailclient.userreport.viewmodel.IUserReportViewModel
import cz.obrirel.kommons.kexts.withArgs

class UserReportFragment : BaseScrollableFragment<IUserReportViewModel, IUserReportViewActions>(), IUserReportViewActions{

    companion object {
        const val EXTRA_INBOX = "inbox"
        const val EXTRA_SUBJECT = "reportSubject"
        const val EXTRA_LOG = "log"

        private const val URL_FORGOTTEN_PASSWORD = "https://help.example/cz/login/jak-na-zapomenute-heslo/"
        private const val URL_SPAM = "https://help.example/cz/email/nevyzadana-posta-a-spam/"
        private const val URL_MAILER_DAEMON = "https://help.example/cz/email/vracene-chybove-zpravy-mailer-daemon/"

        /**
         * The arguments are keyed by the EXTRA_ constants. The scope definition forces the inbox
         * and subject with !!, so both must be present, while a missing log falls back to an empty
         * string.
         */
        fun createInstance(inbox: Inbox, emailSubject: String, log: String) =
                UserReportFragment().withArgs {
                    putParcelable(EXTRA_INBOX, inbox)
                    putString(EXTRA_SUBJECT, emailSubject)
                    putString(EXTRA_LOG, log)
                }
    }

    override fun onBack() {
        flowController?.back()
    }

    override fun showHelpForgottenPassword() {
        flowController?.openWebUrl(URL_FORGOTTEN_PASSWORD)
    }

    override fun showHelpSpam() {
        flowController?.openWebUrl(URL_SPAM)
    }

    override fun showHelpMailerDaemon() {
        flowController?.openWebUrl(URL_MAILER_DAEMON)
    }

    override fun showHelpDuplicateNotifications() {
        flowController?.openDuplicateInboxHelp()
    }

    private val flowController get() = getScope()?.obtain<IUiFlowController>()
    override val bindableView get() = getScope()?.obtain<IUserReportView>()
    override val viewActions get() = getScope()?.obtain<IUserReportViewActions>()
    override val viewModel get() = getScope()?.obtain<IUserReportViewModel>()
}
