/*
 * Holds a report's diagnostic text as two entry lists and joins them into one string, with titled
 * entries getting a decorated prefix.
 */
package cz.obrirel.emailclient.userreport.viewmodel

class DiagnosticDataModel (
    val baseInformation : List<TextEntry>,
    val appLogs : List<TextEntry>,
) {

    open class TextEntry(val text : String)

    class TitleTextEntry(val title: String, text: String): TextEntry(text)

    fun getAllData(titleDecorator: (String) -> String = { it + ":" }): String {
        val builder = StringBuilder()
        baseInformation.appendLinesTo(builder, titleDecorator)
        // A blank line separates the two sections, since each entry already ends with its own
        // newline.
        builder.append('\n')
        appLogs.appendLinesTo(builder, titleDecorator)
        return builder.toString()
    }
}
