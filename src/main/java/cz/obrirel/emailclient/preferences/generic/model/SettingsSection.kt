/*
 * Names the settings screen to open and, for per-inbox screens, which inbox. App-wide screens are
 * singleton objects and per-inbox ones are data classes carrying the Inbox. Being Parcelable, any
 * of them can travel in an arguments bundle.
 */
package cz.obrirel.emailclient.preferences.generic.model

import android.os.Parcelable
import cz.obrirel.emailclient.inbox.Inbox
import kotlinx.parcelize.Parcelize

/**
 * The settings screen to show; passed to MainSettingsFragment in its arguments.
 */
sealed class SettingsSection : Parcelable {

    @Parcelize
    data object App : SettingsSection()

    @Parcelize
    data object Theme : SettingsSection()

    @Parcelize
    data object Pin : SettingsSection()

    @Parcelize
    data object PinEnable : SettingsSection()

    @Parcelize
    data object PinDisable : SettingsSection()

    @Parcelize
    data object PinChange : SettingsSection()

    @Parcelize
    data object Accounts : SettingsSection()

    @Parcelize
    data object SystemNotifications : SettingsSection()

    /**
     * The Parcelize classes require Inbox itself to be parcelable, since it is their only
     * property.
     */
    @Parcelize
    data class InboxSettings(val inbox: Inbox) : SettingsSection()

    @Parcelize
    data class Sync(val inbox: Inbox) : SettingsSection()

    @Parcelize
    data class InboxNotifications(val inbox: Inbox) : SettingsSection()

    @Parcelize
    data class Signature(val inbox: Inbox) : SettingsSection()
}
