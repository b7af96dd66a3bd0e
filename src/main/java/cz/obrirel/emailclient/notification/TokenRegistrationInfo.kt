/*
 * Pairs the token that was registered with its registration time.
 */
package cz.obrirel.emailclient.notification

data class TokenRegistrationInfo(
    val registeredToken:String,
    val registrationTime:Long
)
