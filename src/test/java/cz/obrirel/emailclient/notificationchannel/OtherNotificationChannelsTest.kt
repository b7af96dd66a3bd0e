/*
 * Checks OtherNotificationChannels.createChannels against the NotificationManager of a plain
 * Application. It must add the group_other group and its sync, sign-in and sync-error channels
 * with their names and importances, and it must delete the channel 1_new_messages.
 */
package cz.obrirel.emailclient.notificationchannel

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

// Needs no app client: a plain Application.
@Config(application = Application::class)
@RunWith(AndroidJUnit4::class)
class OtherNotificationChannelsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = context.getSystemService(NotificationManager::class.java)

    @Test
    fun createsTheOtherGroupWithItsChannelsAndDropsTheOldOne() {
        // A channel with the old id exists beforehand, so its absence afterwards shows that
        // createChannels deleted it.
        manager.createNotificationChannel(NotificationChannel("1_new_messages", "old", NotificationManager.IMPORTANCE_HIGH))

        OtherNotificationChannels.createChannels(context)

        assertEquals("Other", manager.getNotificationChannelGroup("group_other").name)
        val sync = manager.getNotificationChannel("0_sync_in_progress")
        assertEquals("Synchronization", sync.name)
        assertEquals(NotificationManager.IMPORTANCE_LOW, sync.importance)
        // The sync channel is filed under group_other, not left without a group.
        assertEquals("group_other", sync.group)
        assertEquals("Sign-in errors", manager.getNotificationChannel("2_authorization_error").name)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("3_sync_error").importance)
        assertNull(manager.getNotificationChannel("1_new_messages"))
    }
}
