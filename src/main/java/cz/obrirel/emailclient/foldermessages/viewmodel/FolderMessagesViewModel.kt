/*
 * Shows the messages of one mail folder on top of a shared message-list view model and adds
 * folder-specific state. loadFolder records the inbox and folder id, pushes the id into the load
 * helper, sets the trash and spam flags, fetches the folder's display name in the background and
 * picks an optional folder action, then refreshes. Refreshing asks the sync controller for a sync
 * before the base class reloads the list. The empty-trash and empty-spam actions run on the
 * app-wide coroutine scope, then clear the progress flag and refresh on the main thread.
 */
package cz.obrirel.emailclient.foldermessages.viewmodel

import android.app.Application
import android.util.Log
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.connectivity.IConnectivityService
import cz.obrirel.emailclient.errorlogger.ErrorLogger
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.messageui.EmailNotificationChannel
import cz.obrirel.emailclient.messageui.viewmodel.MessagesListViewModel
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.repository.notifier.IRepositoryNotifier
import cz.obrirel.emailclient.stats.EmailStats
import cz.obrirel.emailclient.sync.ISyncController
import cz.obrirel.emailclient.utils.CommonStrings
import cz.obrirel.emailclient.utils.UiDispatchers
import cz.obrirel.emailclient.utils.date.IDateFormatter
import cz.obrirel.kommons.kexts.logE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FolderMessagesViewModel(
    app: Application,
    repositoryNotifier: IRepositoryNotifier,
    dateFormatter: IDateFormatter,
    commonStrings: CommonStrings,
    emailRepository: IEmailRepository,
    private val syncController: ISyncController,
    notificationChannel: EmailNotificationChannel,
    private val appCoroutineScope: CoroutineScope,
    private val folderMessagesLoadHelper: FolderMessageListLoadHelper = FolderMessageListLoadHelper(emailRepository),
    connectivityService: IConnectivityService
) : MessagesListViewModel(
        app,
        emailRepository,
        repositoryNotifier,
        dateFormatter,
        folderMessagesLoadHelper,
        commonStrings,
        notificationChannel,
        syncController,
        connectivityService
    ), IFolderMessagesViewModel {

    /**
     * Stays unset until the background name load finishes; it becomes an empty string when the
     * folder is not found or the load throws.
     */
    override val folderName = ObservableField<String?>()

    /**
     * True only while emptyTrash or emptySpam runs, and reset to false even when the repository
     * call fails.
     */
    override val isFolderActionInProgress = MutableLiveData<Boolean>()

    /**
     * Null for every folder without an action; set on each folder change by setupFolderAction.
     */
    override val folderActionViewModel = MutableLiveData<FolderActionViewModel?>()

    /**
     * Exposed as read-only LiveData but created mutable, so the class casts it back to write it.
     */
    override val isTrashMessageActionSupported: LiveData<Boolean> = MutableLiveData()

    override val isSpam: LiveData<Boolean> = MutableLiveData()

    /**
     * Null until loadFolder runs and -1 after clear; refresh uses null to choose a complete sync
     * over a folder sync.
     */
    private var _folderId: Int? = null

    /**
     * Loading the same inbox and folder twice makes the second call do nothing. The helper's
     * folderId is set before refresh so the base reload reads the new folder.
     */
    override fun loadFolder(inbox: Inbox, folderId: Int) {
        if (!inbox.areIdsEqual(this.inbox) || _folderId != folderId) {
            this.inbox = inbox
            this._folderId = folderId
            folderMessagesLoadHelper.folderId = folderId
            // 286 = trash folder
            (isTrashMessageActionSupported as MutableLiveData<Boolean>).value = folderId != 286
            loadFolderName(inbox, folderId)
            setupFolderAction(folderId)
            refresh()
        }
    }

    private fun loadFolderName(inbox: Inbox, folderId: Int) {
        // Spam identification (282 = spam folder)
        (isSpam as MutableLiveData<Boolean>).value = 282 == folderId

        // Folder name
        appCoroutineScope.launch(UiDispatchers.async) {
            // A missing folder and a thrown exception both yield an empty string, so the name is
            // always set.
            val folderName = try {
                emailRepository
                    .loadFolder(inbox, folderId)
                    ?.run { emailRepository.translateLabelName(name) }
                    ?: ""
            } catch (e: Exception) {
                Log.e("FolderMessagesVM", "failed to load folder", e)
                ErrorLogger.logException(e)
                ""
            }
            // The ObservableField is written on the main thread after the repository work
            // finishes.
            withContext(Dispatchers.Main) {
                this@FolderMessagesViewModel.folderName.set(folderName)
            }
        }
    }

    private fun setupFolderAction(folderId: Int) {
        // Only three folder ids get an action. The newsletter one has an empty label and no
        // callback.
        folderActionViewModel.value = when (folderId) {
            // spam
            282 -> {
                FolderActionViewModel(
                    app.getString(R.string.emailclient_folder_action_message_spam),
                    app.getString(R.string.emailclient_folder_action_spam),
                    ::emptySpam
                )
            }
            // trash
            286 -> {
                FolderActionViewModel(
                    app.getString(R.string.emailclient_folder_action_message_trash),
                    app.getString(R.string.emailclient_folder_action_trash),
                    ::emptyTrash
                )
            }
            // newsletter
            306 -> {
                FolderActionViewModel(
                    app.getString(R.string.emailclient_folder_action_message_newsletter),
                    "",
                    null
                )
            }
            else -> null
        }
    }

    /**
     * Does nothing when no inbox is loaded. The local copy keeps the coroutine on the inbox
     * captured here.
     */
    internal fun emptyTrash() {
        val inbox = this.inbox ?: return

        EmailStats.logEmptyTrash()

        isFolderActionInProgress.value = true
        appCoroutineScope.launch(UiDispatchers.async) {
            try {
                emailRepository.emptyTrash(inbox)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                this.logE(e.toString())
            }
            // Runs after both success and failure, so the progress flag never stays set.
            withContext(Dispatchers.Main) {
                isFolderActionInProgress.value = false
                refresh()
            }
        }
    }

    /**
     * Follows the same flow as emptyTrash, calling the spam repository method instead.
     */
    internal fun emptySpam() {
        val inbox = this.inbox ?: return

        EmailStats.logEmptySpam()
        isFolderActionInProgress.value = true
        appCoroutineScope.launch(UiDispatchers.async) {
            try {
                emailRepository.emptySpam(inbox)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                this.logE(e.toString())
            }
            withContext(Dispatchers.Main) {
                isFolderActionInProgress.value = false
                refresh()
            }
        }
    }

    /**
     * With no inbox, no sync is requested and only the base list reload runs.
     */
    override fun refresh() {
        inbox?.let {
            _folderId?.let { folderId ->
                syncController.requestFolderSync(it, folderId)
            } ?: run {
                syncController.requestCompleteSync(it, "Folder")
            }
        }
        super.refresh()
    }

    /**
     * Resetting to -1 after the base clear makes any later loadFolder call for a real id count as
     * a change.
     */
    override fun clear() {
        super.clear()
        _folderId = -1
        folderMessagesLoadHelper.folderId = -1
    }

    override val folderId: Int? get() = _folderId

}
