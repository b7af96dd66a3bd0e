/*
 * Pairs a user with the attachment that one event refers to.
 */
package cz.obrirel.emailclient.repository.notifier

import cz.obrirel.auth.SznUser
import cz.obrirel.emailclient.core.jni.data.NAttachment

data class AttachmentNotification(val user: SznUser, val attachment: NAttachment)
