/*
 * Pairs a user with the list of messages that one event concerns.
 */
package cz.obrirel.emailclient.repository.notifier

import cz.obrirel.auth.SznUser
import cz.obrirel.emailclient.core.jni.data.NMessage

data class MessageNotification(val user: SznUser, val messages: List<NMessage>)
