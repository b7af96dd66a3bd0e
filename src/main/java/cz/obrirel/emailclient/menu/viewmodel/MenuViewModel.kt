package cz.obrirel.emailclient.menu.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import cz.obrirel.auth.profile.UserProfileProvider
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.SystemBarsWindowInsets
import cz.obrirel.emailclient.account.IAccountManager
import cz.obrirel.emailclient.account.InboxState
import cz.obrirel.emailclient.account.inbox
import cz.obrirel.emailclient.account.notifier.IInboxNotifier
import cz.obrirel.emailclient.app.InboxUnreadCountModel
import cz.obrirel.emailclient.core.jni.events.NLabelNotification
import cz.obrirel.emailclient.errorlogger.ErrorLogger
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.kexts.getMainInbox
import cz.obrirel.emailclient.menu.data.LabelModel
import cz.obrirel.emailclient.menu.data.LabelType
import cz.obrirel.emailclient.menu.data.MenuSectionModel
import cz.obrirel.emailclient.menu.viewmodel.model.InboxGroupMenuModel
import cz.obrirel.emailclient.menu.viewmodel.model.InboxMenuModel
import cz.obrirel.emailclient.menu.viewmodel.model.MainInboxMenuModel
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.repository.notifier.IRepositoryNotifier
import cz.obrirel.emailclient.utils.UiDispatchers
import cz.obrirel.kommons.kexts.logE
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class MenuViewModel(
    context: Application,
    private val accountManager: IAccountManager,
    private val inboxNotifier: IInboxNotifier,
    private val emailRepository: IEmailRepository,
    private val userProfileProvider: UserProfileProvider,
    private val repositoryNotifier: IRepositoryNotifier,
    private val insetsProvider: SystemBarsWindowInsets
) : AndroidViewModel(context), IMenuViewModel {

    private var labelsLoadJob: Job? = null

    override val activeInbox: MutableStateFlow<Inbox?> = MutableStateFlow(null)
    override val activeLabelState: MutableStateFlow<ActiveLabelState> = MutableStateFlow(ActiveLabelState.NoInbox)

    override val activeInboxModel: StateFlow<InboxGroupMenuModel?> = activeInbox
        .combine(inboxNotifier.sharedInboxes) { activeInbox, sharedInboxes ->
            activeInbox ?: return@combine null
            val mainInbox = activeInbox.getMainInbox()

            val sharedInboxes = sharedInboxes[mainInbox.accountId]

            val inboxes = buildList {
                if (!sharedInboxes.isNullOrEmpty()) {
                    add(mainInbox)
                    addAll(sharedInboxes)
                }
            }

            InboxGroupMenuModel(
                inboxes = inboxes.map {
                    toInboxMenuModel(
                        inbox = it,
                        selected = it.inboxId == activeInbox.inboxId
                    )
                },
                mainInbox = toMainInboxMenuModel(mainInbox, true)
            )
        }
        .debounce(200L)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            initialValue = null
        )

    override val inactiveInboxModels: StateFlow<List<MainInboxMenuModel>> = activeInbox
        .combine(inboxNotifier.standardInboxes) { activeInbox, standardInboxes ->
            withContext(Dispatchers.IO) {
                standardInboxes
                    .filterIsInstance<InboxState.Data>()
                    .filterNot { activeInbox != null && it.inbox.inboxId == activeInbox.accountId }
                    .map { toMainInboxMenuModel(it.inbox, false) }
            }
        }
        .debounce(200L)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            initialValue = emptyList()
        )

    override val customSections: MutableStateFlow<List<MenuSectionModel>> =
        MutableStateFlow(EmailClientApplication.configuration.customMenuSections ?: emptyList())


    override val systemBarsWindowInsets = insetsProvider.insetsFlow
    override val labels = MutableStateFlow<List<LabelModel>>(emptyList())

    private val labelsChanged: Flow<NLabelNotification> = merge(
        repositoryNotifier.labelChanged,
        repositoryNotifier.labelInserted,
        repositoryNotifier.labelDeleted
    )

    init {
        activeLabelState.value = ActiveLabelState.from(this.activeInbox.value, 258)

        inboxNotifier.activeInbox
            .map { it.inbox }
            .onEach(::onInboxChanged)
            .launchIn(viewModelScope)

        labelsChanged.onEach {
            reloadFolders()
        }.launchIn(viewModelScope)
    }

    private fun reloadFolders() {
        activeInbox.value?.let {
            reloadFolders(it)
        }
    }

    private fun reloadFolders(inbox: Inbox) {
        labelsLoadJob?.cancel()
        labelsLoadJob = viewModelScope.launch(UiDispatchers.async) {
            val folders = loadLabels(inbox)
            withContext(Dispatchers.Main) {
                val currentActiveLabelState = activeLabelState.value
                if (currentActiveLabelState is ActiveLabelState.LoadingLabels) {
                    if (currentActiveLabelState.inbox.areIdsEqual(inbox) && folders.isNotEmpty()) {
                        val firstLabelId = folders.first().id
                        activeLabelState.value = ActiveLabelState.from(inbox = inbox, labelId = firstLabelId)
                    }
                }
                labels.value = folders
            }
        }
    }

    private suspend fun loadLabels(inbox: Inbox): List<LabelModel> {
        return withContext(UiDispatchers.async) {
            try {
                emailRepository.loadFolders(inbox)
                    .map { folder ->
                        LabelModel(
                            id = folder.remoteId,
                            name = folder.name,
                            unreadCount = folder.unreadMessageCount,
                            type = LabelType.from(folder.type),
                            isBuiltIn = folder.isBuiltIn,
                            backgroundColorArgb = folder.argbColor,
                            textColorArgb = folder.textARGBColor
                        )
                    }
            } catch (ce: CancellationException) {
                emptyList()
            } catch (e: Exception) {
                this.logE(e.toString())
                ErrorLogger.logException(e)
                emptyList()
            }
        }
    }

    private fun onInboxChanged(newInbox: Inbox?) {
        if (newInbox == null) {
            activeInbox.value = null
            labelsLoadJob?.cancel()
            labels.value = emptyList()
            activeLabelState.value = ActiveLabelState.NoInbox
        } else if (!newInbox.areIdsEqual(activeInbox.value)) {
            activeInbox.value = newInbox
            if (!newInbox.areIdsEqual(activeLabelState.value.inbox)) {
                activeLabelState.value = ActiveLabelState.from(inbox = newInbox)
            }
            reloadFolders(newInbox)
        }
    }

    override fun setSelectedLabelId(inbox: Inbox, labelId: Int) {
        activeInbox.value = inbox
        activeLabelState.value = ActiveLabelState.from(inbox, labelId)
        reloadFolders(inbox)
    }

    override fun setSelectedLabelId(labelId: Int) {
        val currentState = activeLabelState.value
        if (currentState !is ActiveLabelState.ActiveLabel || currentState.labelId != labelId) {
            val inbox = this@MenuViewModel.activeInbox.value
            activeLabelState.value = ActiveLabelState.from(inbox, labelId)
        }
    }

    /**
     * Converts the inbox to MainInboxMenuModel for use in the ui.
     * @param inbox inbox which will be converted to the model.
     * @param isPrimary if inbox is currently active/selected (or isn't part of shared inboxes)
     */
    private fun toMainInboxMenuModel(inbox: Inbox, isPrimary: Boolean): MainInboxMenuModel {
        return MainInboxMenuModel(
            inbox,
            InboxUnreadCountModel(viewModelScope, inbox, emailRepository, repositoryNotifier),
            isPrimary,
            this.userProfileProvider,
            accountManager,
            viewModelScope,
        )
    }

    /**
     * Converts the inbox to InboxMenuModel for use in the ui.
     * @param inbox inbox which will be converted to the model.
     * @param selected if inbox is currently active/selected
     */
    private fun toInboxMenuModel(inbox: Inbox, selected: Boolean): InboxMenuModel {
        return InboxMenuModel(
            inbox,
            InboxUnreadCountModel(viewModelScope, inbox, emailRepository, repositoryNotifier),
            selected
        )
    }
}
