/*
 * The stages a sync event can carry; SyncDebugEvent defaults to None.
 */
package cz.obrirel.emailclient.debug.logger

internal enum class SyncStage {
    Start,
    Success,
    Error,
    None
}
