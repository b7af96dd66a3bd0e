/*
 * A message-list item pairing text and a label with an optional callback; hideInEmptyFolder
 * defaults to true.
 */
package cz.obrirel.emailclient.foldermessages.viewmodel

import cz.obrirel.emailclient.messageui.viewmodel.IMessageListItemViewModel

data class FolderActionViewModel(
    val message: String,
    val actionLabel: String,
    val action: (() -> Unit)?,
    val hideInEmptyFolder: Boolean = true
) : IMessageListItemViewModel {
    /**
     * Yields null when no callback is set.
     */
    fun doAction(): Unit? = action?.invoke()
}
