package cz.obrirel.emailclient.faq.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.obrirel.emailclient.account.notifier.IInboxNotifier
import cz.obrirel.emailclient.inbox.model.InboxAvatarModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class DuplicateInboxHelpViewModel(
        inboxNotifier: IInboxNotifier
) : ViewModel(), IDuplicateInboxHelpViewModel {

    override val duplicateInboxes = inboxNotifier.sharedInboxes
        .map { accountInboxes ->
            val result = mutableListOf<InboxAvatarModel>()
            // Account ids are seeded first, so a shared inbox repeating an account's own id counts
            // as a duplicate.
            val seenInboxIds = HashSet<Int>()
            // don\'t show accounts twice, even if one account can access a shared inbox of another account
            seenInboxIds.addAll(accountInboxes.keys)
            accountInboxes.values.forEach { inboxes ->
                inboxes.forEach { sharedInbox ->
                    if (!seenInboxIds.add(sharedInbox.inboxId)) {
                        // we have duplicate email, add it to result list
                        result.add(InboxAvatarModel(sharedInbox))
                    }
                }
            }
            // Example: {1: [2], 3: [1, 2]} yields inboxes 1 and 2; an id seen three times appears
            // twice.
            result
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

}
