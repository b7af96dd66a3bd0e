/*
 * Lets a screen register back-key callbacks with the activity hosting it.
 */
package cz.obrirel.auth.app

interface IBackKeyHandler {
    fun addCallback(callback: IBackKeyCallback)
    fun removeCallback(callback: IBackKeyCallback)
}
