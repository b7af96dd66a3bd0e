/*
 * Opens a web address; the sign-in activity hands it to the browser.
 */
package cz.obrirel.auth.app.web

interface IWebUrlOpener {
    fun openWebUrl(url: String)
}
