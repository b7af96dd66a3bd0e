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
        // The cid is escaped as a whole so every character in it matches literally.
        val regexCid = "cid:" + Regex.escape(cid)
        // When the body does not contain cid, it is returned unchanged and no Regex is built.
        return if (originalBody.contains(cid)) {
            return Regex(regexCid).replace(originalBody, fileUri)
        } else originalBody
    }
}
