/*
 * Keeps the kill-switch state in one SharedPreferences file through a lazily created static
 * instance: the next check time, next info time, the last Info as JSON, and the current and old
 * build versions. Every static accessor goes through getInstance with whatever context it is
 * given. Only the first call creates the file handle, and each setter writes asynchronously with
 * apply().
 */
package cz.obrirel.killswitch;

import android.content.Context;
import android.content.SharedPreferences;

class KillswitchPreferences {

    /**
     * Combined with mAppName to form the SharedPreferences file name when the instance is built.
     */
    private static final String PREFS_NAME = "cz.obrirel.lib_killswitch.";

    private static final String NEXT_CHECK = "next_check";
    private static final String NEXT_INFO = "next_info";
    private static final String INFO_JSON = "info_json";
    private static final String BUILD_VERSION = "build_version";
    private static final String OLD_BUILD_VERSION = "old_build_version";

    private SharedPreferences mPrefs;
    private String mAppName = "";

    private static KillswitchPreferences sInstance;

    static void setAppName(Context ctx, String appName) {
        // getInstance runs before the name is assigned, so on first use the file is opened while
        // mAppName is still "".
        getInstance(ctx).mAppName = appName;
    }

    private static KillswitchPreferences getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new KillswitchPreferences(ctx);
        }
        return sInstance;
    }

    private KillswitchPreferences(Context ctx) {
        this.mPrefs = ctx.getSharedPreferences(PREFS_NAME + mAppName, 0);
    }

    static void setNextCheck(Context ctx, long nextCheckTimestamp) {
        getInstance(ctx).mPrefs.edit().putLong(NEXT_CHECK, nextCheckTimestamp).apply();
    }

    /**
     * A default of 0 means no check time is stored, so any current time is later and a check runs.
     */
    static long getNextCheck(Context ctx) {
        return getInstance(ctx).mPrefs.getLong(NEXT_CHECK, 0);
    }

    static void setBuildVersion(Context ctx, int buildVersion) {
        getInstance(ctx).mPrefs.edit().putInt(BUILD_VERSION, buildVersion).apply();
    }

    static int getBuildVersion(Context ctx) {
        return getInstance(ctx).mPrefs.getInt(BUILD_VERSION, 0);
    }

    static void setOldBuildVersion(Context ctx, int buildVersion) {
        getInstance(ctx).mPrefs.edit().putInt(OLD_BUILD_VERSION, buildVersion).apply();
    }

    static int getOldBuildVersion(Context ctx) {
        return getInstance(ctx).mPrefs.getInt(OLD_BUILD_VERSION, 0);
    }

    static void setNextInfo(Context ctx, long nextInfoTimestamp) {
        getInstance(ctx).mPrefs.edit().putLong(NEXT_INFO, nextInfoTimestamp).apply();
    }

    static long getNextInfo(Context ctx) {
        // A default of 0 lets the first Info be shown at once; Killswitch also writes 0 to reset
        // it.
        return getInstance(ctx).mPrefs.getLong(NEXT_INFO, 0);
    }

    static void setInfoJson(Context ctx, String infoJson) {
        getInstance(ctx).mPrefs.edit().putString(INFO_JSON, infoJson).apply();
    }

    static String getInfoJson(Context ctx) {
        return getInstance(ctx).mPrefs.getString(INFO_JSON, null);
    }

    static void clearAll(Context applicationContext) {
        // Also removes OLD_BUILD_VERSION. Callers that want to keep it write it back afterwards.
        getInstance(applicationContext).mPrefs.edit().clear().apply();
    }
}
