/*
 * Forwards statistics events from the email client's user interface to whichever IEmailStats
 * implementation the application configuration supplies, so callers use the single EmailStats
 * object without knowing whether such an implementation exists. Every override takes the same two
 * steps: it first writes the event name and its arguments through logD, then calls the same method
 * with the same arguments on the configured delegate. The delegate is looked up again on each call
 * rather than stored. A change to the configuration's emailStats therefore takes effect on the
 * next event, and a null value means the event is only written locally and otherwise dropped.
 */
package cz.obrirel.emailclient.stats

import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.permission.Permission
import cz.obrirel.kommons.kexts.logD

/**
 * Logging app-specific statistics for the email client.
 *
 */
object EmailStats : IEmailStats {

    /**
     * Nullable delegate that receives each event after local logging; it has no backing field, so
     * this object keeps no state of its own.
     */
    private val emailStats: IEmailStats?
        get() {
            // Read on every access, so a delegate set or replaced in the configuration after
            // startup is picked up by the next event; the configured value must not be EmailStats
            // itself, because each override would then call itself without end.
            return EmailClientApplication.configuration.emailStats
        }

    override fun logSearchClick() {
        // Logging comes before forwarding, so the local line is written even when no delegate is
        // configured or the delegate's call throws; the ?. call skips forwarding entirely when the
        // delegate is null.
        logD("logSearchClick")
        emailStats?.logSearchClick()
    }

    override fun logNewMessageClick() {
        logD("logNewMessageClick")
        emailStats?.logNewMessageClick()
    }

    override fun logPermissionRequestShow(permission: Permission) {
        // Only the permission's id goes into the local line, while the whole Permission object is
        // passed on to the delegate.
        logD("logPermissionRequestShow: permission=${permission.id}")
        emailStats?.logPermissionRequestShow(permission)
    }

    override fun logPermissionRequestResult(permission: Permission, granted: Boolean) {
        logD("logPermissionRequestResult: permission=${permission.id}, granted=$granted")
        emailStats?.logPermissionRequestResult(permission, granted)
    }

    override fun logNewMessageSendClick() {
        logD("logNewMessageSendClick")
        emailStats?.logNewMessageSendClick()
    }

    override fun logMessageMarked(marked: Boolean, source: IEmailStats.ViewSource) {
        // ViewSource is an enum, so its name, such as MessageList, is what appears after source=
        // in the local line.
        logD("logMessageMarked: marked=$marked, source=$source")
        emailStats?.logMessageMarked(marked, source)
    }

    override fun logOpenMessage(inbox: Inbox, folder: Int, messageRead: Boolean, source: IEmailStats.ViewSource) {
        // The inbox is interpolated through its toString under the key account, while folder is
        // logged as the raw Int the caller passed.
        logD("logOpenMessage: account=$inbox, folder=$folder, messageRead=$messageRead, source=$source")
        emailStats?.logOpenMessage(inbox, folder, messageRead, source)
    }

    override fun logOnMessageListSwipeActionsOpened(folder: Int) {
        logD("logOnMessageListSwipeActionsOpened: folder=$folder")
        emailStats?.logOnMessageListSwipeActionsOpened(folder)
    }

    override fun logMessageListSwipeActionDeleteClicked() {
        logD("logMessageListSwipeActionDeleteClicked")
        emailStats?.logMessageListSwipeActionDeleteClicked()
    }

    override fun logUndoDelete() {
        logD("logUndoDelete")
        emailStats?.logUndoDelete()
    }

    override fun logUndoMove() {
        logD("logUndoMove")
        emailStats?.logUndoMove()
    }

    override fun logUndoSpam() {
        logD("logUndoSpam")
        emailStats?.logUndoSpam()
    }

    /**
     * The parameter is named count here but messageCount in IEmailStats; Kotlin accepts this for
     * an override, but a call with named arguments on the interface type must use messageCount.
     */
    override fun logBatchMove(count: Int) {
        logD("logBatchMove: $count")
        emailStats?.logBatchMove(count)
    }

    override fun logMoveFolderClicked(folderIndex: Int) {
        logD("logMoveFolderClicked: folderIndex=$folderIndex")
        emailStats?.logMoveFolderClicked(folderIndex)
    }

    override fun logLabelSelectionClicked(labelIndex: Int) {
        logD("logLabelSelectionClicked: labelIndex=$labelIndex")
        emailStats?.logLabelSelectionClicked(labelIndex)
    }

    override fun logBatchSpam(count: Int) {
        logD("logBatchSpam: $count")
        emailStats?.logBatchSpam(count)
    }

    override fun logBatchSpamDialogConfirmed() {
        logD("logBatchSpamConfirmed")
        emailStats?.logBatchSpamDialogConfirmed()
    }

    override fun logBatchDelete(count: Int) {
        logD("logBatchDelete: $count")
        emailStats?.logBatchDelete(count)
    }

    override fun logBatchLabel(count: Int) {
        logD("logBatchLabel: $count")
        emailStats?.logBatchLabel(count)
    }

    override fun logBatchCancel(count: Int) {
        logD("logBatchCancel: $count")
        emailStats?.logBatchCancel(count)
    }

    override fun logEmptyTrash() {
        logD("logEmptyTrash")
        emailStats?.logEmptyTrash()
    }

    override fun logEmptySpam() {
        logD("logEmptySpam")
        emailStats?.logEmptySpam()
    }

    override fun logMessageDetailBackClick() {
        logD("logMessageDetailBackClick")
        emailStats?.logMessageDetailBackClick()
    }

    override fun logMessageDetailDeleteClick() {
        logD("logMessageDetailDeleteClick")
        emailStats?.logMessageDetailDeleteClick()
    }

    override fun logMessageDetailReplyClick() {
        logD("logMessageDetailReplyClick")
        emailStats?.logMessageDetailReplyClick()
    }

    override fun logMessageDetailReplyAllClick() {
        logD("logMessageDetailReplyAllClick")
        emailStats?.logMessageDetailReplyAllClick()
    }

    override fun logMessageDetailForwardClick() {
        logD("logMessageDetailForwardClick")
        emailStats?.logMessageDetailForwardClick()
    }

    override fun logMessageDetailMoveClick() {
        logD("logMessageDetailMoveClick")
        emailStats?.logMessageDetailMoveClick()
    }

    override fun logMessageDetailLabelClick() {
        logD("logMessageDetailLabelClick")
        emailStats?.logMessageDetailLabelClick()
    }

    override fun logMessageDetailSpamClick() {
        logD("logMessageDetailSpamClick")
        emailStats?.logMessageDetailSpamClick()
    }

    override fun logMessageDetailNotSpamClick() {
        logD("logMessageDetailNotSpamClick")
        emailStats?.logMessageDetailNotSpamClick()
    }

    override fun logSettingsNotificationsClick() {
        logD("logSettingsNotificationsClick")
        emailStats?.logSettingsNotificationsClick()
    }

    override fun logSettingsPinSecureOnClick() {
        logD("logSettingsPinSecureOnClick")
        emailStats?.logSettingsPinSecureOnClick()
    }

    override fun logSettingsPinSecureOffClick() {
        logD("logSettingsPinSecureOffClick")
        emailStats?.logSettingsPinSecureOffClick()
    }

    /**
     * Both values are passed through unchanged, and nothing here checks that accountIndex is below
     * numberOfAccounts.
     */
    override fun logSettingsAccountSettingsClick(accountIndex: Int, numberOfAccounts: Int) {
        logD("logSettingsAccountSettingsClick: accountIndex=$accountIndex, numberOfAccounts=$numberOfAccounts")
        emailStats?.logSettingsAccountSettingsClick(accountIndex, numberOfAccounts)
    }

    override fun logMenuReportProblemClick() {
        logD("logMenuReportProblemClick")
        emailStats?.logMenuReportProblemClick()
    }

    override fun logMenuOpened() {
        logD("logMenuOpened")
        emailStats?.logMenuOpened()
    }

    override fun logMenuPreferencesClick() {
        logD("logMenuPreferencesClick")
        emailStats?.logMenuPreferencesClick()
    }

    override fun logMenuAddAccountClick() {
        logD("logMenuAddAccountClick")
        emailStats?.logMenuAddAccountClick()
    }

    override fun logMenuManageAccountsClick() {
        logD("logMenuManageAccountsClick")
        emailStats?.logMenuManageAccountsClick()
    }

    override fun logMenuAccountSwitch() {
        logD("logMenuAccountSwitch")
        emailStats?.logMenuAccountSwitch()
    }

    /**
     * The index is forwarded together with the total folder count, for example index=2 and
     * folderCount=5, with no range check on either value.
     */
    override fun logMenuFolderClick(index: Int, folderCount: Int) {
        logD("logMenuFolderClick: index=$index, folderCount=$folderCount")
        emailStats?.logMenuFolderClick(index, folderCount)
    }

    override fun logMenuLabelClick(index: Int, labelCount: Int) {
        logD("logMenuLabelClick: index=$index, labelCount=$labelCount")
        emailStats?.logMenuLabelClick(index, labelCount)
    }

    override fun logDrawerMenuIconClicked() {
        logD("logDrawerMenuIconClicked")
        emailStats?.logDrawerMenuIconClicked()
    }

    /**
     * The four rating events share one pattern and no state, so nothing here enforces that a like,
     * dislike or no-rating click follows a shown event.
     */
    override fun logRatingRequestShown() {
        logD("logRatingRequestShown")
        emailStats?.logRatingRequestShown()
    }

    override fun logRatingRequestLikeClicked() {
        logD("logRatingRequestLikeClicked")
        emailStats?.logRatingRequestLikeClicked()
    }

    override fun logRatingRequestDislikeClicked() {
        logD("logRatingRequestDislikeClicked")
        emailStats?.logRatingRequestDislikeClicked()
    }

    override fun logRatingRequestNoRatingClicked() {
        logD("logRatingRequestNoRatingClicked")
        emailStats?.logRatingRequestNoRatingClicked()
    }
}
