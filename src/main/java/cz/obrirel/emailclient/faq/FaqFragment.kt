/*
 * Hosts a scrollable FAQ screen. Its view, actions and view model are resolved from the DI scope
 * on each access, and back navigation goes to the UI flow controller. Instances are built through
 * createInstance, which places a FaqModel in the fragment's arguments.
 */
package cz.obrirel.emailclient.faq

import cz.obrirel.di.getScope
import cz.obrirel.emailclient.BaseScrollableFragment
import cz.obrirel.emailclient.faq.view.IFaqView
import cz.obrirel.emailclient.faq.view.IFaqViewActions
import cz.obrirel.emailclient.faq.viewmodel.FaqModel
import cz.obrirel.emailclient.faq.viewmodel.IFaqViewModel
import cz.obrirel.emailclient.uiflow.IUiFlowController
import cz.obrirel.kommons.kexts.withArgs

class FaqFragment : BaseScrollableFragment<IFaqViewModel, IFaqViewActions>(), IFaqViewActions {
    override val bindableView get() = getScope()?.obtain<IFaqView>()

    override val viewActions get() = getScope()?.obtain<IFaqViewActions>()

    override val viewModel get() = getScope()?.obtain<IFaqViewModel>()

    /**
     * Silently ignored when no scope or flow controller is available.
     */
    override fun onBack() {
        getFlowController()?.back()
    }

    private fun getFlowController() = getScope()?.obtain<IUiFlowController>()

    companion object {
        // Bundle key for the FaqModel; code reading the model back must use this same key.
        const val EXTRA_FAQ_MODEL = "faqModel"

        // putParcelable stores the model in a Bundle, so FaqModel must be Parcelable.
        fun createInstance(model: FaqModel) = FaqFragment().withArgs {
            putParcelable(EXTRA_FAQ_MODEL, model)
        }
    }
}
