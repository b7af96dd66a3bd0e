/*
 * Checks two settings rules without the app client. The signature a SignatureSettingsViewModel
 * saves through SharedAccountPreferences must be what another SharedAccountPreferences loads, and
 * only for that inbox. SyncPeriod.fromPeriod must map stored periods in seconds to their choices.
 */
package cz.obrirel.emailclient.preferences

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.preferences.data.Signature
import cz.obrirel.emailclient.preferences.generic.model.SettingsModel
import cz.obrirel.emailclient.preferences.generic.model.SyncPeriod
import cz.obrirel.emailclient.preferences.generic.viewmodel.SignatureSettingsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

// Needs no app client: a plain Application.
@Config(application = Application::class)
@RunWith(AndroidJUnit4::class)
class SettingsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val inbox = Inbox(7, 7, "jana@mail.example", "jana@mail.example")
    /**
     * Differs from inbox only in its second id and address, so the saved signature must not reach
     * it.
     */
    private val sharedInbox = Inbox(7, 9, "jana@mail.example", "shop@mail.example")

    @Test
    fun signatureEditedInSettingsIsWhatTheComposerLoads() {
        val model = SignatureSettingsViewModel(inbox, SharedAccountPreferences(app))
        // The screen shows exactly one row, the signature row; single() fails otherwise.
        val row = model.models.value.single() as SettingsModel.SignatureModel
        row.setSignature("Jana")
        row.setSignatureEnabled(true)
        row.saveSignature()

        // The composer reads it through its own IAccountPreferences, per inbox.
        val composerPreferences = SharedAccountPreferences(app)
        assertEquals(Signature("Jana", true), composerPreferences.loadSignature(inbox))
        // An inbox with no saved signature loads Signature("", false).
        assertEquals(Signature("", false), composerPreferences.loadSignature(sharedInbox))
        // Reopening the settings shows the saved values.
        val reopened = SignatureSettingsViewModel(inbox, composerPreferences).models.value.single() as SettingsModel.SignatureModel
        assertEquals("Jana", reopened.signature.value)
        assertEquals(true, reopened.signatureEnabled.value)
    }

    @Test
    fun storedSyncPeriodsMapToTheirChoiceAndUnknownOnesToTenMinutes() {
        // Periods are in seconds, so 3600 is 60 minutes; 0 means push only, and any value without
        // a match, here -1 or 7200, falls back to Minutes10.
        assertEquals(SyncPeriod.PushOnly, SyncPeriod.fromPeriod(0))
        assertEquals(SyncPeriod.Minutes60, SyncPeriod.fromPeriod(3600))
        assertEquals(SyncPeriod.Minutes10, SyncPeriod.fromPeriod(-1))
        assertEquals(SyncPeriod.Minutes10, SyncPeriod.fromPeriod(7200))
    }
}
