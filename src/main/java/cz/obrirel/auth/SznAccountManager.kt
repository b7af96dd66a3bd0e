/*
 * Keeps the accounts signed in on the device in an SQLite table, one row per user id with its
 * tokens, expiry, scopes, stored version and default flag. Managers are cached per name in the
 * companion, and the name is also the database file name. Public suspend methods read and write
 * rows on Dispatchers.IO through load, query and update, and reach the sign-in host through
 * tokenProvider. obtainAccessToken runs under tokenLock, and authorizeHttpClient calls it for
 * every request. Each change of authorization bumps authorizationChanges and tells the registered
 * callbacks, and isAuthorizationValidFlow follows that counter.
 */
package cz.obrirel.auth

import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cz.obrirel.auth.app.SznAccountActivity
import cz.obrirel.auth.app.accountdialog.ISznAccountDialogListener
import cz.obrirel.auth.app.accountdialog.SznAccountDialog
import cz.obrirel.auth.dimodule.ApplicationComponents
import cz.obrirel.auth.exception.SznAuthorizationException
import cz.obrirel.auth.exception.SznOAuthException
import cz.obrirel.auth.profile.UserProfileProvider
import cz.obrirel.auth.token.ITokenProvider
import cz.obrirel.auth.token.OAuthToken
import cz.obrirel.auth.token.ScopeCoder
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/**
 * The accounts signed in on this device, kept in the database named by the manager's name, with
 * their tokens. Tokens are obtained, refreshed and revoked through the sign-in host.
 */
class SznAccountManager private constructor(
    private val application: Application,
    private val accountManagerName: String,
    private val compatibilityCheck: CheckedVersions
) {
    /**
     * State shared by every manager: the per-name cache and the installation id provider.
     */
    companion object {
        /**
         * Used both as the cache key and as the database file name given to AccountDatabase.
         */
        internal const val DEFAULT_NAME = "accountDatabase"
        /** The version accounts are stored with. */
        internal const val ACCOUNT_VERSION = 917
        /**
         * login picks REQUEST_RELOGIN whenever accountName is non-empty, otherwise this code.
         */
        internal const val REQUEST_LOGIN = 0
        internal const val REQUEST_RELOGIN = 2
        /**
         * Carries the manager name to the sign-in activity; managerNameOf reads it back.
         */
        private const val EXTRA_MANAGER_NAME = "sznAccountManagerName"

        /**
         * Read and written only inside the synchronized getInstance.
         */
        private val instances = HashMap<String, SznAccountManager>()
        private var instanceIdProvider: IInstanceIdProvider? = null

        /** Told of failures the sign-in screens can't show. */
        var logger: Logger? = null

        /**
         * Read again on every access; without a provider it falls back to an empty id.
         */
        internal val instanceId: String get() = instanceIdProvider?.instanceId ?: ""

        fun setInstanceIdProvider(provider: IInstanceIdProvider) {
            instanceIdProvider = provider
        }

        /**
         * Uses DEFAULT_NAME.
         */
        fun getInstance(application: Application, compatibilityCheck: CheckedVersions) =
            getInstance(application, DEFAULT_NAME, compatibilityCheck)

        /**
         * One manager per name and application.
         */
        @Synchronized
        fun getInstance(application: Application, accountManagerName: String, compatibilityCheck: CheckedVersions): SznAccountManager =
            instances[accountManagerName]?.takeIf { it.application === application }
                ?: SznAccountManager(application, accountManagerName, compatibilityCheck).also {
                    // Reached only when no manager is cached for this name and application. A
                    // cached one is returned as it is, so a later compatibilityCheck is ignored.
                    // For example, if instance() runs first with an empty CheckedVersions, whose
                    // isCompatible is true for any version, that check stays. A different
                    // Application replaces the entry.
                    instances[accountManagerName] = it
                }

        /** The manager of that name, made without version checks if the app has not made it. */
        internal fun instance(context: Context, accountManagerName: String = DEFAULT_NAME) =
            getInstance(context.applicationContext as Application, accountManagerName, CheckedVersions())

        /**
         * A null intent or a missing extra both give DEFAULT_NAME.
         */
        internal fun managerNameOf(intent: Intent?) = intent?.getStringExtra(EXTRA_MANAGER_NAME) ?: DEFAULT_NAME
    }

    fun interface Logger {
        fun logError(throwable: Throwable)
    }

    /**
     * Built on first use, not when the manager is made.
     */
    internal val authorizationInfo: SznAuthorizationInfo by lazy {
        ApplicationComponents.provideAuthorizationInfo(application)
    }
    private val tokenProvider: ITokenProvider by lazy {
        // instanceId is read once, on the first token call, so a provider set after that is not
        // seen by this token provider.
        ApplicationComponents.provideTokenProvider(application, instanceId, authorizationInfo)
    }
    /**
     * SQLiteOpenHelper opens or creates the database only on the first readableDatabase or
     * writableDatabase access.
     */
    private val database = AccountDatabase(application, accountManagerName)
    /**
     * A copy-on-write list lets callbacks be added or removed while forEach runs on another
     * thread.
     */
    private val callbacks = CopyOnWriteArrayList<IAccountManagerCallbacks>()
    /**
     * A coroutine Mutex, so waiters suspend instead of blocking. Two callers with an expired token
     * refresh once: the second reloads the row after the first has stored the new token.
     */
    private val tokenLock = Mutex()

    /** Counts changes of any account's authorization; isAuthorizationValidFlow follows it. */
    internal val authorizationChanges = MutableStateFlow(0)

    fun getName(): String = accountManagerName

    fun login(activity: Activity, scopes: String) = login(activity, "", scopes)

    /**
     * Starts the sign-in screen; its result goes to the activity's onActivityResult, with request
     * code 0 for a new account and 2 for a named one.
     */
    fun login(
        activity: Activity,
        accountName: String,
        scopes: String,
        loginHint: String? = null,
        themeMode: SznAccountActivity.ThemeMode = SznAccountActivity.ThemeMode.Light
    ) {
        // authAccount is the account name, else the login hint, else an empty string.
        val intent = Intent(activity, SznAccountActivity::class.java)
            .putExtra("authAccount", accountName.ifEmpty { loginHint ?: "" })
            .putExtra("sznScopes", scopes)
            .putExtra("language", Locale.getDefault().language)
            .putExtra(EXTRA_MANAGER_NAME, accountManagerName)
            .putExtra(SznAccountActivity.EXTRA_THEME_MODE, themeMode.name)
        activity.startActivityForResult(intent, if (accountName.isEmpty()) REQUEST_LOGIN else REQUEST_RELOGIN)
    }

    fun addAccountManagerCallbacks(callbacks: IAccountManagerCallbacks) {
        this.callbacks.add(callbacks)
    }

    fun removeAccountManagerCallbacks(callbacks: IAccountManagerCallbacks) {
        this.callbacks.remove(callbacks)
    }

    suspend fun getAccounts(): List<SznUser> = query(null).map { it.user }

    suspend fun findAccountByUserId(userId: Int): SznUser? = load(userId)?.user

    /**
     * account_name is not unique in the table, so of several rows with the name the first in name
     * order wins.
     */
    suspend fun findAccountByName(accountName: String): SznUser? =
        query("account_name = ?", accountName).firstOrNull()?.user

    /**
     * setDefaultAccount and removeAccount set the flag on one row; firstOrNull picks by name order
     * if several hold it.
     */
    suspend fun getDefaultAccount(): SznUser? = query("is_default = 1").firstOrNull()?.user

    /**
     * runCatching turns both the not-saved exception and SQL errors into a failed Result rather
     * than throwing.
     */
    suspend fun setDefaultAccount(user: SznUser): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            if (load(user.userId) == null) throw SznAuthorizationException("Account ${user.accountName} is not saved")
            // The comparison evaluates to 1 for the chosen row and 0 for every other. For example,
            // with users 7 and 9 and 9 chosen, they get 0 and 1 in a single UPDATE.
            database.writableDatabase.execSQL(
                "UPDATE accounts SET is_default = (user_id = ?)", arrayOf<Any>(user.userId)
            )
        }
    }

    /**
     * Revokes the account's tokens where the host can be reached, then forgets it. When it was the
     * default, the first account left becomes the default.
     */
    suspend fun removeAccount(user: SznUser) {
        withContext(Dispatchers.IO) {
            // This leaves only the IO block, so the counter and onAccountRemoved below still run
            // for an account that was not stored.
            val account = load(user.userId) ?: return@withContext
            // A failed revoke is only logged, so an unreachable host does not stop the account
            // from being removed here.
            account.refreshToken?.let { runCatching { tokenProvider.revokeToken(it) }.onFailure { logger?.logError(it) } }
            val db = database.writableDatabase
            db.delete("accounts", "user_id = ?", arrayOf(user.userId.toString()))
            // The new default is the first remaining account by name. When none remains, the
            // subquery gives NULL and no row is updated.
            if (account.isDefault) {
                db.execSQL("UPDATE accounts SET is_default = 1 WHERE user_id = " +
                    "(SELECT user_id FROM accounts ORDER BY account_name LIMIT 1)")
            }
        }
        // Runs after the IO block, back on the caller's context.
        authorizationChanges.update { it + 1 }
        callbacks.forEach { it.onAccountRemoved(user) }
    }

    /**
     * The stored access token while it is valid and holds the scopes; else a new one obtained with
     * the refresh token. A refresh token the host refuses leaves the account unauthorized.
     */
    suspend fun obtainAccessToken(user: SznUser, scopes: String): String = withContext(Dispatchers.IO) {
        tokenLock.withLock {
            val account = load(user.userId) ?: throw SznAuthorizationException("Account ${user.accountName} is not saved")
            // The stored token is used only strictly before expiresAt. A token stored without
            // expiry has Long.MAX_VALUE and never expires here.
            if (account.accessToken != null && account.expiresAt > System.currentTimeMillis()
                && account.holds(scopes)) {
                return@withLock account.accessToken
            }
            val refreshToken = account.refreshToken
                ?: throw SznAuthorizationException("Account ${user.accountName} is not authorized")
            val token = try {
                tokenProvider.refreshToken(refreshToken)
            } catch (e: SznOAuthException) {
                // Only InvalidGrant clears the tokens; other OAuth errors and I/O errors keep them
                // for a later retry.
                if (e.error == SznOAuthException.OAuthError.InvalidGrant) markUnauthorized(user)
                throw e
            }
            // The token is stored before the scope check, so a refreshed token with fewer scopes
            // is kept even when this call then throws.
            storeToken(token)
            // For example, asking for scopes a and b when the host grants only a throws.
            if (!ScopeCoder.decode(token.scope).containsAll(ScopeCoder.decode(scopes))) {
                throw SznAuthorizationException("Scopes $scopes are not granted to ${user.accountName}")
            }
            token.accessToken
        }
    }

    /** The stored access token while it is valid, without asking the host. */
    suspend fun peekAuthToken(user: SznUser): String? =
        load(user.userId)?.takeIf { it.expiresAt > System.currentTimeMillis() }?.accessToken

    /** Forgets the access token, so that the next one is obtained anew. */
    suspend fun invalidateAccessToken(user: SznUser) {
        // With the access token NULL, the next obtainAccessToken goes to the host with the refresh
        // token.
        update(user, ContentValues().apply { putNull("access_token") })
    }

    /** Revokes the refresh token at the host; the account stays, unauthorized. */
    suspend fun revokeAuthorization(user: SznUser) {
        withContext(Dispatchers.IO) {
            // If the revoke throws, markUnauthorized is not reached and the account keeps its
            // tokens.
            getRefreshToken(user).let { tokenProvider.revokeToken(it) }
            markUnauthorized(user)
        }
    }

    /**
     * Throws both for an unsaved account and for one without a refresh token.
     */
    suspend fun getRefreshToken(user: SznUser): String =
        load(user.userId)?.refreshToken ?: throw SznAuthorizationException("Account ${user.accountName} has no refresh token")

    /** The scopes the host holds for the account's refresh token, null when it has none. */
    suspend fun getScopes(user: SznUser): String? = withContext(Dispatchers.IO) {
        // Asks the host each time rather than reading the stored scopes column.
        load(user.userId)?.refreshToken?.let { tokenProvider.getScopes(it) }
    }

    /**
     * Stored scopes minus the listed ones; for example, stored a, b, c minus b asks the host for a
     * and c.
     */
    suspend fun removeScopes(user: SznUser, scopesToRemove: String): String =
        weaken(user) { it - ScopeCoder.decode(scopesToRemove).toSet() }

    /**
     * Keeps only the stored scopes that also appear in scopesToKeep, in their stored order.
     */
    suspend fun keepScopes(user: SznUser, scopesToKeep: String): String =
        weaken(user) { it.filter { scope -> scope in ScopeCoder.decode(scopesToKeep) } }

    suspend fun getAccountVersion(user: SznUser): Int =
        load(user.userId)?.version ?: throw SznAuthorizationException("Account ${user.accountName} is not saved")

    /** Signed in with a refresh token, stored with a version the app accepts. */
    suspend fun isAccountAuthorized(user: SznUser): Boolean =
        load(user.userId)?.let { it.refreshToken != null && compatibilityCheck.isCompatible(it.version) } ?: false

    /**
     * True with only an access token, unlike isAccountAuthorized, which needs the refresh token
     * and a compatible version.
     */
    suspend fun hasAuthorizationTokens(user: SznUser): Boolean =
        load(user.userId)?.let { it.refreshToken != null || it.accessToken != null } ?: false

    /** The advertising id of the account's profile. */
    suspend fun obtainSaid(user: SznUser): Result<String?> = runCatching {
        // An empty said becomes null; any failure, including an unsaved account, is returned as a
        // failed Result.
        UserProfileProvider.createInstance(application, accountManagerName).getUserInfo(user).said.ifEmpty { null }
    }

    /**
     * Keeps the stored token for the first request.
     */
    fun authorizeHttpClient(client: OkHttpClient, user: SznUser, scopes: String, authMethod: SznAuthMethod): OkHttpClient =
        authorizeHttpClient(client, user, scopes, authMethod, false)

    /**
     * A client that puts the account's access token on every request; with forceRefresh the token
     * stored now is dropped before the first request.
     */
    fun authorizeHttpClient(client: OkHttpClient, user: SznUser, scopes: String, authMethod: SznAuthMethod, forceRefresh: Boolean): OkHttpClient {
        // Shared by every request of the built client. getAndSet lets only the first request drop
        // the token, even when requests run at once.
        val refreshPending = AtomicBoolean(forceRefresh)
        // newBuilder leaves the given client unchanged.
        return client.newBuilder().addInterceptor { chain ->
            val token = runBlocking {
                if (refreshPending.getAndSet(false)) invalidateAccessToken(user)
                // runBlocking blocks the thread running the interceptor while the token is read or
                // refreshed; a failure propagates out of the interceptor.
                obtainAccessToken(user, scopes)
            }
            // As a when expression over the enum it must be exhaustive, so any new SznAuthMethod
            // needs a branch here.
            val request = when (authMethod) {
                // header replaces any Authorization header the caller had set.
                SznAuthMethod.Bearer -> chain.request().newBuilder().header("Authorization", "Bearer $token").build()
            }
            chain.proceed(request)
        }.build()
    }

    /**
     * Offers the account dialog when accounts are stored but none is the default; a single account
     * is chosen without asking.
     */
    fun showAccountSelectionIfNeeded(activity: AppCompatActivity, listener: ISznAccountDialogListener) {
        // lifecycleScope cancels the work when the activity is destroyed; the queries switch to
        // Dispatchers.IO themselves.
        activity.lifecycleScope.launch {
            // Once a default exists, the dialog is never offered.
            if (getDefaultAccount() != null) return@launch
            val accounts = getAccounts()
            when (accounts.size) {
                0 -> {}
                // The single account goes to the listener but is not made the default here.
                1 -> listener.onAccountSelected(accounts.first())
                else -> SznAccountDialog(activity, listener).showDialog()
            }
        }
    }

    /**
     * Keeps the account a sign-in ended with, keeping its default flag when it was stored before.
     */
    internal suspend fun saveAccount(token: OAuthToken): SznUser {
        // The account is named and identified from the token, not from the sign-in request.
        val user = SznUser(token.accountName, token.userId)
        withContext(Dispatchers.IO) {
            // A newly added account starts without the default flag.
            val isDefault = load(user.userId)?.isDefault ?: false
            // CONFLICT_REPLACE replaces the row with the same user_id, so every column is
            // rewritten. An account stored with an older version becomes ACCOUNT_VERSION again
            // after signing in.
            database.writableDatabase.insertWithOnConflict("accounts", null, ContentValues().apply {
                put("user_id", user.userId)
                put("account_name", user.accountName)
                put("access_token", token.accessToken)
                put("refresh_token", token.refreshToken)
                put("expires_at", expiresAt(token))
                put("scopes", token.scope)
                put("version", ACCOUNT_VERSION)
                // SQLite stores the Boolean as 1 or 0, which StoredAccount reads back with getInt.
                put("is_default", isDefault)
            }, SQLiteDatabase.CONFLICT_REPLACE)
        }
        // Counted after the row is written, so flow collectors reload the new state.
        authorizationChanges.update { it + 1 }
        callbacks.forEach { it.onAccountAuthorized(user) }
        return user
    }

    private suspend fun weaken(user: SznUser, change: (List<String>) -> List<String>): String = withContext(Dispatchers.IO) {
        val account = load(user.userId) ?: throw SznAuthorizationException("Account ${user.accountName} is not saved")
        val refreshToken = account.refreshToken ?: throw SznAuthorizationException("Account ${user.accountName} is not authorized")
        // The scopes the host answers with are stored and returned, not the list computed here.
        val scopes = tokenProvider.weakenToken(refreshToken, ScopeCoder.encode(change(ScopeCoder.decode(account.scopes))))
        // The access token may hold scopes the account no longer has.
        update(user, ContentValues().apply { put("scopes", scopes); putNull("access_token") })
        // The result of the IO block is returned from weaken.
        scopes
    }

    private suspend fun storeToken(token: OAuthToken) {
        update(SznUser(token.accountName, token.userId), ContentValues().apply {
            put("access_token", token.accessToken)
            // A refresh response without a refresh token keeps the stored one.
            token.refreshToken?.let { put("refresh_token", it) }
            put("expires_at", expiresAt(token))
            put("scopes", token.scope)
        })
    }

    private suspend fun markUnauthorized(user: SznUser) {
        // The row stays, so the account is still listed, but it is no longer authorized.
        update(user, ContentValues().apply { putNull("access_token"); putNull("refresh_token") })
        authorizationChanges.update { it + 1 }
        callbacks.forEach { it.onAccountUnauthorized(user) }
    }

    /**
     * expiresIn is in seconds. For example, 3600 at time t gives t + 3,600,000 ms. Zero or a
     * negative value means no expiry.
     */
    private fun expiresAt(token: OAuthToken) =
        if (token.expiresIn > 0) System.currentTimeMillis() + token.expiresIn * 1000 else Long.MAX_VALUE

    /**
     * Returns the number of rows changed; an unsaved user changes none and raises no error.
     */
    private suspend fun update(user: SznUser, values: ContentValues) = withContext(Dispatchers.IO) {
        database.writableDatabase.update("accounts", values, "user_id = ?", arrayOf(user.userId.toString()))
    }

    private suspend fun load(userId: Int): StoredAccount? = query("user_id = ?", userId.toString()).firstOrNull()

    /**
     * A null selection returns every row. Rows are sorted by account_name, and use closes the
     * cursor even when reading a row throws.
     */
    private suspend fun query(selection: String?, vararg args: String): List<StoredAccount> = withContext(Dispatchers.IO) {
        database.readableDatabase.query("accounts", null, selection, args, null, null, "account_name").use { cursor ->
            generateSequence { if (cursor.moveToNext()) StoredAccount(cursor) else null }.toList()
        }
    }

    /**
     * Reads each column by name from the cursor's current row; NULL text columns give null.
     */
    private class StoredAccount(cursor: Cursor) {
        val user = SznUser(cursor.getString(cursor.getColumnIndexOrThrow("account_name")),
            cursor.getInt(cursor.getColumnIndexOrThrow("user_id")))
        val accessToken: String? = cursor.getString(cursor.getColumnIndexOrThrow("access_token"))
        val refreshToken: String? = cursor.getString(cursor.getColumnIndexOrThrow("refresh_token"))
        val expiresAt = cursor.getLong(cursor.getColumnIndexOrThrow("expires_at"))
        val scopes: String? = cursor.getString(cursor.getColumnIndexOrThrow("scopes"))
        val version = cursor.getInt(cursor.getColumnIndexOrThrow("version"))
        val isDefault = cursor.getInt(cursor.getColumnIndexOrThrow("is_default")) != 0

        /**
         * True when every requested scope is stored. For example, stored a and b with b requested
         * passes, and a request for c fails.
         */
        fun holds(requested: String) = ScopeCoder.decode(scopes).containsAll(ScopeCoder.decode(requested))
    }

    /**
     * Schema version 1, so onUpgrade is never called with a lower stored version.
     */
    private class AccountDatabase(context: Context, name: String) : SQLiteOpenHelper(context, name, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            // user_id is the primary key, which the CONFLICT_REPLACE in saveAccount relies on to
            // keep one row per user.
            db.execSQL("CREATE TABLE accounts (user_id INTEGER PRIMARY KEY, account_name TEXT NOT NULL, " +
                "access_token TEXT, refresh_token TEXT, expires_at INTEGER NOT NULL DEFAULT 0, scopes TEXT, " +
                "version INTEGER NOT NULL, is_default INTEGER NOT NULL DEFAULT 0)")
        }

        /**
         * With only version 1, there is nothing to migrate.
         */
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }
}

/**
 * Whether the account is authorized, now and after each change of the manager's accounts.
 */
fun SznAccountManager.isAuthorizationValidFlow(user: SznUser): Flow<Boolean> =
    authorizationChanges.map { isAccountAuthorized(user) }.distinctUntilChanged()
