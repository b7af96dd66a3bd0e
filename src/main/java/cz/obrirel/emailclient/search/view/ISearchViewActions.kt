/*
 * The single action the search view raises: closing the search.
 */
package cz.obrirel.emailclient.search.view

import cz.obrirel.kommons.mvvm.IViewActions

interface ISearchViewActions : IViewActions {
    fun closeSearch()
}
