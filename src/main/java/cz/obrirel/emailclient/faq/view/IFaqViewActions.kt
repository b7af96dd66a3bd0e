/*
 * Callbacks from the FAQ screen; the only one declared here is going back.
 */
package cz.obrirel.emailclient.faq.view

import cz.obrirel.kommons.mvvm.IViewActions

interface IFaqViewActions : IViewActions {
    fun onBack()
}
