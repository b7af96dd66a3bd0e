/*
 * Shows a one-time rating dialog once the app has been created enough times and the user has
 * stayed idle on a resumed screen. Lifecycle events from the activity drive it: each create adds
 * to a launch count kept by RatingRequestSettings, resume arms a delayed coroutine and pause
 * cancels it. Callers report user interaction and PIN screen visibility, which cancel the pending
 * timer; only onPinHidden arms it again. When the timer fires with connectivity and an active
 * inbox, the dialog is shown and marked as shown, and its buttons open the store link or lead to a
 * user report.
 */
package cz.obrirel.emailclient.rating

import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.account.getInbox
import cz.obrirel.emailclient.account.notifier.IInboxNotifier
import cz.obrirel.emailclient.connectivity.IConnectivityService
import cz.obrirel.emailclient.stats.EmailStats
import cz.obrirel.emailclient.uiflow.IUiFlowController
import cz.obrirel.emailclient.utils.ContextUtils

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Rating request dialog.
 *
 *
 * The class is using the application launch count and whether the request has already been
 * shown to determine when the rating request should be made.
 *
 *
 * The dialog is triggered when all conditions are met:
 *
 *  * Rating request is enabled in the app's configuration
 *  * User has an active inbox
 *  * Device is online
 *  * Application launch count is at least 30
 *  * Rating request has not been shown yet
 *  * Mailapp is in resumed state and user has been inactive for 3 seconds
 *
 */
class RatingRequestManager(
    private val activity: AppCompatActivity,
    private val coroutineScope: LifecycleCoroutineScope,
    private val flowController: IUiFlowController,
    private val inboxNotifier: IInboxNotifier,
    private val connectivityService: IConnectivityService
) : LifecycleEventObserver {

    companion object {

        private const val MIN_LAUNCH_COUNT = 30L
        private const val RATING_DIALOG_DELAY_MS = 3000L

    }

    /**
     * Reads and writes go straight to shared preferences, so the count and the shown flag survive
     * restarts.
     */
    private val settings: RatingRequestSettings = RatingRequestSettings(activity.baseContext)
    /**
     * Holds the single pending delay coroutine; startTimer replaces it and cancelTimer stops it.
     */
    private var timerJob: Job? = null
    /**
     * No code in this class sets it back to false, so after any reported interaction startTimer
     * returns early for the rest of this manager's life.
     */
    private var userInteracted: Boolean = false
    private var waitingForPin: Boolean = false

    /**
     * Determines when rating dialog should be shown according to parameters
     * stored in [RatingRequestSettings].
     */
    private val shouldShowRequest: Boolean
        get() = (settings.launchCount >= MIN_LAUNCH_COUNT && !settings.hasRequestBeenShown)

    /**
     * The feature is on only when the app configuration carries a RatingRequestConfig, which also
     * supplies the store link.
     */
    private val ratingRequestEnabled: Boolean
        get() = EmailClientApplication.configuration.ratingRequestConfig != null

    private val storeLink: String?
        get() = EmailClientApplication.configuration.ratingRequestConfig?.storeLink


    private val isConnected: Boolean
        get() {
            return connectivityService.isConnected
        }

    /**
     * An observer added late is still brought up to the current lifecycle state, so ON_CREATE is
     * delivered and the launch count still grows.
     */
    init {
        activity.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            else -> {
            } // ignore other events

        }
    }

    /**
     * With a stored count of 29, this create raises it to 30, which meets MIN_LAUNCH_COUNT, so the
     * following resume can start the timer.
     */
    private fun onCreate() {
        incrementLaunchCount()
    }

    private fun onResume() {
        startTimer()
    }

    private fun onPause() {
        cancelTimer()
    }

    /**
     * When user interacts with the mailapp, the rating dialog should not be shown
     */
    fun onUserInteraction(debugAction: String = "") {
        userInteracted = true
        Log.d(RatingRequestManager::class.java.simpleName, "onUserInteraction($debugAction)")
        cancelTimer()
    }

    fun onPinShown() {
        Log.d(RatingRequestManager::class.java.simpleName, "onPinShown()")
        waitingForPin = true
        cancelTimer()
    }

    /**
     * launchWhenResumed defers the restart until the activity is resumed, so hiding the PIN while
     * paused does not begin a countdown that no pause would cancel.
     */
    fun onPinHidden(debugAction: String = "") {
        Log.d(RatingRequestManager::class.java.simpleName, "resetUserInteraction($debugAction)")
        waitingForPin = false
        coroutineScope.launchWhenResumed {
            startTimer()
        }
    }

    /**
     * Synchronized so that concurrent callers do not interleave the cancel-and-replace of
     * timerJob.
     */
    @Synchronized
    private fun startTimer() {
        // The stored and flag checks run before the delay starts; connectivity and the inbox are
        // checked only after it, when the dialog would actually appear.
        if (!ratingRequestEnabled || !shouldShowRequest || userInteracted || waitingForPin) {
            return
        }

        // Cancelling the old job first keeps at most one countdown alive, for example across
        // repeated resumes.
        timerJob?.cancel()
        timerJob = coroutineScope.launch {
            Log.d(RatingRequestManager::class.java.simpleName, "starting timer...")
            delay(RATING_DIALOG_DELAY_MS)
            Log.d(RatingRequestManager::class.java.simpleName, "finished timer...")
            if (isConnected && getInbox(inboxNotifier.activeInbox.value) != null) {
                showDialog()
            }
        }
    }

    private fun cancelTimer() {
        Log.d(RatingRequestManager::class.java.simpleName, "cancelTimer()")
        timerJob?.cancel()
    }

    private fun showDialog() {
        // Marking it shown before building the dialog makes shouldShowRequest false from now on,
        // whichever button is pressed.
        settings.hasRequestBeenShown = true
        EmailStats.logRatingRequestShown()

        AlertDialog.Builder(activity)
                .setTitle(
                        activity.getString(
                                R.string.emailclient_rating_request_title,
                                activity.getString(R.string.app_name)
                        )
                )
                .setMessage(R.string.emailclient_rating_request_message)
                .setPositiveButton(R.string.emailclient_rating_request_like) { _, _ ->
                    goToStore()
                }
                .setNeutralButton(R.string.emailclient_rating_request_dont_want_to_rate) { _, _ ->
                    EmailStats.logRatingRequestNoRatingClicked()
                }
                .setNegativeButton(R.string.emailclient_rating_request_dislike) { _, _ ->
                    showUserReport()
                }
                .setCancelable(false)
                .show()
    }

    private fun goToStore() {
        EmailStats.logRatingRequestLikeClicked()
        // Without a configured store link the like click is only logged.
        val storeLink = this.storeLink ?: return

        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(storeLink)
        ContextUtils.startActivity(activity, intent)
    }

    private fun showUserReport() {
        EmailStats.logRatingRequestDislikeClicked()
        // Without an active inbox the dislike click is only logged; otherwise the report flow
        // opens once the activity is resumed.
        val inbox = getInbox(inboxNotifier.activeInbox.value) ?: return
        coroutineScope.launchWhenResumed {
            flowController.openUserReport(inbox)
        }

    }

    /**
     * Reads the stored count, adds one and writes it back, returning the new value, with no
     * locking around the read and write.
     */
    private fun incrementLaunchCount(): Int {
        val launchCount = settings.launchCount + 1
        settings.launchCount = launchCount
        return launchCount
    }
}
