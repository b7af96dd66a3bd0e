/*
 * Drives the notification settings of a single inbox. It shows a switch for the whole inbox and,
 * once the inbox's folders load in the background, one switch per folder. Every switch writes
 * straight through to the notification preferences. The master switch's state flow is passed to
 * each folder switch as its last argument, while the master switch itself gets a constant true
 * flow there. If loading fails or there are no folders, the screen keeps only the master switch.
 */
package cz.obrirel.emailclient.preferences.generic.viewmodel

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.app.EmailAppView
import cz.obrirel.emailclient.errorlogger.ErrorLogger
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.preferences.IAccountNotificationPreferences
import cz.obrirel.emailclient.preferences.generic.model.SettingsModel
import cz.obrirel.emailclient.preferences.generic.model.ToolbarModel
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.ui.util.StringResolver
import cz.obrirel.emailclient.utils.UiDispatchers
import cz.obrirel.emailclient.utils.label.LabelNameResolver
import cz.obrirel.kommons.kexts.logE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class InboxNotificationSettingsViewModel(
    private val inbox: Inbox,
    private val notificationPreferences: IAccountNotificationPreferences,
    private val emailRepository: IEmailRepository,
    viewModelScope: CoroutineScope
) : IGenericSettingsViewModel {
    override val viewId: EmailAppView = EmailAppView.PreferencesAccountNotification

    override val toolbarModel: ToolbarModel = ToolbarModel(
        StringResolver(R.string.emailclient_preference_notification),
        StringResolver(inbox.inboxEmail)
    )

    /**
     * The initial value comes from stored preferences. setNotificationsAllowed updates both this
     * flow and the store, so the screen and storage stay in step.
     */
    private val notificationsAllowed = MutableStateFlow(notificationPreferences.areNotificationsAllowed(inbox))

    /**
     * This must come after notificationsAllowed and before models, since each initializer reads
     * the one before it in declaration order.
     */
    private val defaultModels: List<SettingsModel> = listOf(
        SettingsModel.SwitchModel(
            StringResolver(R.string.emailclient_preference_user_notifications_allowed),
            notificationsAllowed,
            { setNotificationsAllowed(it) },
            MutableStateFlow(true)
        )
    )

    override val models: MutableStateFlow<List<SettingsModel>> = MutableStateFlow(defaultModels)

    init {
        // Folder loading runs in the background after construction, so models first emits only the
        // master switch.
        viewModelScope.launch(UiDispatchers.async) {
            try {
                val subsection = SettingsModel.SubsectionModel(R.string.emailclient_preference_folder_notifications, true)
                // Only labels marked as folders get switches, and each switch starts from that
                // folder's stored preference.
                val labels = emailRepository.loadFolders(inbox).filter { it.isFolder }.map {
                    val switch = MutableStateFlow(notificationPreferences.areNotificationsAllowed(inbox, it))
                    SettingsModel.SwitchModel(
                        LabelNameResolver(it),
                        switch,
                        { value ->
                            switch.value = value
                            // The local flow is updated first so the switch shows the new value.
                            // The preference is then stored under the folder's remoteId.
                            setFolderNotificationsAllowed(it.remoteId, value)
                        },
                        notificationsAllowed
                    )
                }
                // folder switches are shown only when the inbox has folders
                if (labels.isNotEmpty()) {
                    // This replaces the whole list. For example, three folders give 1 + 1 + 3 = 5
                    // rows.
                    models.value = defaultModels + subsection + labels
                }
            } catch (e: Exception) {
                // A failure in loading folders or reading preferences is logged. The model list
                // stays at the master switch alone.
                logE(e.toString())
                ErrorLogger.logException(e)
            }
        }
    }

    private fun setNotificationsAllowed(value: Boolean) {
        notificationsAllowed.value = value
        notificationPreferences.setNotificationsAllowed(inbox, value)
    }

    /**
     * This changes only the stored folder setting and leaves notificationsAllowed untouched.
     */
    private fun setFolderNotificationsAllowed(folderRemoteId: Int, value: Boolean) {
        notificationPreferences.setNotificationsAllowed(inbox, folderRemoteId, value)
    }
}
