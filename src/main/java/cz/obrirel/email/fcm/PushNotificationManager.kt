/*
 * Registers this device's Firebase messaging token with a push server for each standard inbox and
 * each of its shared inboxes, and registers again when the token changes or a day has passed.
 * checkRegistrations asks Firebase for the token and stores it and the result state in
 * PushNotificationPreferences. It then starts a loop on a private single-thread dispatcher that
 * compares each inbox's stored registration with the current token. registerToken calls the server
 * on the IO dispatcher and, only on success, writes the token and time back on Main.
 * getRegistrationInfo reports from the same preferences.
 */
package cz.obrirel.email.fcm

import android.content.Context

import com.google.firebase.messaging.FirebaseMessaging

import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.account.IAccountManager
import cz.obrirel.emailclient.errorlogger.ErrorLogger
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.inbox.InboxIds
import cz.obrirel.emailclient.notification.FirebaseTokenResultState
import cz.obrirel.emailclient.notification.IPushNotificationManager
import cz.obrirel.emailclient.notification.PushNotificationRegistrationInfo
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.kommons.kexts.logD
import cz.obrirel.kommons.kexts.logE
import cz.obrirel.kommons.kexts.logW

import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PushNotificationManager(context: Context) : IPushNotificationManager {
	companion object {
		/**
		 * One day in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000, which fits in an Int.
		 */
		private const val REGISTRATION_REFRESH = 1000 * 60 * 60 * 24
	}

	/**
	 * A getter, so the scope is looked up again on every launch rather than held.
	 */
	private val coroutineScope
		get() = EmailClientApplication.appScope.obtain(CoroutineScope::class.java, "MainScope")

	/**
	 * Gives the inbox-checking loop its own dedicated thread, created once per manager.
	 */
	private val dispatcher: CoroutineDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
	private val accountManager: IAccountManager get() = EmailClientApplication.accountManager
	internal val emailRepository get() = EmailClientApplication.appScope.obtain(IEmailRepository::class.java, "")
	internal val inboxManager get() = EmailClientApplication.inboxManager
	internal val sznPushServer get() = EmailClientApplication.sznPushServer
	internal val preferences = PushNotificationPreferences(context)

	override val firebaseToken get() = preferences.firebaseToken

	override fun checkRegistrations() {
		FirebaseMessaging.getInstance().token.addOnCompleteListener { firebaseInstanceIdTask ->
			if (!firebaseInstanceIdTask.isSuccessful) {
				// On failure the stored token is left as it was; only the state records the
				// failure.
				preferences.firebaseTokenResultState = FirebaseTokenResultState.Failure
				ErrorLogger.logException(Exception("Failed to obtain firebase instance id: ${firebaseInstanceIdTask.exception}"))
				return@addOnCompleteListener
			}

			preferences.firebaseTokenResultState = FirebaseTokenResultState.Success
			val firebaseToken = firebaseInstanceIdTask.result
			// A null result is stored as an empty string, so firebaseToken never reads null from
			// here.
			preferences.firebaseToken = firebaseToken ?: ""

			// The state stays Success even when no usable token came back; only a non-empty token
			// starts the checks.
			if (firebaseToken != null && firebaseToken.isNotEmpty()) {
				checkTokenRegistration(firebaseToken)
			} else {
				logD("Bad instance id $firebaseToken!!")
			}
		}
	}

	private fun checkTokenRegistration(
		firebaseToken: String
	) = coroutineScope.launch(dispatcher) {
		logD("Checking registrations for ${EmailClientApplication.instanceId}")

		// Repeats the caller's guard so this entry point stays correct if called directly.
		if (firebaseToken.isEmpty()) {
			logW("Do not have firebase token!")
			return@launch
		}

		for (inbox in inboxManager.getStandardInboxes()) {
			// check existing registrations
			logD("Checking registrations for token=${EmailClientApplication.instanceId}, inbox=$inbox")
			checkTokenRegistration(inbox, firebaseToken)

			// Shared inboxes are listed per standard inbox, and each gets its own stored
			// registration entry.
			val sharedInboxes =
				emailRepository.listSharedInboxes(inbox)
			for (sharedInbox in sharedInboxes) {
				logD("Checking registrations for token=${EmailClientApplication.instanceId}, shared_inbox=$sharedInbox")
				checkTokenRegistration(sharedInbox, firebaseToken)
			}
		}
	}

	internal suspend fun checkTokenRegistration(
		inboxIds: InboxIds,
		firebaseToken: String
	) {
		logD("Checking token registration for inbox: $inboxIds")
		val tokenRegistrationInfo = preferences.getTokenRegistrationInfo(inboxIds)
		val now = System.currentTimeMillis()

		// Example: with a token stored at time T, a check at T + 86,399,999 does nothing, at T +
		// 86,400,000 it refreshes, and any differing stored token registers at once.
		if (firebaseToken != tokenRegistrationInfo.registeredToken) {
			// token does not match, register it
			logD("(${inboxIds}) Firebase token is not registered - $firebaseToken != \$ registeredToken")
			registerToken(inboxIds, firebaseToken)
		} else if (now - tokenRegistrationInfo.registrationTime >= REGISTRATION_REFRESH) {
			logD("Registration refresh required for inbox: $inboxIds")
			registerToken(inboxIds, firebaseToken)
		} else {
			val tokens = "$firebaseToken == ${tokenRegistrationInfo.registeredToken}"
			logD("Firebase token is already registered for inbox: $inboxIds, tokens: $tokens")
		}
	}

	private suspend fun registerToken(
		inboxIds: InboxIds,
		firebaseToken: String
	) {
		withContext(Dispatchers.IO) {
			logD("Registering new token $firebaseToken for id: ${EmailClientApplication.instanceId}, inbox: $inboxIds")
			val clientId = EmailClientApplication.instanceId

			try {
				// A false result or an exception leaves the stored info untouched, so the next
				// check tries again.
				val success = sznPushServer.register(inboxIds, clientId, firebaseToken)
				if (success) {
					withContext(Dispatchers.Main) {
						logD("Registered token $firebaseToken for id: ${EmailClientApplication.instanceId}, inbox: $inboxIds")
						// The registration time is taken after the server call, so the refresh
						// interval counts from the confirmed registration.
						preferences.setTokenRegistrationInfo(
							inboxIds,
							firebaseToken,
							System.currentTimeMillis()
						)
					}
				} else {
					logD("Failed to register token $firebaseToken for id: ${EmailClientApplication.instanceId}, inbox: $inboxIds")
				}
			} catch (e: Exception) {
				logE("$e")
			}
		}
	}

	/**
	 * Only reads stored values and account state; it never contacts Firebase or the push server.
	 */
	override suspend fun getRegistrationInfo(inbox: Inbox): PushNotificationRegistrationInfo {
		val accountEmail = inbox.accountEmail
		val isSignedIn = accountManager.isUserSignedIn(inbox.account)
		val lastRegistration = preferences.getTokenRegistrationInfo(inbox)
		val firebaseToken = preferences.firebaseToken
		val firebaseTokenResultState = preferences.firebaseTokenResultState

		return PushNotificationRegistrationInfo(
			accountEmail,
			isSignedIn,
			lastRegistration,
			firebaseToken,
			firebaseTokenResultState
		)
	}
}
