package cz.obrirel.emailclient.emaildetail.data

import cz.obrirel.emailclient.core.jni.data.NContact
import cz.obrirel.emailclient.imgloading.model.IImageSource

/**
 * Sender model
 *
 * @property contact [NContact] instance
 * @property emailOnlyContact [NContact] instance without name
 * @property initials Sender's initials
 * @property avatar Sender's avatar
 */
public data class SenderModel (
    val contact: NContact,
    val emailOnlyContact: NContact,
    val initials: String,
    val avatar: IImageSource,
)
