/*
 * Declares the statistics events the email app can report, with one method per event that carries
 * only the arguments that event needs and returns nothing. EmailStats implements it as a front
 * that logs each call and forwards it to another implementation taken from the application
 * configuration. Any backend added there must therefore implement every method listed here.
 */
package cz.obrirel.emailclient.stats

import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.permission.Permission

/**
 * Service for logging app-specific statistics from the Email app.
 */
interface IEmailStats {
    fun logSearchClick()
    fun logNewMessageClick()
    fun logPermissionRequestShow(permission: Permission)
    fun logPermissionRequestResult(permission: Permission, granted: Boolean)
    fun logNewMessageSendClick()
    fun logMessageMarked(marked: Boolean, source: ViewSource)
    fun logOpenMessage(inbox: Inbox, folder: Int, messageRead: Boolean, source: ViewSource)
    fun logOnMessageListSwipeActionsOpened(folder: Int)
    fun logMessageListSwipeActionDeleteClicked()
    fun logUndoDelete()
    fun logUndoMove()
    fun logUndoSpam()
    /**
     * Batch events take the number of selected messages, and EmailStats forwards whatever count it
     * receives, including zero.
     */
    fun logBatchMove(messageCount: Int)
    fun logMoveFolderClicked(folderIndex: Int)
    fun logBatchSpam(messageCount: Int)
    fun logBatchSpamDialogConfirmed()
    fun logBatchDelete(messageCount: Int)
    fun logBatchLabel(messageCount: Int)
    fun logBatchCancel(messageCount: Int)
    fun logEmptyTrash()
    fun logEmptySpam()

    fun logMessageDetailBackClick()
    fun logMessageDetailDeleteClick()
    fun logMessageDetailReplyClick()
    fun logMessageDetailReplyAllClick()
    fun logMessageDetailForwardClick()
    fun logMessageDetailMoveClick()
    fun logMessageDetailLabelClick()
    fun logMessageDetailSpamClick()
    fun logMessageDetailNotSpamClick()
    fun logLabelSelectionClicked(labelIndex: Int)
    fun logSettingsNotificationsClick()
    fun logSettingsPinSecureOnClick()
    fun logSettingsPinSecureOffClick()
    fun logSettingsAccountSettingsClick(accountIndex: Int, numberOfAccounts: Int)
    fun logMenuReportProblemClick()
    fun logMenuOpened()
    fun logMenuPreferencesClick()
    fun logMenuAddAccountClick()
    fun logMenuManageAccountsClick()
    fun logMenuAccountSwitch()
    fun logMenuFolderClick(index: Int, folderCount: Int)
    fun logMenuLabelClick(index: Int, labelCount: Int)
    fun logDrawerMenuIconClicked()
    fun logRatingRequestShown()
    fun logRatingRequestLikeClicked()
    fun logRatingRequestDislikeClicked()
    fun logRatingRequestNoRatingClicked()

    /**
     * Tells message-related events which screen the action came from; it is passed with
     * logMessageMarked and logOpenMessage.
     */
    enum class ViewSource {
        MessageList,
        MessageDetail,
        Search,
    }
}
