package cz.obrirel.email

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cz.obrirel.emailclient.EmailClientStandIns
import cz.obrirel.emailclient.home
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/** HomeActivity as Android starts it with an intent (AppStart.kt: Choreographer paused). */
object Home {
    fun start(intent: Intent): ActivityController<HomeActivity> = home(intent)

    /** Ends the activity and lets frames run on their own again. */
    fun close(home: ActivityController<HomeActivity>?) {
        home?.pause()?.stop()?.destroy()
        ShadowChoreographer.setPaused(false)
    }

    /** The home fragment's child screen with the given tag, once it is there. */
    inline fun <reified T : Fragment> screen(activity: FragmentActivity, tag: String): T {
        var found: T? = null
        EmailClientStandIns.waitFor {
            found = activity.supportFragmentManager.findFragmentById(R.id.emailClientFragment)
                ?.childFragmentManager?.findFragmentByTag(tag) as? T
            found != null
        }
        return found!!
    }
}
