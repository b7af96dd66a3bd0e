package cz.obrirel.emailclient.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit

import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.stats.EmailStats

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Handles steps needed for permission request flow. Its users are responsible for calling [init]
 * or else the [PermissionManager] won't work properly.
 *
 * If user of [PermissionManager] wants to request permission, they have to
 * be prepared to handle result of permission request. This can be done by observing state flow
 * provided by [getPermissionStateFlow] or by using awaitable [requestPermissionIfNeeded].
 */
class PermissionManager(
    private val activityResultCaller: ActivityResultCaller,
    private val permissions: Collection<Permission>,
) {
    /**
     * Set by init. Until then, onPermissionChanged ignores results.
     */
    private var activity: Activity? = null
    private val permissionRequestLaunchers = HashMap<String, ActivityResultLauncher<String>>()
    private val callbackLock = Object()
    /**
     * Callbacks are keyed by permission id. Every waiting caller is notified by the next result,
     * then removed.
     */
    private val callbacks = HashMap<String, MutableList<(Boolean) -> Unit>>()

    init {
        // androidx requires registerForActivityResult before the caller reaches STARTED, so
        // launchers are registered at construction, not in init.
        permissions.forEach(::registerCallback)
    }

    /**
     * Initializes [PermissionManager]. This method should be called at onCreate or at the start
     * of lifecycle when relevant permission can yet be requested. Otherwise the
     * [ActivityResultLauncher.launch] (which is used internally) will just not work.
     */
    fun init(activity: Activity) {
        this.activity = activity
        permissions.forEach {
            // Seeds every state flow so observers get a non-null state without waiting for a
            // prompt.
            refreshCompletePermissionState(activity, it)
        }
    }

    /**
     * Ensures that specified permission is granted. If permission isn't granted yet
     * request is made.
     */
    suspend fun requestPermissionIfNeeded(activity: Activity, permission: Permission): Boolean =
        suspendCoroutine { cont ->
            // Request only if permission is not granted yet
            when (isGranted(activity, permission)) {
                // Already granted: nothing is launched and nothing is logged.
                true -> cont.resume(true)
                false -> {
                    // The coroutine resumes only when onPermissionChanged delivers this
                    // permission's result.
                    requestPermission(permission) { isGranted ->
                        EmailStats.logPermissionRequestResult(permission, isGranted)
                        cont.resume(isGranted)
                    }
                }
            }
        }

    private fun registerCallback(permission: Permission) {
        permissionRequestLaunchers[permission.id] =
            activityResultCaller.registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
                fun(isGranted: Boolean) {
                    onPermissionChanged(permission, isGranted)
                }
            )
    }

    private fun onPermissionChanged(permission: Permission, isGranted: Boolean) {
        // Without an activity the result is neither saved nor passed to waiting callbacks.
        val activity = activity ?: return

        // Save permission result and refresh its state
        setLastPromptState(
            activity.baseContext,
            permission,
            if (isGranted) PROMPT_RESULT_GRANTED else PROMPT_RESULT_DENIED
        )
        // Refreshing after saving lets isDenied reflect the answer just given.
        refreshCompletePermissionState(activity, permission)

        // Invoke callbacks associated with permission change
        synchronized(callbackLock) {
            // Runs and clears the list under the lock, so each callback fires at most once.
            callbacks[permission.id]?.run {
                this.forEach { it(isGranted) }
                clear()
            }
        }
    }

    /**
     * Make the standard permission request.
     *
     * @param callback gets notified about result of the permission request.
     */
    private fun requestPermission(permission: Permission, callback: ((Boolean) -> Unit)? = null) {
        val permissionRequestLauncher = permissionRequestLaunchers[permission.id]
        if (permissionRequestLauncher == null) {
            Log.d(TAG, "Permission launcher for ${permission.id} not registered!")
            return
        }

        if (callback != null) {
            // Concurrent requests for the same permission queue here and all receive the same next
            // result.
            synchronized(callbackLock) {
                callbacks[permission.id]?.apply {
                    add(callback)
                } ?: run {
                    callbacks[permission.id] = mutableListOf(callback)
                }
            }
        }

        EmailStats.logPermissionRequestShow(permission)
        permissionRequestLauncher.launch(permission.id)
    }

    companion object {
        private const val TAG = "PermissionManager"

        /**
         * Shared by every PermissionManager in the process; access goes through the synchronized
         * getMutableStateFlow.
         */
        private val stateFlows = HashMap<Permission, MutableStateFlow<PermissionState?>>()

        /**
         * Stored as Int in preferences; NONE is the default when nothing was saved.
         */
        private const val PROMPT_RESULT_NONE = -2
        private const val PROMPT_RESULT_DENIED = -1
        private const val PROMPT_RESULT_GRANTED = 0

        private data class PromptState(val result: Int, val ts: Long) {
            /**
             * Valid only when saved by the current process, since saves are stamped with initTs.
             */
            val isValid: Boolean
                get() = ts == initTs
        }

        /**
         * InitTs is used for invalidating saved states, once values which were persisted before
         * [initTs] they should be forgotten after new process is created.
         */
        private val initTs = System.currentTimeMillis()

        fun getPermissionStateFlow(permission: Permission): StateFlow<PermissionState?> {
            return getMutableStateFlow(permission)
        }

        /**
         * Returns complete [PermissionState].
         */
        fun getCompletePermissionState(
            activity: Activity,
            permission: Permission
        ): PermissionState {
            val lastPromptState = getLastPromptState(activity, permission)
            return PermissionState(
                permission = permission,
                isGranted = isGranted(activity, permission),
                canShowPrompt = canShowStandardPrompt(activity, permission),
                wasDeniedThisRun = lastPromptState.run {
                    // Only a denial recorded in this process counts; a denial from an earlier
                    // process yields false.
                    isValid && (result == PROMPT_RESULT_DENIED)
                }
            )
        }

        fun refreshCompletePermissionState(activity: Activity, permission: Permission) {
            getMutableStateFlow(permission).value =
                getCompletePermissionState(activity, permission)
        }

        private fun getLastPromptState(context: Context, permission: Permission): PromptState {
            val prefs = EmailClientApplication.getAppPreferences(context)
            // Missing keys give result NONE and ts -1, which is never valid.
            return PromptState(
                prefs.getInt("prompt_result_${permission.id}", PROMPT_RESULT_NONE),
                prefs.getLong("prompt_ts_${permission.id}", -1L)
            )
        }

        private fun setLastPromptState(context: Context, permission: Permission, result: Int) {
            Log.d(TAG, "setLastPromptState(${permission.id}, $result)")
            EmailClientApplication.getAppPreferences(context).edit {
                putInt("prompt_result_${permission.id}", result)
                // Stamped with initTs rather than the current time, so isValid can compare by
                // equality.
                putLong("prompt_ts_${permission.id}", initTs)
            }
        }

        /**
         * This method determines whether standard prompt (request) should be shown.
         * If not shown dialog asking for permission explanation should be shown.
         */
        private fun canShowStandardPrompt(activity: Activity, permission: Permission): Boolean {
            // Example: a one-time permission denied in an earlier process has ts != initTs, so the
            // prompt may be shown again. The same denial in this process returns false unless a
            // rationale is requested.
            return (Build.VERSION.SDK_INT >= permission.minApiVersion)
                    && (getLastPromptState(activity, permission).let {
                // Case - permission is not denied and there is no reason why not to request it
                it.result == PROMPT_RESULT_NONE ||
                        // Case - permission was granted once but user revoked it
                        it.result == PROMPT_RESULT_GRANTED ||
                        // Case - permission was denied and permission has 'one time only
                        // allowance' and that was invalidated (is resulted from last session)
                        (it.result == PROMPT_RESULT_DENIED
                                && permission.hasOneTimePermissionOption
                                && it.isValid.not())
            }
                    || isCustomExplanationRequired(activity, permission))
        }

        /**
         * Permissions not existing on the running API level are treated as granted.
         */
        fun isGranted(context: Context, permission: Permission): Boolean {
            // Below minApiVersion the system is not asked at all. A RuntimeException from the
            // check counts as not granted.
            return (Build.VERSION.SDK_INT < permission.minApiVersion) ||
                    try {
                        ContextCompat.checkSelfPermission(
                            context, permission.id
                        ) == PackageManager.PERMISSION_GRANTED
                    } catch (ex: RuntimeException) {
                        false
                    }
        }

        private fun isCustomExplanationRequired(
            activity: Activity,
            permission: Permission
        ): Boolean {
            // Guarded by API level so the rationale query is made only where the permission
            // exists.
            return (Build.VERSION.SDK_INT >= permission.minApiVersion) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.id)
        }

        /**
         * Locks the companion object, so concurrent callers get one flow per permission.
         * Permission is a data class, so equal values share a flow.
         */
        @Synchronized
        private fun getMutableStateFlow(permission: Permission):
                MutableStateFlow<PermissionState?> =
            stateFlows.getOrPut(permission) {
                // Stays null until the first refreshCompletePermissionState for this permission.
                MutableStateFlow(null)
            }
    }
}
