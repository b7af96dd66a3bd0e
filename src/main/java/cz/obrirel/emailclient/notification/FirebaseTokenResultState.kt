/*
 * Three outcomes for getting a Firebase token, starting from Unknown.
 */
package cz.obrirel.emailclient.notification

enum class FirebaseTokenResultState {
    Unknown, Success, Failure
}
