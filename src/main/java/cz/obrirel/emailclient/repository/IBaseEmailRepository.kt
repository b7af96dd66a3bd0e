package cz.obrirel.emailclient.repository

interface IBaseEmailRepository {

    /**
     * Translates predefined label names into name visible to user in selected language.
     *
     * @param labelName label name to translate
     * @return translated label name or original label name if there are no predefined translation
     */
    fun translateLabelName(labelName: String): String

    /**
     * Replaces every inline image link in [originalBody] tag with [cid] as [fileUri].
     */
    fun replaceCidMessageBody(originalBody: String, cid: String, fileUri: String): String {
        // Dots and braces in cid are escaped so they match literally, e.g. cid "a.b" gives the
        // pattern "cid:a\.b".
        val regexCid = "cid:" + cid
            .replace(".", "\\.")
            .replace("{", "\\{")
            .replace("}", "\\}")
        // When the body does not contain cid, it is returned unchanged and no Regex is built.
        return if (originalBody.contains(cid)) {
            return Regex(regexCid).replace(originalBody, fileUri)
        } else originalBody
    }
}
