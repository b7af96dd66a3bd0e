package cz.obrirel.emailclient.uiflow

import cz.obrirel.auth.SznUser
import cz.obrirel.emailclient.core.jni.data.NAttachment
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.core.jni.data.NMessageId
import cz.obrirel.emailclient.emaildetail.data.MessageHeaderData
import cz.obrirel.emailclient.faq.viewmodel.FaqScreen
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.preferences.generic.model.SettingsSection
import cz.obrirel.emailclient.preferences.viewmodel.IPinPreferencesViewModel
import cz.obrirel.kommons.mvvm.IViewActions

interface IUiFlowController : IViewActions {
    /**
     * Go back (if there is an option).
     */
    fun back()

    /**
     * Clear backstack
     */
    fun clearBackstack()

    // ------------ Email Screens -------------

    /**
     * Opens email detail/conversation screen
     */
    fun openEmailDetail(inbox: Inbox, message: NMessage)

    /**
     * Opens the same detail screen when only the message id is known.
     */
    fun openEmailDetail(inbox: Inbox, messageId: NMessageId)

    /**
     * Opens the same detail screen, starting from header data.
     */
    fun openEmailDetail(inbox: Inbox, header: MessageHeaderData)

    /**
     * Opens gallery viewer with given list of [attachments]
     * and starting on given [position].
     */
    fun openGallery(attachments: List<NAttachment>, position: Int)

    /**
     * Open a new write message screen
     */
    fun openWriteMessage(inbox: Inbox, messageId: NMessageId? = null)

    /**
     * Open a new write screen prefilled with email
     */
    fun openWriteMessage(
        inbox: Inbox,
        subject: String,
        body: String,
        to: String,
        cc: String = "",
        bcc: String = "",
        attachments: Array<String>? = null
    )

    /**
     * Forward message
     */
    fun forwardMessage(inbox: Inbox, message: NMessage)

    /**
     * Set isReplyAll to true to include all recipients. It defaults to false.
     */
    fun replyMessage(inbox: Inbox, message: NMessage, isReplyAll: Boolean = false)


    // ------------ Account/folders Screens -------------

    /**
     * Open a selection of accounts (inboxes)
     */
    fun showAccountSelection()

    /**
     * Open a settings of the given Account
     */
    fun openAccountPreferences(inbox: Inbox)

    /**
     * Open a settings for Account with change passord feature
     */
    fun openAccountPasswordChangePreferences(inbox: Inbox)

    /**
     * Opens FAQ for the passed [screen]
     */
    fun openFaqHelp(screen: FaqScreen)

    /**
     * errorText defaults to an empty string, so a report can be opened without any error text.
     */
    fun openUserReport(inbox: Inbox, errorText: String = "")

    /**
     * Shows device helper for given error text and username
     */
    fun showDeviceHelper(errorText: String, username: String)


    // ------------ Utility Screens -------------

    /**
     * Open security screen for new PIN or change of current PIN (based on [preferenceMode]).
     */
    fun showSecurityPinSettings(preferenceMode: IPinPreferencesViewModel.PreferenceMode)

    /**
     * Show PIN input to allow access to locked app
     */
    fun showSecurityPin()

    /**
     * Close Security PIN.
     */
    fun closeSecurityPin()

    /**
     * Opens app settings to optional invoked [section]
     */
    fun showAppSettings(section: SettingsSection = SettingsSection.App)

    /**
     * Show Dialog with changelog
     */
    fun showChangeLog()

    /**
     * Opens search
     */
    fun openSearch()

    /**
     * Open the Eula screen
     */
    fun openTermsAndConditions()

    /**
     * Open the User Data Policy screen
     */
    fun openUserDataPolicy()


    /**
     * Counterpart of hideLoginRequest.
     */
    fun showLoginRequest()

    fun hideLoginRequest()

    /**
     * Switch to login screen, optionally for given [user].
     */
    fun openLoginForm(user: SznUser? = null)

    /**
     * Counterpart of hideAccountUnauthorized, shown for the given user.
     */
    fun showAccountUnauthorized(user: SznUser)

    fun openAppPreferences()

    fun openNotificationPreferences()

    /**
     * folderId is an Int that identifies the folder within the given inbox.
     */
    fun openFolder(inbox: Inbox, folderId: Int)

    fun showAccountOptions()

    fun openAccountsSettings()

    /**
     * Hides warning of account unauthorized.
     */
    fun hideAccountUnauthorized()
    fun showShareboxTutorial()
    fun openDuplicateInboxHelp()
    fun openWebUrl(url: String)
}
