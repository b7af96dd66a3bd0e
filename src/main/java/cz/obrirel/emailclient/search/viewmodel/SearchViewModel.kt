/*
 * Shows the messages of the active inbox that match a search text, reusing the generic message
 * list view model. The load helper passed to the base class is the same object this class keeps.
 * search writes the query into that helper, mirrors it in the query LiveData and then calls
 * refresh, which makes the base class reload through the helper. Until a search is made, the
 * helper's query is blank, so it reports that it cannot load messages.
 */
package cz.obrirel.emailclient.search.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cz.obrirel.emailclient.account.inbox
import cz.obrirel.emailclient.connectivity.IConnectivityService
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.messageui.EmailNotificationChannel
import cz.obrirel.emailclient.messageui.viewmodel.MessagesListViewModel
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.repository.notifier.IRepositoryNotifier
import cz.obrirel.emailclient.sync.ISyncController
import cz.obrirel.emailclient.utils.CommonStrings
import cz.obrirel.emailclient.utils.date.IDateFormatter

/**
 * This view model represents a list of messages filtered by a search query.
 */
class SearchViewModel(
    app: Application,
    inboxManager: IInboxManager,
    emailRepository: IEmailRepository,
    repositoryNotifier: IRepositoryNotifier,
    dateFormatter: IDateFormatter,
    commonStrings: CommonStrings,
    notificationChannel: EmailNotificationChannel,
    syncController: ISyncController,
    private val searchMessagesLoadHelper: SearchMessageListLoadHelper = SearchMessageListLoadHelper(emailRepository),
    connectivityService: IConnectivityService
) : MessagesListViewModel(
    app,
    emailRepository,
    repositoryNotifier,
    dateFormatter,
    searchMessagesLoadHelper,
    commonStrings,
    notificationChannel,
    syncController,
    connectivityService
), ISearchViewModel {

    init {
        // The inbox is read once here from the manager's current state, and this code does not
        // follow later changes.
        inbox = inboxManager.activeInboxState.value.inbox
        // nothing is loading until a query is searched
        isLoading.value = false
    }

    override val query: LiveData<String> = MutableLiveData<String>().apply { value = "" }
    override val isSpam: LiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }

    override fun search(query: String) {
        // Set the helper's query before refresh, since the reload reads it; the reverse order
        // would fetch results for the previous query.
        this.searchMessagesLoadHelper.query = query
        (this@SearchViewModel.query as MutableLiveData<String>).value = query
        // refresh list
        refresh()
    }

    override fun clear() {
        super.clear()
        (this.query as MutableLiveData<String>).value = ""
    }
}
