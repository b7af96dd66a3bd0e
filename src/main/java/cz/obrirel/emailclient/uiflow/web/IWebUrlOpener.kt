/*
 * Contract for any component that can open a URL string.
 */
package cz.obrirel.emailclient.uiflow.web

interface IWebUrlOpener {
    fun openWebUrl(url: String)
}
