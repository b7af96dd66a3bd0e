package cz.obrirel.emailclient.search.viewmodel

import androidx.lifecycle.LiveData
import cz.obrirel.emailclient.messageui.viewmodel.IMessagesListViewModel

/**
 * This interface must be implemented by any search view model.
 * @see SearchViewModel
 **/
interface ISearchViewModel : IMessagesListViewModel {
    /**
     * Gets the query search by a search view model.
     */
    val query: LiveData<String>

    /**
     * Performs a search for a query.
     */
    fun search(query: String)
}
