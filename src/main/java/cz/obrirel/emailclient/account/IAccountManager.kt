/*
 * Declares the app's account manager contract, which also receives account events as an
 * SznAccountListener. It exposes both the auth library's manager and the native one, plus account
 * queries, logout and sync setup.
 */
package cz.obrirel.emailclient.account

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData

import cz.obrirel.auth.SznAccountListener
import cz.obrirel.auth.SznAccountManager
import cz.obrirel.auth.SznUser
import cz.obrirel.auth.app.accountdialog.ISznAccountDialogListener
import cz.obrirel.emailclient.core.jni.account.NAccountManager

import kotlinx.coroutines.flow.Flow

interface IAccountManager : SznAccountListener {
    companion object {
        private const val ACCOUNT_SCOPE = "r:ucet"
        private const val EMAIL_SCOPE = "r:email"

        /**
         * Joins both scopes with a comma, giving "r:email,r:ucet"; emailAuthScopes asks for the
         * email scope alone.
         */
        const val allAuthScopes = "$EMAIL_SCOPE,$ACCOUNT_SCOPE"
        const val emailAuthScopes = EMAIL_SCOPE
    }

    val sznAccountManager: SznAccountManager
    val nativeAccountManager: NAccountManager

    suspend fun getSignedUsers(): List<SznUser>
    fun checkActiveUser()

    suspend fun setActiveUserAndInbox(user: SznUser?)
    suspend fun notifyActiveUser(user: SznUser?)
    fun isAccountInitialized(): LiveData<*>
    fun isAuthorizationValid(user: SznUser): Flow<Boolean?>

    suspend fun isUserSignedIn(user: SznUser): Boolean
    suspend fun isEmailSupported(user: SznUser): Boolean

    fun isEmailSupportedFlow(user: SznUser): Flow<Boolean>

    suspend fun logOutUser(user: SznUser)
    suspend fun getUserById(userId: Int): SznUser?

    fun showAccountUnauthorized(activity: AppCompatActivity, user: SznUser, listener: ISznAccountDialogListener)
    fun hideAccountUnauthorized()

    /**
     * Undoes the sync set up by setupAccountSync for the same user.
     */
    fun clearAccountSync(user: SznUser)
    fun setupAccountSync(user: SznUser)
}
