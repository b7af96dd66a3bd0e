/*
 * An incoming network debug event; its summary is the method after a down arrow.
 */
package cz.obrirel.emailclient.debug.logger

internal class NetworkResponseEvent(
    method: String,
    override val data: String
) : IDebugEvent {
    override val type: String = "Network"
    override val summary: String = "⬇️ $method"
}
