/*
 * Declares the two user actions the debug view can ask its host to perform.
 */
package cz.obrirel.emailclient.debug.view

import cz.obrirel.kommons.mvvm.IViewActions

interface IDebugViewActions : IViewActions {

    fun shareDebugLog()

    fun showFullDescription(summary : String, description : String)
}
