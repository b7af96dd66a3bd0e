/*
 * Turns diagnostic entries into text: mapToString renders one entry, prefixing a titled one with
 * its decorated title and a space, and appendLinesTo writes each rendered entry plus a newline
 * into the given builder and returns that builder.
 */
@file:JvmName("DiagnosticDataModelKt")

package cz.obrirel.emailclient.userreport.viewmodel

import cz.obrirel.emailclient.userreport.viewmodel.DiagnosticDataModel.TextEntry
import cz.obrirel.emailclient.userreport.viewmodel.DiagnosticDataModel.TitleTextEntry

fun TextEntry.mapToString(titleDecorator : (String) -> String) : String {
    return if (this is TitleTextEntry) {
        "${titleDecorator(title)} $text"
    } else {
        text
    }
}
fun Iterable<TextEntry>.appendLinesTo(destination: StringBuilder, titleDecorator: (String) -> String): StringBuilder {
    for(element in this) {
        destination.append(element.mapToString(titleDecorator))
        destination.append('\n')
    }
    return destination
}
