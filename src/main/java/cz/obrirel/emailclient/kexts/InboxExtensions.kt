package cz.obrirel.emailclient.kexts

import cz.obrirel.emailclient.inbox.Inbox

/**
 * Converts given inbox to the account inbox (customer inbox)
 */
fun Inbox.getMainInbox(): Inbox {
    // Only the account fields are copied. The inbox fields take the constructor defaults.
    return Inbox(
        accountId = accountId,
        accountEmail = accountEmail,
    )
}
