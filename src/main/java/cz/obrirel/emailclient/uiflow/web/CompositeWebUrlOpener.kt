/*
 * Routes links: mailto URLs open the app's message composer for the active inbox, and every other
 * URL goes to a replaceable default opener, falling back to a StandardWebUrlOpener built from the
 * given context. Opening the composer waits on the lifecycle owner's scope until it is resumed,
 * and the flow controller is looked up through the home fragment's scope only at that moment.
 */
package cz.obrirel.emailclient.uiflow.web

import android.content.Context
import android.net.MailTo
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import cz.obrirel.di.scope
import cz.obrirel.emailclient.account.inbox
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.uiflow.IUiFlowController

class CompositeWebUrlOpener(
        context: Context,
        private val homeFragment: Fragment,
        private val inboxManager: IInboxManager,
        private val lifecycleOwner: LifecycleOwner
) : IWebUrlOpener {

    private val standardWebUrlOpener = StandardWebUrlOpener(context)

    private var defaultUrlOpener: IWebUrlOpener? = null

    override fun openWebUrl(url: String) {
        if (MailTo.isMailTo(url)) {
            // With no active inbox the mailto link is dropped and is not passed to any other
            // opener.
            val inbox = inboxManager.activeInboxState.value.inbox ?: return

            val mailTo = MailTo.parse(url)

            // The message composer is opened only once the lifecycle owner is resumed.
            lifecycleOwner.lifecycleScope.launchWhenResumed {
                val uiFlowController =
                        homeFragment.scope?.obtain(IUiFlowController::class.java) ?: return@launchWhenResumed

                uiFlowController.openWriteMessage(
                        inbox,
                        subject = mailTo.subject ?: "",
                        body = mailTo.body ?: "",
                        to = mailTo.to ?: "",
                        cc = mailTo.cc ?: "",
                        bcc = mailTo.headers["bcc"] ?: ""
                )
            }
        } else {
            (defaultUrlOpener ?: standardWebUrlOpener).openWebUrl(url)
        }
    }

    fun setDefaultUrlOpener(defaultUrlOpener: IWebUrlOpener?) {
        this.defaultUrlOpener = defaultUrlOpener
    }
}
