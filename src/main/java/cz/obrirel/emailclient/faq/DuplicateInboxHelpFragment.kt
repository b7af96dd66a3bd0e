/*
 * Hosts a scrollable help screen about duplicate inboxes. It looks up its view, actions and view
 * model from the DI scope on every access. Its two user actions, opening account settings and
 * going back, are routed to the UI flow controller.
 */
package cz.obrirel.emailclient.faq

import cz.obrirel.di.getScope
import cz.obrirel.emailclient.BaseScrollableFragment
import cz.obrirel.emailclient.faq.view.IDuplicateInboxHelpView
import cz.obrirel.emailclient.faq.view.IDuplicateInboxHelpViewActions
import cz.obrirel.emailclient.faq.viewmodel.IDuplicateInboxHelpViewModel
import cz.obrirel.emailclient.uiflow.IUiFlowController

class DuplicateInboxHelpFragment :
    BaseScrollableFragment<IDuplicateInboxHelpViewModel, IDuplicateInboxHelpViewActions>(),
        IDuplicateInboxHelpViewActions {

    /**
     * A getter rather than a stored value, so each read asks the scope again and yields null if
     * there is no scope.
     */
    override val bindableView get() = getScope()?.obtain<IDuplicateInboxHelpView>()

    override val viewActions get() = getScope()?.obtain<IDuplicateInboxHelpViewActions>()

    override val viewModel get() = getScope()?.obtain<IDuplicateInboxHelpViewModel>()

    /**
     * With the safe calls, nothing happens when there is no scope or flow controller.
     */
    override fun showAccountsSettings() {
        getFlowController()?.openAccountsSettings()
    }

    override fun onBack() {
        getFlowController()?.back()
    }

    private fun getFlowController() = getScope()?.obtain<IUiFlowController>()
}
