/*
 * Exposes, as observable state, avatars of inboxes listed more than once across accounts and their
 * shared inboxes.
 */
package cz.obrirel.emailclient.faq.viewmodel

import cz.obrirel.emailclient.inbox.model.InboxAvatarModel
import cz.obrirel.kommons.mvvm.IViewModel
import kotlinx.coroutines.flow.StateFlow

interface IDuplicateInboxHelpViewModel: IViewModel {

    val duplicateInboxes: StateFlow<List<InboxAvatarModel>>

}
