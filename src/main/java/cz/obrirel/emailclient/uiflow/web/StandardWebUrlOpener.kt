/*
 * Opens a URL in a themed Custom Tab when some app that can view the URL also offers a Custom Tabs
 * service, and otherwise sends a plain ACTION_VIEW intent. The tab's toolbar colors and its enter
 * and exit animations come from app resources.
 */
package cz.obrirel.emailclient.uiflow.web

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.core.content.ContextCompat
import cz.obrirel.auth.R
import cz.obrirel.emailclient.kexts.queryIntentActivitiesCompat
import cz.obrirel.emailclient.kexts.resolveServiceCompat

class StandardWebUrlOpener(private val context: Context) : IWebUrlOpener {

    override fun openWebUrl(url: String) {
        val uri = Uri.parse(url)

        val customTabIntent = CustomTabsIntent.Builder()
                .apply {
                    // toolbar color
                    setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder()
                            .setToolbarColor(
                                    ContextCompat.getColor(
                                            context, R.color.sznauth_color_background))
                            .setSecondaryToolbarColor(
                                    ContextCompat.getColor(
                                            context, R.color.sznauth_color_primary_dark))
                            .build())

                    // animations to mimic opening new activity
                    setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left)
                    // Exit animations use the platform slide resources, in the reverse direction
                    // of the start animations.
                    setExitAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                }
                .build()

        // The lookup parses the URL again; its result is only checked for being non-empty, and no
        // package from it is used.
        val customTabsPackages = getCustomTabsPackages(context, url)

        if (customTabsPackages.size > 0) {
            // The tab intent names no package, so the system still picks the handling app; the
            // list only decides whether a Custom Tab is tried.
            customTabIntent.launchUrl(context, uri)
        } else {
            // Reached when no viewing app supports Custom Tabs, for example a device whose only
            // browser lacks the service, or one with no browser at all.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            // If no app can handle the URI, startActivity throws ActivityNotFoundException, and
            // the link is then left unopened.
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // no app can view this URI
            }
        }
    }

    // Check for supported browsers for CustomTabs
    private fun getCustomTabsPackages(context: Context, url: String): ArrayList<ResolveInfo> {
        val pm = context.packageManager
        // Collects the activities able to view this URL, then keeps those whose package also
        // resolves a service for the Custom Tabs connection action; an empty list means no Custom
        // Tab support.
        val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        val resolvedActivityList = pm.queryIntentActivitiesCompat(activityIntent)
        val packagesSupportingCustomTabs: ArrayList<ResolveInfo> = ArrayList()

        for (info in resolvedActivityList) {
            val serviceIntent = Intent()
            serviceIntent.action = CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION
            // Limiting the service intent to that activity's package ties the service check to the
            // same app.
            serviceIntent.setPackage(info.activityInfo.packageName)

            if (pm.resolveServiceCompat(serviceIntent) != null) {
                packagesSupportingCustomTabs.add(info)
            }
        }

        return packagesSupportingCustomTabs
    }
}
