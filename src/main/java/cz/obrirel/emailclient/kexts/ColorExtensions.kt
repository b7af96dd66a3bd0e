/*
 * Formats a color int as #RRGGBB, dropping alpha: 0x80FF0000 gives #FF0000.
 */
package cz.obrirel.emailclient.kexts

fun Int.colorToHex(): String = String.format("#%06X", 0xFFFFFF and this)
