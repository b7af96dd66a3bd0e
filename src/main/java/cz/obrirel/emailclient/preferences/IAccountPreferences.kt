package cz.obrirel.emailclient.preferences

import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.preferences.data.Signature

/**
 * Interface for reading and saving account specific preferences.
 */
interface IAccountPreferences {

    /**
     * Signatures are kept per inbox. loadSignature cannot return null, so it must give a value
     * even before any save.
     */
    fun saveSignature(inbox: Inbox, signature: Signature)

    fun loadSignature(inbox: Inbox): Signature
}
