/*
 * Pairs a user with the list of labels that one event concerns.
 */
package cz.obrirel.emailclient.repository.notifier

import cz.obrirel.auth.SznUser
import cz.obrirel.emailclient.core.jni.data.NLabel

data class LabelNotification(val user: SznUser, val labels: List<NLabel>)
