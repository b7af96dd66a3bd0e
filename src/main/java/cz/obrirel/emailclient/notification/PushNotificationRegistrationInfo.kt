/*
 * Groups an account name, activity flag, stored registration, current Firebase token and its
 * result state.
 */
package cz.obrirel.emailclient.notification

data class PushNotificationRegistrationInfo(
    val accountName:String,
    val userActive:Boolean,
    val registrationInfo: TokenRegistrationInfo,
    val firebaseToken:String,
    val firebaseTokenResultState: FirebaseTokenResultState
)
