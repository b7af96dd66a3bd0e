/*
 * Runs a remote kill-switch check each time a host activity resumes and passes the result to a
 * response handler. Resume and pause are observed through InternalCallbacks, which records the
 * current activity in mActiveActivity. Resume calls checkAppState, which either reports that the
 * last check is still fresh, starts a KillswitchTask, or waits for connectivity. The task calls
 * onResponse or onRequestFail when done. Those methods store the next check and info times through
 * KillswitchPreferences and then call the handler. Only one instance exists, created by the first
 * init call.
 */
package cz.obrirel.killswitch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;

import cz.obrirel.killswitch.model.AbstractResponse;
import cz.obrirel.killswitch.model.Info;

import java.lang.ref.WeakReference;

public class Killswitch implements KillswitchTask.IResponseListener  {

    public static final String DEFAULT_LANGUAGE = "cs";
    public static final Store DEFAULT_STORE = Store.GOOGLE;

    public enum Result {
        REQUEST_FAILED,
        INFO_CANCELLED,
        RESPONSE_RUN,
        ACTION_DIE,
        TTL_NOT_EXPIRED,
        SHOW_EVERY_NOT_EXPIRED
    }

    public enum Store {
        GOOGLE, HUAWEI;
        @Override
        public String toString() {
            // Gives the lower-case form, such as "google", which KillswitchTask sends as the store
            // query parameter.
            return name().toLowerCase();
        }
    }

    private static final String LOGTAG = "KillSwitch";

    private final Application mContext;
    private final String mAppName;
    private final String mLangauge;
    private final Store mStore;

    private InternalCallbacks mInternalCallbacks = new InternalCallbacks();

    private Activity mActiveActivity;
    private KillswitchTask mKillSwitchTask;

    /**
     * Package-visible so KillswitchTask can read it. When set, the check interval is ignored, the
     * info repeat time becomes one minute and the test base URL is used.
     */
    static boolean sForceTestEnvironment = false;
    private static Killswitch sInstance;

    private KillSwitchStateCheckFilter mStateCheckFilter;
    private KillSwitchResponseHandler mResponseHandler;

    private Killswitch(Context context, String appName, String language, Store store) {
        Log.d(LOGTAG, "Creating instance");

        // The instance is held statically, so only the application context is kept; an activity
        // context stored here would outlive its activity.
        mContext = (Application) context.getApplicationContext();

        mAppName = appName;
        mLangauge = language;
        // A null store falls back to GOOGLE. The language is passed on unchanged, even when null.
        mStore = store == null ? DEFAULT_STORE : store;

        mStateCheckFilter = new DefautKillSwitchCheckFilter();
        mResponseHandler = createDefaultResponseHandler(mContext);

        // The lifecycle callbacks registered here are what start every check. Nothing is checked
        // until an activity resumes.
        mContext.registerActivityLifecycleCallbacks(mInternalCallbacks);

        KillswitchPreferences.setAppName(context, appName);

        // A stored build version of 0 means none has been recorded. This is the case on first run
        // or after clearAll, because it is written only in onResponse.
        int storedCode = KillswitchPreferences.getBuildVersion(context);
        int versionCode = getVersionCode(context);
        // If getVersionCode failed, it returned Integer.MIN_VALUE, which is never greater than the
        // stored value, so nothing is reset.
        if (versionCode > storedCode) {
            Log.d(LOGTAG, "New version of app, reseting info");
            // Example: no code is stored yet, but an earlier reset kept old version 3, so 3 is
            // carried over. If 5 was stored and the app is now 7, all state is cleared and 5
            // becomes the old version.
            if (storedCode == 0) {
                storedCode = KillswitchPreferences.getOldBuildVersion(context);
            }
            KillswitchPreferences.clearAll(context);
            KillswitchPreferences.setOldBuildVersion(context, storedCode);
        }
    }

    public static Killswitch init(Context context, String appName) {
        return init(context, appName, DEFAULT_LANGUAGE, DEFAULT_STORE);
    }

    public static Killswitch init(Context context, String appName, Store store) {
        return init(context, appName, DEFAULT_LANGUAGE, store);
    }

    /**
     * Later calls return the existing instance and ignore their arguments, including a different
     * app name or store.
     */
    public static Killswitch init(Context context, String appName, String language, Store store) {
        if (sInstance == null) {
            sInstance = new Killswitch(context, appName, language, store);
        }
        return sInstance;
    }

    public static Killswitch init(Context context, String appName, String language, Store store, KillswitchListener listener) {
        // The listener reference is replaced even when the instance already exists, because this
        // runs before the singleton check.
        DefaultResponseHandler.sListenerReference = new WeakReference<>(listener);
        return init(context, appName, language, store);
    }

    @Deprecated
    public static Killswitch init(Context context, String appName, KillswitchListener listener) {
        DefaultResponseHandler.sListenerReference = new WeakReference<>(listener);
        return init(context, appName);
    }

    /**
     * Returns Integer.MIN_VALUE when the package lookup fails. The same value is then sent as
     * app_version.
     */
    static int getVersionCode(Context ctx) {
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Integer.MIN_VALUE;
    }

    public static int getOldVersionCode(Context ctx) {
        return KillswitchPreferences.getOldBuildVersion(ctx);
    }

    public static KillSwitchResponseHandler createDefaultResponseHandler(Context context) {
        return new DefaultResponseHandler(context);
    }

    private void checkAppState(Activity activity) {
        Log.d(LOGTAG, "Checking app state");

        // A finished task keeps its reference if onResponse returned early, but isRunning is then
        // false, so a new check can start.
        if (mKillSwitchTask != null && mKillSwitchTask.isRunning()) {
            Log.d(LOGTAG, "Check task is running, nothing to do now...");
            // Task is running at the moment, we'll wait for result
            return;
        }

        // Check for specified check interval and whether the activity should be checked
        if (System.currentTimeMillis() <= KillswitchPreferences.getNextCheck(mContext) && !sForceTestEnvironment
                || !mStateCheckFilter.canCheckAppState(activity)) {
            // The condition groups as (check still fresh and not in test mode) or (filter rejects
            // the activity). A rejected activity is therefore also reported as
            // onLastCheckNotExpired.
            if (mResponseHandler != null) {
                Log.d(LOGTAG, "Last check hasn't expired yet");
                mResponseHandler.onLastCheckNotExpired(activity);
            }
            return;
        }

        // At last, we'll perform check
        if (ConnectionChecker.isNetworkAvailable(mContext)) {
            Log.d(LOGTAG, "Starting check task");
            // Each check uses a new task. The stored mAppName, mLangauge and mStore become the app
            // parameter, the Accept-Language header and the store parameter.
            mKillSwitchTask = new KillswitchTask(this, mContext);
            mKillSwitchTask.execute(mAppName, mLangauge, mStore);
        } else {
            Log.d(LOGTAG, "Connection is not available, listening for connection changes");
            // Only one connectivity wait is registered. onConnectionAvailable removes it once
            // connectivity returns, and onActivityDeactivated removes it on pause.
            ConnectionChecker.get(mContext).addListener(mInternalCallbacks);
        }
    }

    @Override
    public void onResponse(AbstractResponse response) {
        Log.d(LOGTAG, "Response obtained");

        Activity activity = mActiveActivity;
        // If no activity is active or the filter now rejects it, the response is dropped without
        // storing the next check time. The next resume therefore checks again.
        if (activity == null || !mStateCheckFilter.canCheckAppState(activity)) {
            return;
        }

        final long now = System.currentTimeMillis();

        // Example: with a TTL of 3,600,000 ms, no request is made for one hour after now, unless
        // test mode is on.
        KillswitchPreferences.setNextCheck(mContext, now + response.getTtlInMillis());
        KillswitchPreferences.setBuildVersion(mContext, getVersionCode(mContext));

        if (response instanceof Info) {
            Info info = (Info) response;

            // Info is shown only once per showEvery period. Example: if showEvery is 86,400,000
            // ms, later responses that day go to onLastInfoNotExpired.
            if (now > KillswitchPreferences.getNextInfo(mContext)) {
                // Info should be shown
                long showEvery = sForceTestEnvironment ? 60000 : info.getShowEveryInMillis();

                KillswitchPreferences.setNextInfo(mContext, now + showEvery);
                KillswitchPreferences.setInfoJson(mContext, info.toJSON());

                if (mResponseHandler != null) {
                    mResponseHandler.onResponseObtained(activity, response);
                }
            } else {
                if (mResponseHandler != null) {
                    Log.d(LOGTAG, "Info hasn't expired yet.");
                    mResponseHandler.onLastInfoNotExpired(activity, info);
                }
            }
        } else {
            // Reset info, it may have been shown earlier
            KillswitchPreferences.setNextInfo(mContext, 0);

            // Non-Info responses are passed on every time, without a repeat limit.
            if (mResponseHandler != null) {
                mResponseHandler.onResponseObtained(activity, response);
            }
        }

        mKillSwitchTask = null;
    }

    @Override
    public void onRequestFail(Exception e) {
        Log.d(LOGTAG, "Request failed: " + e.toString());
        Activity activity = mActiveActivity;
        if (mResponseHandler != null && activity != null) {
            mResponseHandler.onResponseFailed(activity, e);
        }
        mKillSwitchTask = null;
    }

    /**
     * Keeps the current build version as the old version and clears everything else. The next
     * check time then reads 0, so the check runs at once.
     */
    public void forceAppStateCheck() {
        final int buildVersion = KillswitchPreferences.getBuildVersion(mContext);
        KillswitchPreferences.clearAll(mContext);
        KillswitchPreferences.setOldBuildVersion(mContext, buildVersion);
        Activity activity = mActiveActivity;
        if (activity != null) {
            checkAppState(activity);
        }
    }

    private void onConnectionAvailable() {
        Log.d(LOGTAG, "Connection obtained");
        ConnectionChecker.get(mContext).removeListener(mInternalCallbacks);
        Activity activity = mActiveActivity;
        if (activity != null) {
            checkAppState(activity);
        }
    }

    private void onActivityActivated(Activity activity) {
        Log.d(LOGTAG, "Activity activated: " + activity);
        mActiveActivity = activity;
        checkAppState(activity);
    }

    private void onActivityDeactivated(Activity activity) {
        Log.d(LOGTAG, "Activity deactivated: " + activity);
        mActiveActivity = null;
        ConnectionChecker.get(mContext).removeListener(mInternalCallbacks);
    }

    /**
     * A single instance serves both as the lifecycle callback and as the connectivity listener, so
     * the same object can be removed in both places.
     */
    private class InternalCallbacks implements Application.ActivityLifecycleCallbacks,
            ConnectionChecker.OnConnectionChangedListener {

        @Override
        public void onConnectionChanged(boolean connected) {
            if (connected) {
                onConnectionAvailable();
            }
        }

        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        @Override public void onActivityDestroyed(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {
            // Resuming or pausing the library's own KillswitchActivity is ignored. Its dialog
            // neither starts a new check nor clears the host activity.
            if (!(activity instanceof KillswitchActivity)) {
                onActivityActivated(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (!(activity instanceof KillswitchActivity)) {
                onActivityDeactivated(activity);
            }
        }
    }

    public static void forceTestEnvironment() {
        Killswitch.sForceTestEnvironment = true;
    }

    /**
     * A null handler is allowed; every call site checks for null before using it.
     */
    public void setResponseHandler(KillSwitchResponseHandler responseHandler) {
        mResponseHandler = responseHandler;
    }

    /**
     * The filter is called without a null check, so it must be non-null.
     */
    public void setStateCheckFilter(KillSwitchStateCheckFilter stateCheckFilter) {
        mStateCheckFilter = stateCheckFilter;
    }

    public interface KillSwitchStateCheckFilter {
        boolean canCheckAppState(Activity activity);
    }

    public interface KillSwitchResponseHandler {
        void onResponseObtained(Activity activity, AbstractResponse response);
        void onResponseFailed(Activity activity, Exception e);
        void onLastInfoNotExpired(Activity activity, Info info);
        void onLastCheckNotExpired(Activity activity);
    }
}
