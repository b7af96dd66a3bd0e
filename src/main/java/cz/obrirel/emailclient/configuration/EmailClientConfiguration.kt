package cz.obrirel.emailclient.configuration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cz.obrirel.auth.CheckedVersions
import cz.obrirel.auth.IInstanceIdProvider
import cz.obrirel.emailclient.app.EmailAppView
import cz.obrirel.emailclient.log.AbstractLogFileProvider
import cz.obrirel.emailclient.menu.data.MenuItem
import cz.obrirel.emailclient.menu.data.MenuSectionModel
import cz.obrirel.emailclient.notification.IPushNotificationManager
import cz.obrirel.emailclient.rating.RatingRequestConfig
import cz.obrirel.emailclient.stats.IEmailStats
import cz.obrirel.kommons.mvvm.map

/**
 * Tato třída slouží k předání konfigurace klienta.
 */
@Suppress("PropertyName")
abstract class EmailClientConfiguration {

    /**
     * These optional members default to null, so subclasses override only what they supply.
     */
    open val instanceIdProvider: IInstanceIdProvider? = null
    open val emailStats: IEmailStats? = null
    open val errorLogger: IErrorLogger? = null
    open val notificationManager: IPushNotificationManager? = null
    open val ratingRequestConfig: RatingRequestConfig? = null
    open val logFileProvider: AbstractLogFileProvider? = null
    open val customMenuSections: List<MenuSectionModel>? = null

    /**
     * Metoda vrátí informaci, zda se zobrazí volba theme v nastavení
     */
    open val showThemePreferences: Boolean = true

    /**
     * Metoda vrátí informaci, zda má být Toolbar pod StatusBarem aplikace nebo nad ním na obrazovce
     */
    open val underStatusBar: Boolean = true

    /**
     * Metoda vrátí položky do menu na dané obrazovce
     */
    open val toolbarMenuItems: LiveData<Map<EmailAppView, List<MenuItem>?>>? = null

    /**
     * Subclasses must provide these four values.
     */
    abstract val themeConfiguration: ThemeConfiguration

    abstract val userReportEmail: String

    abstract val intentHandlingActivity: Class<*>

    abstract val sznAuthCompatibilityCheck: CheckedVersions

    /**
     * Fetch list of menu items to display on particular [EmailAppView].
     */
    fun getToolbarMenuItems(view: EmailAppView): LiveData<List<MenuItem>?> {
        // A missing map yields a LiveData that holds an empty list, but a map without an entry for
        // the view emits null.
        return toolbarMenuItems
            ?.map { itemsByView -> itemsByView?.get(view) } ?: MutableLiveData(emptyList())
    }
}
