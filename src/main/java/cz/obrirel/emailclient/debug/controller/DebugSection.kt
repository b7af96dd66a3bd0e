/*
 * Lists the debug sections; Main is the only declared value.
 */
package cz.obrirel.emailclient.debug.controller

enum class DebugSection {
    Main
}
