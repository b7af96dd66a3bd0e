/*
 * A sync debug event whose data defaults to empty and whose stage defaults to None.
 */
package cz.obrirel.emailclient.debug.logger

internal data class SyncDebugEvent(
    override val summary: String,
    override val data: String = "",
    val stage: SyncStage = SyncStage.None
) : IDebugEvent {
    override val type: String = "Sync"
}
