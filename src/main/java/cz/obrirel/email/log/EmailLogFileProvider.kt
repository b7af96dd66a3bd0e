/*
 * Builds a log file provider from the log_file_paths XML resource. Its authority comes from a
 * string resource, and its log folder is the user report log folder of the app-scope
 * UserReportLogManager.
 */
package cz.obrirel.email.log

import android.content.Context
import cz.obrirel.email.R
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.log.AbstractLogFileProvider
import cz.obrirel.emailclient.log.UserReportLogManager

class EmailLogFileProvider : AbstractLogFileProvider(R.xml.log_file_paths) {
    /**
     * Looked up from the app scope on every access rather than stored in a field.
     */
    private val userReportLogManager: UserReportLogManager
        get() = EmailClientApplication.appScope.obtain<UserReportLogManager>()

    override fun getAuthority(context: Context): String = context.getString(R.string.file_provider_authority)

    override suspend fun getLogFolder(context: Context) = userReportLogManager.getUserReportLogFolder()
}
