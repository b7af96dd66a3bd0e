package cz.obrirel.emailclient.debug.logger

/**
 * One entry of the debug log: its type (the filter), a one-line summary and the full data.
 */
interface IDebugEvent {
    val type: String
    val summary: String
    val data: String
    val isCritical: Boolean
        get() = false
}
