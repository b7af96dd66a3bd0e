package cz.obrirel.emailclient.preferences.generic.model

import cz.obrirel.emailclient.inbox.model.InboxAvatarModel

/**
 * One row group of the accounts screen: a standard inbox and the shared inboxes of its account.
 */
data class InboxAvatarGroupModel(
    val mainInbox: InboxAvatarModel,
    val sharedInboxes: List<InboxAvatarModel>
)
