package cz.obrirel.email.stats

import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.permission.Permission
import cz.obrirel.emailclient.stats.IEmailStats
import cz.obrirel.stats.SznBaseEvent
import cz.obrirel.stats.SznEvent
import cz.obrirel.stats.SznStats

/**
 * "Email" implementation of [IEmailStats]
 */
object EmailStats : IEmailStats {
    /**
     * Constant identifying "Email" tracker service
     */
    const val STATS_APP_NAME = "wm"

    /**
     * Events emitted by stats
     */
    enum class StatsEvent(val eventName: String) {
        /**
         * Each eventName is the string sent to SznStats. Renaming one changes what the tracker
         * records under that event, so treat these values as stable identifiers. Only these four
         * rating request events reach SznStats. The other overrides in this object log nothing.
         */
        RATING_REQUEST_SHOWN("rating_request_shown"),
        RATING_REQUEST_CLICK_LIKE("rating_request_click_like"),
        RATING_REQUEST_CLICK_DISLIKE("rating_request_click_dislike"),
        RATING_REQUEST_CLICK_NO_RATING("rating_request_click_no_rating")
    }

    /**
     * Create base event using stats framework
     * @param event type of event
     */
    private fun createBaseEvent(event: StatsEvent): SznBaseEvent? {
        // This may return null. The result is passed straight to logEvent, which drops a null
        // event. Callers never need to check it.
        return SznEvent.createEvent(event.eventName)
    }

    /**
     * Log [event] to stats
     */
    private fun logEvent(event: SznBaseEvent?) {
        // A null event is dropped without logging and without throwing, so a failed event creation
        // never breaks the calling UI flow.
        event?.let { SznStats.logEvent(it) }
    }

    /**
     * New message click
     */
    override fun logNewMessageClick() {
    }

    /**
     * Send message click
     */
    override fun logNewMessageSendClick() {
    }

    /**
     * Open drawer menu icon clicked
     */
    override fun logDrawerMenuIconClicked() {
    }

    /**
     * Secure mode off clicked
     */
    override fun logSettingsPinSecureOffClick() {
    }

    /**
     * Secure mode on clicked
     */
    override fun logSettingsPinSecureOnClick() {
    }

    /**
     * Search icon clicked
     */
    override fun logSearchClick() {
    }

    /**
     * Move label selected
     */
    override fun logLabelSelectionClicked(labelId: Int) {
    }

    /**
     * Move folder clicked
     */
    override fun logMoveFolderClicked(folderId: Int) {
    }

    /**
     * Message opened from list
     */
    override fun logOpenMessage(inbox: Inbox, position: Int, isUnread: Boolean, source: IEmailStats.ViewSource) {
    }

    /**
     * Message marked as unread
     */
    override fun logMessageMarked(isUnread: Boolean, source: IEmailStats.ViewSource) {
    }

    /**
     * Empty spam click
     */
    override fun logEmptySpam() {
    }

    /**
     * Empty trash click
     */
    override fun logEmptyTrash() {
    }

    /**
     * Manage accounts menu (accounts settings) item clicked
     */
    override fun logMenuManageAccountsClick() {
    }

    /**
     * Account switched via menu click
     */
    override fun logMenuAccountSwitch() {
    }

    /**
     * Folder clicked from menu (cursor has changed)
     */
    override fun logMenuFolderClick(folderId: Int, count: Int) {
    }

    /**
     * Label clicked
     * @param labelId Label position
     * @param count Labeled correspondences count
     */
    override fun logMenuLabelClick(labelId: Int, count: Int) {
    }

    /**
     * Add account menu (settings) item clicked
     */
    override fun logMenuAddAccountClick() {
    }

    /**
     * Preference menu (settings) item clicked
     */
    override fun logMenuPreferencesClick() {
    }

    /**
     * Menu opened clicked
     */
    override fun logMenuOpened() {
    }

    /**
     * Send report clicked
     */
    override fun logMenuReportProblemClick() {
    }

    /**
     * Permission request result logged
     * @param permission Selected permission
     * @param result Result of system evaluation
     */
    override fun logPermissionRequestResult(permission: Permission, result: Boolean) {
    }

    /**
     * Permission request show logged
     * @param permission Selected permission
     */
    override fun logPermissionRequestShow(permission: Permission) {
    }

    /**
     * Message detail delete click
     */
    override fun logMessageDetailDeleteClick() {
    }

    /**
     * Message detail back click
     */
    override fun logMessageDetailBackClick() {
    }

    /**
     * Message detail forward click
     */
    override fun logMessageDetailForwardClick() {
    }

    /**
     * Message detail label click
     */
    override fun logMessageDetailLabelClick() {
    }

    /**
     * Message detail move click
     */
    override fun logMessageDetailMoveClick() {
    }

    /**
     * Message detail reply click
     */
    override fun logMessageDetailReplyClick() {
    }

    /**
     * Message detail reply all click
     */
    override fun logMessageDetailReplyAllClick() {
    }

    /**
     * Message move undone
     */
    override fun logUndoMove() {
    }

    /**
     * Message delete undone
     */
    override fun logUndoDelete() {
    }

    /**
     * Message spam undone
     */
    override fun logUndoSpam() {
    }

    /**
     * Message detail spam click
     */
    override fun logMessageDetailSpamClick() {
    }

    /**
     * Message detail not spam click
     */
    override fun logMessageDetailNotSpamClick() {
    }

    /**
     * Notifications button has been clicked in settings
     */
    override fun logSettingsNotificationsClick() {
    }

    /**
     *  Event - when list of messages is swiped to left to reveal action buttons
     */
    override fun logOnMessageListSwipeActionsOpened(itemId: Int) {
    }

    /**
     * Action in message list was chosen via swipe
     */
    override fun logMessageListSwipeActionDeleteClicked() {
    }

    /** Rating request was shown to user */
    override fun logRatingRequestShown() {
        // The event is built and logged in one step. Nothing here depends on the caller's thread
        // or on any state in this object.
        logEvent(createBaseEvent(StatsEvent.RATING_REQUEST_SHOWN))
    }

    /**
     * User liked the app on rating request
     */
    override fun logRatingRequestLikeClicked() {
        // Separate events for like, dislike and no rating let the three dialog outcomes be counted
        // apart from the shown event.
        logEvent(createBaseEvent(StatsEvent.RATING_REQUEST_CLICK_LIKE))
    }

    /**
     * User disliked the app on rating request
     */
    override fun logRatingRequestDislikeClicked() {
        // Keep this distinct from RATING_REQUEST_CLICK_NO_RATING. Dislike is an answer, while no
        // rating means the user declined to answer.
        logEvent(createBaseEvent(StatsEvent.RATING_REQUEST_CLICK_DISLIKE))
    }

    /**
     * User clicked that he does not want to rate the app now in ratings request dialog
     */
    override fun logRatingRequestNoRatingClicked() {
        // Logged when the user postpones rating. It uses the same creation and null-dropping path
        // as the other rating events.
        logEvent(createBaseEvent(StatsEvent.RATING_REQUEST_CLICK_NO_RATING))
    }

    /**
     * Account settings menu clicked from hamburger menu
     */
    override fun logSettingsAccountSettingsClick(type: Int, index: Int) {
    }

    /**
     * When user cancels selection of messages
     */
    override fun logBatchCancel(batchSize: Int) {
    }

    /**
     * When user deletes message batch from header
     */
    override fun logBatchDelete(batchSize: Int) {
    }

    /**
     * When user labels batch from header
     */
    override fun logBatchLabel(batchSize: Int) {
    }

    /**
     * When user moves message batch from header
     */
    override fun logBatchMove(batchSize: Int) {
    }

    /**
     * When users sends batch to spam
     */
    override fun logBatchSpam(batchSize: Int) {
    }

    /**
     * When spam dialog is confirmed
     */
    override fun logBatchSpamDialogConfirmed() {
    }
}
