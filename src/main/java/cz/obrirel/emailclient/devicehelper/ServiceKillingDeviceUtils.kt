/*
 * Decides whether the current device is one whose system is known to kill background services, and
 * tracks in shared preferences whether the help about this has been shown. Both the boolean check
 * and the help message come from getMatchingDevice, which picks the first Device entry whose
 * manufacturer and SDK range fit the running device.
 */
package cz.obrirel.emailclient.devicehelper

import android.content.Context
import android.content.SharedPreferences
import android.os.Build

import androidx.annotation.StringRes

import cz.obrirel.emailclient.R

class ServiceKillingDeviceUtils(val context: Context) {

    companion object {

        private const val KEY_KILLING_SYSTEM_ALERTED = "killingSystemAlerted"

        /**
         * Each entry pairs a manufacturer substring with an inclusive SDK range, and an open bound
         * defaults to the Int extreme. For example, HONOR_OLD ends at N_MR1 (API 25) and HONOR_NEW
         * starts at O (API 26), so exactly one of them fits any Honor device.
         */
        enum class Device(
            val manufacturer: String,
            val minSdkVersion: Int = Int.MIN_VALUE,
            val maxSdkVersion: Int = Int.MAX_VALUE,
            @StringRes val helpTitle: Int = R.string.emailclient_service_killing_help_title,
            @StringRes val helpText: Int
        ) {
            XIAOMI("xiaomi", helpText = R.string.emailclient_service_killing_help_xiaomi),
            HONOR_OLD("honor", maxSdkVersion = Build.VERSION_CODES.N_MR1, helpText = R.string.emailclient_service_killing_help_huaweii_old),
            HONOR_NEW("honor", minSdkVersion = Build.VERSION_CODES.O, helpText = R.string.emailclient_service_killing_help_huaweii_emui_8),
            HUAWEI_OLD("huawei", maxSdkVersion = Build.VERSION_CODES.N_MR1, helpText = R.string.emailclient_service_killing_help_huaweii_old),
            HUAWEI_NEW("huawei", minSdkVersion = Build.VERSION_CODES.O, helpText = R.string.emailclient_service_killing_help_huaweii_emui_8);

            fun matchesCurrentDevice(): Boolean {
                // The check uses contains with ignoreCase rather than equality, so a manufacturer
                // string such as "HUAWEI" still matches.
                return Build.MANUFACTURER.contains(manufacturer, ignoreCase = true) &&
                        Build.VERSION.SDK_INT in minSdkVersion..maxSdkVersion
            }

        }
    }

    private val preferences: SharedPreferences =
        context.getSharedPreferences("emailPreferences", Context.MODE_PRIVATE)

    fun isCustomProcessKillManagement(): Boolean = getMatchingDevice() != null
    fun getServiceKillingHelp(): HelpMessage? =
        getMatchingDevice()?.let { HelpMessage(it.helpTitle, it.helpText) }

    /**
     * Reads false until a value is first stored; the setter uses apply, so the write is
     * asynchronous.
     */
    var hasHelpMessageBeenShown: Boolean
        get() = preferences.getBoolean(KEY_KILLING_SYSTEM_ALERTED, false)
        set(value) = preferences.edit().putBoolean(KEY_KILLING_SYSTEM_ALERTED, value).apply()

    /**
     * When several entries match, the one declared first wins.
     */
    private fun getMatchingDevice(): Device? = Device.values().firstOrNull { it.matchesCurrentDevice() }

}
