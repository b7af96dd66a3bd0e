/*
 * Supplies the email app's concrete settings to the shared email-client configuration: the
 * activity that handles intents, push notifications, error logging, stats, the rating prompt, the
 * auth version check, the light and dark themes and the log file source.
 */
package cz.obrirel.email.config

import cz.obrirel.auth.CheckedVersions
import cz.obrirel.auth.VersionCompatibilityCheck
import cz.obrirel.email.EmailAndroidApplication
import cz.obrirel.email.HomeActivity
import cz.obrirel.email.crashlytics.CrashlyticsLogger
import cz.obrirel.email.log.EmailLogFileProvider
import cz.obrirel.email.stats.EmailStats
import cz.obrirel.emailclient.configuration.IErrorLogger
import cz.obrirel.emailclient.configuration.ThemeConfiguration
import cz.obrirel.emailclient.notification.IPushNotificationManager
import cz.obrirel.emailclient.rating.RatingRequestConfig
import cz.obrirel.emailclient.theme.AppTheme

object EmailClientConfiguration : cz.obrirel.emailclient.configuration.EmailClientConfiguration() {

    override val intentHandlingActivity = HomeActivity::class.java

    /**
     * Read from the application on every access instead of being stored once.
     */
    override val notificationManager: IPushNotificationManager
        get() = EmailAndroidApplication.pushNotificationManager

    override val userReportEmail = "feedback@support.example"

    /**
     * Crash and error reports go through the Crashlytics logger, which filters out native
     * timeouts.
     */
    override val errorLogger: IErrorLogger = CrashlyticsLogger

    override val emailStats = EmailStats

    /**
     * Rating requests send the user to the app's store listing.
     */
    override val ratingRequestConfig = RatingRequestConfig(
            "https://play.google.com/store/apps/details?id=cz.obrirel.email"
    )

    override val sznAuthCompatibilityCheck = CheckedVersions(VersionCompatibilityCheck.V917)

    /**
     * Default theme first, dark theme second.
     */
    override val themeConfiguration: ThemeConfiguration = ThemeConfiguration(
            AppTheme.Default,
            AppTheme.Dark
    )

    override val logFileProvider: EmailLogFileProvider = EmailLogFileProvider()

}
