/*
 * Seeded with the given FaqModel; through IFaqViewModel, callers only see it as a read-only
 * StateFlow.
 */
package cz.obrirel.emailclient.faq.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class FaqViewModel(model: FaqModel) : ViewModel(), IFaqViewModel {
    override val state = MutableStateFlow(model)
}
