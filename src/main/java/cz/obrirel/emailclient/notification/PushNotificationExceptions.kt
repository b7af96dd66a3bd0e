package cz.obrirel.emailclient.notification

/**
 * Breadcrumb for the error logger: a push message has arrived.
 */
class PushNotificationReceivedException : Exception("Push notification received")

/**
 * Breadcrumb for the error logger: the push token was registered with the server.
 */
class PushTokenRegistered(token: String) : Exception("Push token registered: ${token.shortenToken()}")
