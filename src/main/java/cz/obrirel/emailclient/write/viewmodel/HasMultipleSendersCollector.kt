/*
 * Adapts a Boolean collector to accept sender lists, forwarding true only when a list holds more
 * than one contact.
 */
package cz.obrirel.emailclient.write.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class HasMultipleSendersCollector(private val wrapped: FlowCollector<Boolean>) : FlowCollector<List<ContactModel>> {
    override suspend fun emit(value: List<ContactModel>) {
        wrapped.emit(value.size > 1)
    }
}
