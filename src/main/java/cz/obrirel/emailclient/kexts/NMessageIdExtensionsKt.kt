/*
 * A message id counts as valid when localId is non-negative or remoteId is positive.
 */
package cz.obrirel.emailclient.kexts

import cz.obrirel.emailclient.core.jni.data.NMessageId

fun NMessageId.isValid(): Boolean = localId >= 0 || remoteId > 0
