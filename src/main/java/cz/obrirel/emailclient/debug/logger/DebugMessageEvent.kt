/*
 * Text debug event with the fixed type DebugMessage and optional extra data.
 */
package cz.obrirel.emailclient.debug.logger

data class DebugMessageEvent(override val summary: String, override val data: String = ""): IDebugEvent {
    override val type: String = "DebugMessage"
}
