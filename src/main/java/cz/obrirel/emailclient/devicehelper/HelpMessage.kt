/*
 * Holds a title and a text, both as integer values.
 */
package cz.obrirel.emailclient.devicehelper

data class HelpMessage(
    val title: Int,
    val text: Int
)
