package cz.obrirel.emailclient.menu.viewmodel

import cz.obrirel.emailclient.inbox.Inbox

/**
 * The folder selection of the menu, which drives the folder list: no inbox yet, an inbox whose
 * labels are still loading (the first label is picked once they arrive), or a chosen label.
 */
sealed class ActiveLabelState {

    abstract val inbox: Inbox?

    object NoInbox : ActiveLabelState() {
        override val inbox: Inbox? = null
    }

    data class LoadingLabels(override val inbox: Inbox) : ActiveLabelState()

    data class ActiveLabel(override val inbox: Inbox, val labelId: Int) : ActiveLabelState()

    companion object {
        /** The state before any inbox is known, as the previews name it. */
        val None: ActiveLabelState get() = NoInbox

        fun from(inbox: Inbox?, labelId: Int): ActiveLabelState =
            if (inbox == null) NoInbox else ActiveLabel(inbox, labelId)

        fun from(inbox: Inbox): ActiveLabelState = LoadingLabels(inbox)
    }
}
