/*
 * Adapts the suspending SznAccountManager to callers that cannot use coroutines. Each suspending
 * call is wrapped either in runBlocking, which blocks the calling thread until the call finishes,
 * or in a Single.fromCallable whose runBlocking runs only on subscription, on whatever scheduler
 * the subscriber picks. Login, HTTP client authorization and callback registration are passed
 * straight through without blocking. Some blocking methods catch any Exception, log it and return
 * a fallback value. The rest, and every fromCallable Single, let failures propagate, the Singles
 * as onError.
 */
package cz.obrirel.auth

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient

/**
 * Wrapper class exposing SznAccountManager through blocking calls and RxJava Singles.
 */
class SznAccountManagerLegacy(context: Context,
                                   accountManagerName: String = "accountDatabase",
                                   compatibilityCheck: CheckedVersions) {

    /**
     * The delegate is obtained from getInstance with the application context, so no Activity is
     * held. The cast requires that context's applicationContext to be an Application, otherwise
     * construction throws ClassCastException.
     */
    internal val sznAccountManager = SznAccountManager.getInstance(context.applicationContext as Application,  accountManagerName, compatibilityCheck)

    constructor(context: Context, compatibilityCheck: CheckedVersions) : this(context, "accountDatabase", compatibilityCheck)

    fun login(resultActivity: Activity, scopes: String) {
        sznAccountManager.login(resultActivity, scopes)
    }

    fun login(resultActivity: Activity, accountName: String, scopes: String) {
        sznAccountManager.login(resultActivity, accountName, scopes)
    }

    fun login(resultActivity: Activity, accountName: String, scopes: String, loginHint: String?) {
        sznAccountManager.login(resultActivity, accountName, scopes, loginHint)
    }

    fun getAccounts(): List<SznUser> {
        // Blocks the current thread until the delegate returns, so calling this on a thread that
        // must stay responsive stalls it for the whole lookup.
        return runBlocking {
            try {
                sznAccountManager.getAccounts()
            } catch (e: Exception) {
                Log.e("SznAccountManagerLegacy", e.toString())
                // On failure the caller gets an empty list, which looks the same as having no
                // accounts at all.
                listOf<SznUser>()
            }
        }
    }

    fun removeAccount(user: SznUser) : Single<Boolean> {
        // Nothing runs until subscription. The Single emits true only if removeAccount returns
        // normally; any exception it throws becomes onError instead of false.
        return Single.fromCallable {
            runBlocking {
                sznAccountManager.removeAccount(user)
                true
            }
        }
    }

    fun authorizeHttpClient(client: OkHttpClient, user: SznUser, scopes: String, authMethod: SznAuthMethod) : OkHttpClient {
        return sznAccountManager.authorizeHttpClient(client, user, scopes, authMethod)
    }

    fun authorizeHttpClient(client: OkHttpClient, user: SznUser, scopes: String, authMethod: SznAuthMethod, forceRefresh: Boolean) : OkHttpClient {
        return sznAccountManager.authorizeHttpClient(client, user, scopes, authMethod, forceRefresh)
    }

    fun obtainAccessToken(user: SznUser, scopes: String): Single<String> {
        return Single.fromCallable {
            runBlocking {
                sznAccountManager.obtainAccessToken(user, scopes)
            }
        }
    }

    /**
     * Unlike obtainAccessToken, this swallows failures. A caller must treat an empty string as "no
     * token" rather than pass it on as a credential.
     */
    fun obtainAccessTokenBlocking(user: SznUser, scopes: String) : String {
        return runBlocking {
            try {
                sznAccountManager.obtainAccessToken(user, scopes)
            } catch (e: Exception) {
                Log.e("SznAccountManagerLegacy", e.toString())
                ""
            }
        }
    }

    fun peekAuthToken(user: SznUser) : String? {
        return runBlocking {
            sznAccountManager.peekAuthToken(user)
        }
    }

    fun invalidateAccessToken(user: SznUser) {
        runBlocking {
            sznAccountManager.invalidateAccessToken(user)
        }
    }

    fun revokeAuthorization(user: SznUser) : Single<Boolean> {
        return Single.fromCallable {
            runBlocking {
                sznAccountManager.revokeAuthorization(user)
                true
            }
        }
    }

    /**
     * The refresh token, like the other fromCallable results, is produced each time the Single is
     * subscribed, not cached at creation.
     */
    fun getRefreshToken(user: SznUser) : Single<String> {
        return Single.fromCallable {
            runBlocking {
                sznAccountManager.getRefreshToken(user)
            }
        }
    }

    /**
     * Returns null both when the delegate yields null and when it throws, so the two cases cannot
     * be told apart here.
     */
    fun getScopes(user: SznUser) : String? {
        return runBlocking {
            try {
                sznAccountManager.getScopes(user)
            } catch (e: Exception) {
                Log.e("SznAccountManagerLegacy", e.toString())
                null
            }
        }
    }

    fun removeScopes(user: SznUser, scopesToRemove: String) : Single<String> {
        return Single.fromCallable {
            runBlocking {
                sznAccountManager.removeScopes(user, scopesToRemove)
            }
        }
    }

    fun keepScopes(user: SznUser, scopesToKeep: String) : Single<String> {
        return Single.fromCallable {
            runBlocking {
                sznAccountManager.keepScopes(user, scopesToKeep)
            }
        }
    }

    fun checkAccountVersion(user: SznUser?, requestedScopes: String?) : Single<SznUser?> {
        return Single.just(user)
    }

    /**
     * A failure is reported as -1, outside the range of any version the delegate returns normally.
     */
    fun getAccountVersion(user: SznUser) : Int {
        return runBlocking {
            try {
                sznAccountManager.getAccountVersion(user)
            } catch (e: Exception) {
                Log.e("SznAccountManagerLegacy", e.toString())
                -1
            }
        }
    }

    /**
     * Errors are only logged, so the caller cannot learn whether the default account actually
     * changed.
     */
    fun setDefaultAccount(user: SznUser) {
        runBlocking {
            try {
                sznAccountManager.setDefaultAccount(user)
            } catch (e: Exception) {
                Log.e("SznAccountManagerLegacy", e.toString())
            }
        }
    }

    /**
     * No try here, so any exception from the delegate reaches the caller directly. The same holds
     * for the lookups and checks below.
     */
    fun getDefaultAccount() : SznUser? {
        return runBlocking {
            sznAccountManager.getDefaultAccount()
        }
    }

    fun findAccountByName(accountName: String) : SznUser? {
        return runBlocking {
            sznAccountManager.findAccountByName(accountName)
        }
    }

    fun findAccountByUserId(userId: Int) : SznUser? {
        return runBlocking {
            sznAccountManager.findAccountByUserId(userId)
        }
    }

    fun isAccountAuthorized(user: SznUser) : Boolean {
        return runBlocking {
            sznAccountManager.isAccountAuthorized(user)
        }
    }

    fun hasAuthorizationTokens(user: SznUser) : Boolean {
        return runBlocking {
            sznAccountManager.hasAuthorizationTokens(user)
        }
    }

    fun addAccountManagerCallbacks(callbacks: IAccountManagerCallbacks) {
        sznAccountManager.addAccountManagerCallbacks(callbacks)
    }

    fun removeAccountManagerCallbacks(callbacks: IAccountManagerCallbacks) {
        sznAccountManager.removeAccountManagerCallbacks(callbacks)
    }
}
