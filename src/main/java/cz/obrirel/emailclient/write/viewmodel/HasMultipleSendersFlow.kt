/*
 * Presents a flow of sender lists as a Boolean flow: each collect wraps the downstream collector
 * in HasMultipleSendersCollector, so every emitted list becomes whether it has over one entry.
 */
package cz.obrirel.emailclient.write.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class HasMultipleSendersFlow(private val wrapped: Flow<List<ContactModel>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        wrapped.collect(HasMultipleSendersCollector(collector))
    }
}
