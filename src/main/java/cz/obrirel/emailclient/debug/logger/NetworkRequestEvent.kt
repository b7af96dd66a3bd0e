/*
 * An outgoing network debug event; its summary is the method after an up arrow.
 */
package cz.obrirel.emailclient.debug.logger

internal class NetworkRequestEvent(
    method: String,
    override val data: String
) : IDebugEvent {
    override val type: String = "Network"
    override val summary: String = "⬆️ $method"
}
