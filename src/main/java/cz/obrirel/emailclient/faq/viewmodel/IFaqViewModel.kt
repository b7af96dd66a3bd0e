/*
 * Contract exposing the current FaqModel as a StateFlow that observers collect.
 */
package cz.obrirel.emailclient.faq.viewmodel

import cz.obrirel.kommons.mvvm.IViewModel
import kotlinx.coroutines.flow.StateFlow

interface IFaqViewModel: IViewModel {

    val state: StateFlow<FaqModel>
}
