/*
 * A list of inboxes is either collapsed, or expanded and carrying an inbox count.
 */
package cz.obrirel.emailclient.menu.view.widgets

sealed interface InboxListState {
    object Collapsed: InboxListState
    data class Expanded(val numInboxes: Int): InboxListState

}
