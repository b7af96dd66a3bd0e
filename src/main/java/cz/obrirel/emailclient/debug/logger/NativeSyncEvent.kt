/*
 * A native sync debug event; data-class equality compares only summary and data.
 */
package cz.obrirel.emailclient.debug.logger

internal data class NativeSyncEvent(
    override val summary: String,
    override val data: String,
) : IDebugEvent {
    override val type: String = "NativeSyncEvent"
}
