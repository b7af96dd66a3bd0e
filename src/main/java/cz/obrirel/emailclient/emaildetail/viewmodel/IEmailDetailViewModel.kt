/*
 * Defines what an email detail view model offers. A message is loaded by inbox plus either a
 * message id or header data, after which its state and connectivity are published as StateFlows.
 * The remaining calls mark, label, move, mark read or reload that message.
 */
package cz.obrirel.emailclient.emaildetail.viewmodel

import cz.obrirel.emailclient.emaildetail.model.EmailDetailState
import cz.obrirel.emailclient.core.jni.data.NLabel
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.core.jni.data.NMessageId
import cz.obrirel.emailclient.emaildetail.data.MessageHeaderData
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.kommons.mvvm.IViewModel
import kotlinx.coroutines.flow.StateFlow

interface IEmailDetailViewModel : IViewModel {

    /**
     * Nullable, like messageId and message, so callers must handle a missing value.
     */
    val inbox: Inbox?
    val messageId: NMessageId?
    val state: StateFlow<EmailDetailState>
    val isConnectedToInternet: StateFlow<Boolean>

    fun toggleMark()

    fun addLabel(label: NLabel)

    fun removeLabel(label: NLabel)

    fun moveTo(label: NLabel)

    fun setMessageRead(read: Boolean)

    fun loadEmailDetail(inbox: Inbox, messageId: NMessageId)

    /**
     * Overload that takes header data instead of a message id.
     */
    fun loadEmailDetail(inbox: Inbox, messageHeaderData: MessageHeaderData)

    val message: NMessage?

    fun reload()
}
