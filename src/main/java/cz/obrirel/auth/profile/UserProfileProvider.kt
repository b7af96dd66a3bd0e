package cz.obrirel.auth.profile

import android.content.Context
import cz.obrirel.auth.SznAccountManager
import cz.obrirel.auth.SznUser
import cz.obrirel.auth.dimodule.ApplicationComponents
import cz.obrirel.auth.exception.SznAuthorizationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * The profiles of the accounts of one SznAccountManager: read from the sign-in host with the
 * account's token, and kept on the device so that the last one is at hand offline.
 */
class UserProfileProvider private constructor(
    private val context: Context,
    private val accountManagerName: String
) {
    companion object {
        private const val PROFILE_SCOPE = "r:ucet"

        fun createInstance(context: Context, accountManagerName: String = SznAccountManager.DEFAULT_NAME) =
            UserProfileProvider(context.applicationContext, accountManagerName)
    }

    private val accountManager get() = SznAccountManager.instance(context, accountManagerName)

    private val preferences
        get() = context.getSharedPreferences("sznUserProfiles_$accountManagerName", Context.MODE_PRIVATE)

    fun getCachedUserInfo(user: SznUser): UserInfo? =
        preferences.getString(user.userId.toString(), null)
            ?.let { runCatching { UserInfo.fromJson(user, it) }.getOrNull() }

    /**
     * Fetches the profile from the host and keeps it.
     */
    suspend fun getUserInfo(user: SznUser): UserInfo = withContext(Dispatchers.IO) {
        val token = accountManager.obtainAccessToken(user, PROFILE_SCOPE)
        val request = Request.Builder()
            .url(accountManager.authorizationInfo.environment.host + "/api/v1/user")
            .header("Authorization", "Bearer $token")
            .build()
        val text = ApplicationComponents.provideHttpClient(context, SznAccountManager.instanceId)
            .newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw SznAuthorizationException("Profile: HTTP ${response.code}")
                response.body?.string().orEmpty()
            }
        UserInfo.fromJson(user, text).also {
            preferences.edit().putString(user.userId.toString(), text).apply()
        }
    }

    /**
     * The kept profile first (null if none), then the fresh one when the host answers.
     */
    fun obtainUserInfo(user: SznUser): Flow<UserInfo?> = flow {
        emit(getCachedUserInfo(user))
        val fresh = try {
            getUserInfo(user)
        } catch (e: Exception) {
            SznAccountManager.logger?.logError(e)
            null
        }
        if (fresh != null) emit(fresh)
    }

    fun obtainUserAvatarUrl(user: SznUser): Flow<String> = obtainUserInfo(user).map { it?.avatarUrl ?: "" }
}
