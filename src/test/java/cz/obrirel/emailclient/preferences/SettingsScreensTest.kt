/*
 * Drives the settings screens inside Home with Compose taps and typing, then checks the effect in
 * the app's services. Those are the theme manager, the PIN controller, the signature a new
 * composer picks up, WorkManager's periodic sync and the new-mail notifications. Each test opens a
 * screen through activity.flow and calls frames() so it is drawn before screen() reads the shown
 * fragment's view. The sync period is captured at construction. close() puts theme, notifications,
 * signature, period and PIN back before destroying Home, so the next test starts from them.
 */
package cz.obrirel.emailclient.preferences

import android.app.NotificationManager
import android.provider.Settings
import androidx.work.WorkManager
import cz.obrirel.di.getScope
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.EmailClientStandIns
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.composeClick
import cz.obrirel.emailclient.composeTexts
import cz.obrirel.emailclient.composeType
import cz.obrirel.emailclient.flow
import cz.obrirel.emailclient.frames
import cz.obrirel.emailclient.home
import cz.obrirel.emailclient.pin.IPinController
import cz.obrirel.emailclient.pin.model.PinState
import cz.obrirel.emailclient.preferences.data.Signature
import cz.obrirel.emailclient.preferences.generic.MainSettingsFragment
import cz.obrirel.emailclient.shown
import cz.obrirel.emailclient.theme.AppTheme
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.emailclient.utils.contact.FusedContactsProvider
import cz.obrirel.emailclient.utils.contact.InternalContactsProvider
import cz.obrirel.emailclient.utils.contact.NativeContactsProvider
import cz.obrirel.emailclient.write.viewmodel.WriteViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import cz.obrirel.email.AppProcess
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(AppProcess::class)
class SettingsScreensTest {
    private val world = EmailClientStandIns.start()
    private val home = home()
    private val activity get() = home.get()
    private val themes: IThemeManager = EmailClientApplication.appScope.obtain()
    private val notificationPreferences: IAccountNotificationPreferences = EmailClientApplication.appScope.obtain()
    /**
     * Read before any test changes it, so close() can restore it.
     */
    private val period = EmailClientApplication.syncController.getPeriodSyncSettings(world.inbox)

    private fun text(id: Int) = world.app.getString(id)
    /**
     * The view of whichever fragment Home shows at the moment, so it follows navigation between
     * screens.
     */
    private fun screen() = activity.shown<androidx.fragment.app.Fragment>().requireView()
    private fun tap(id: Int) = composeClick(screen(), text(id))
    /**
     * The PIN controller comes from the DI scope of the shown fragment, not from appScope.
     */
    private fun pins(): IPinController = getScope(activity.shown<androidx.fragment.app.Fragment>())!!.obtain()
    /**
     * Taps one keypad button per character, found by reflection as the field pin followed by the
     * digit in R.id, and draws frames after each tap. Example: "12341234" taps 1, 2, 3, 4 twice.
     */
    private fun enterPin(pin: String) = pin.forEach {
        screen().findViewById<android.view.View>(R.id::class.java.getField("pin$it").getInt(null)).performClick()
        frames()
    }

    @After
    fun close() {
        themes.userSelectedTheme = AppTheme.Default
        themes.followSystemTheme = false
        notificationPreferences.setNotificationsAllowed(world.inbox, true)
        // Both the inbox switch and the switch for folder 258 are turned back on.
        notificationPreferences.setNotificationsAllowed(world.inbox, 258, true)
        EmailClientApplication.appScope.obtain<IAccountPreferences>().saveSignature(world.inbox, Signature("", false))
        EmailClientApplication.syncController.setPeriodicSync(world.inbox, period)
        // The PIN is cleared through the controller in the scope of the fragment held in
        // emailClientFragment.
        getScope(activity.supportFragmentManager.findFragmentById(cz.obrirel.email.R.id.emailClientFragment)!!)!!.obtain<IPinController>().disablePin()
        home.pause().stop().destroy()
        world.settle()
    }

    @Test
    fun mainSettingsOpensFromTheMenu() {
        activity.flow.openAppPreferences()
        frames()
        assertTrue(composeTexts(screen()).containsAll(listOf(R.string.emailclient_menu_theme, R.string.emailclient_preference_system_notifications,
            R.string.emailclient_settings_title_pin, R.string.emailclient_settings_title_accounts).map(::text)))
    }

    @Test
    fun themePickedInSettingsIsTheAppsTheme() {
        activity.flow.openAppPreferences()
        frames()
        tap(R.string.emailclient_menu_theme)
        tap(R.string.emailclient_theme_dark)
        // Choosing dark applies at once and turns off following the system theme.
        assertEquals(AppTheme.Dark, themes.getTheme(activity))
        assertFalse(themes.followSystemTheme)
    }

    @Test
    fun systemNotificationsOpenAndroidsSettingsOfTheApp() {
        activity.flow.openAppPreferences()
        frames()
        tap(R.string.emailclient_preference_system_notifications)
        // The tap starts Android's notification settings for this package.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.action)
        assertEquals(activity.packageName, started.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun pinIsSetChangedAndDisabledThroughThePinScreen() {
        activity.flow.openAppPreferences()
        frames()
        tap(R.string.emailclient_settings_title_pin)
        tap(R.string.emailclient_settings_title_pin)
        // With no PIN held, the keypad takes the new PIN and its repeat, 1234 twice.
        enterPin("12341234")
        assertEquals(PinState.Pin("1234"), pins().pinState.value)
        // Once the PIN is set, Home is back on the main settings.
        assertTrue(activity.shown<Any>() is MainSettingsFragment)

        tap(R.string.emailclient_preference_change_pin)
        // Changing asks for the current PIN first: 1234, then 5678 twice.
        enterPin("123456785678")
        assertEquals(PinState.Pin("5678"), pins().pinState.value)

        tap(R.string.emailclient_settings_title_pin)
        // Disabling takes only the current PIN, 5678.
        enterPin("5678")
        assertEquals(PinState.NoPin, pins().pinState.value)
    }

    @Test
    fun accountsListJanAndOpenHisInboxSettings() {
        activity.flow.openAccountsSettings()
        frames()
        assertTrue("jan@obrirel.cz" in composeTexts(screen()))
        // Clicking the address opens that account's settings.
        composeClick(screen(), "jan@obrirel.cz")
        assertTrue(composeTexts(screen()).containsAll(listOf(R.string.emailclient_settings_title_signature, R.string.emailclient_settings_title_sync,
            R.string.emailclient_preference_notification).map(::text)))
    }

    @Test
    fun signatureWrittenInSettingsEndsNewMessages() {
        activity.flow.openAccountPreferences(world.inbox)
        frames()
        tap(R.string.emailclient_settings_title_signature)
        composeType(screen(), "Jan Novak, Obrirel")
        tap(R.string.emailclient_preference_attach_signature)
        activity.flow.back()
        frames()
        // The composer's model, as WriteTest builds it.
        val scope = EmailClientApplication.appScope
        // A fresh composer model picks up the signature when it creates its draft; observing body
        // keeps its value current while the test waits.
        val composer = WriteViewModel(world.app, scope.obtain(), scope.obtain(), scope.obtain(), scope.obtain(), scope.obtain(),
            FusedContactsProvider(InternalContactsProvider(world.app), NativeContactsProvider(scope.obtain(), scope.obtain())),
            scope.obtain("MainScope"), scope.obtain(), scope.obtain())
        composer.body.observeForever { }
        composer.createNewMessage(world.inbox)
        world.waitFor { composer.isDraftCreated }
        assertTrue(composer.body.value!!.contains("Jan Novak, Obrirel"))
    }

    @Test
    fun syncPeriodChosenInSettingsIsThePeriodicSyncWork() {
        activity.flow.openAccountPreferences(world.inbox)
        frames()
        tap(R.string.emailclient_settings_title_sync)
        tap(R.string.emailclient_preference_synchronization_30min)
        // The inbox's unique periodic work; single() also fails if more than one was queued.
        val work = WorkManager.getInstance(world.app).getWorkInfosForUniqueWork("syncWorker_periodicSync_7_7").get().single()
        // 30 minutes appear as a WorkManager interval of 1,800,000 ms and are stored as 1800,
        // which is 30 × 60 seconds.
        assertEquals(TimeUnit.MINUTES.toMillis(30), work.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(1800, EmailClientApplication.syncController.getPeriodSyncSettings(world.inbox))
    }

    @Test
    fun inboxAndFolderNotificationSwitchesRuleTheNewMailNotifications() {
        activity.flow.openAccountPreferences(world.inbox)
        frames()
        tap(R.string.emailclient_preference_notification)
        // Switching the inbox's notifications off silences new mail; switching them on again
        // leaves the check to the folder switches.
        tap(R.string.emailclient_preference_user_notifications_allowed)
        assertFalse(deliveredMailNotifies("Muted inbox"))
        tap(R.string.emailclient_preference_user_notifications_allowed)
        // Tapping Inbox turns off only that folder's switch; the second tap turns it on again, so
        // the Heard message posts its notification.
        composeClick(screen(), "Inbox")
        assertFalse(deliveredMailNotifies("Muted folder"))
        composeClick(screen(), "Inbox")
        world.deliver("Heard")
        EmailClientApplication.syncController.requestCompleteSync(world.inbox, "Test")
        world.waitFor { "unread_7_7" in world.notificationTags() }
    }

    /** Whether the sync of a new message in jan's inbox posts its notification. */
    private fun deliveredMailNotifies(subject: String): Boolean {
        // All notifications are cancelled first, so a tag left by an earlier delivery cannot make
        // the check pass.
        world.app.getSystemService(NotificationManager::class.java).cancelAll()
        world.deliver(subject)
        EmailClientApplication.syncController.requestCompleteSync(world.inbox, "Test")
        // settle() lets the sync and any posting finish before the tags are read, so false means
        // nothing was posted.
        world.settle()
        return "unread_7_7" in world.notificationTags()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun serve() = EmailClientStandIns.serve()
    }
}
