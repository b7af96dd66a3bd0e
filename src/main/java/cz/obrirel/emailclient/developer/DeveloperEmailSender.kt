/*
 * Sends a batch of test emails from the active inbox to that inbox's own address. The call returns
 * at once, and the work runs in a coroutine on the injected scope, switched to the IO dispatcher.
 * Each message is created as a draft through the repository, filled in, and then sent through the
 * same repository. Failures are only logged.
 */
package cz.obrirel.emailclient.developer

import android.util.Log
import cz.obrirel.emailclient.account.getInbox
import cz.obrirel.emailclient.core.jni.data.NContact
import cz.obrirel.emailclient.core.jni.data.NContactVector
import cz.obrirel.emailclient.errorlogger.ErrorLogger
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.repository.IEmailRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeveloperEmailSender(
    private val repository: IEmailRepository,
    private val coroutineScope: CoroutineScope,
    private val inboxManager: IInboxManager,
) : IDeveloperEmailSender {

    override fun sendTestEmails(amount: Int) {
        // With no active inbox, the method returns without logging or sending anything.
        val inbox =
            inboxManager
                .activeInboxState
                .value
                .getInbox()
                ?: return

        Log.d(
            "DeveloperEmailSender",
            "Sending emails: amount=$amount, account=${inbox.accountEmail}, inbox=${inbox.inboxEmail}"
        )

        coroutineScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // The range is inclusive, so amount 3 sends messages 1, 2 and 3, and zero or a
                    // negative amount sends none. Because the try wraps the whole loop, an
                    // exception stops every later message.
                    for (i in 1..amount) {
                        val message =
                            repository.createDraft(
                                inbox,
                                NContact(inbox.inboxEmail),
                                ""
                            )
                        // The recipient is the inbox's own address, so each test mail is addressed
                        // back to the inbox that sends it.
                        message.to = NContactVector.from(arrayListOf(NContact(inbox.inboxEmail)))
                        message.subject = "This is test [$i of $amount]"
                        // Each message gets a random body from the texts below, so bodies may
                        // repeat within a batch.
                        message.setBody(texts.random(), true)
                        repository.sendMessage(inbox, message)
                    }
                }
            } catch (e: Throwable) {
                ErrorLogger.logException(e)
            }
        }
    }

    companion object {
        val texts = arrayListOf(
            "Hey!",
            "Hello!",
            "Thanks!",
            "Bye",
            "Thank you for your message!",
            "See you later!",
            "The ability to speak does not make you intelligent.",
            "Try not. Do or do not. There is no try.",
            "Congratulations. You are being rescued.",
            "Sorry lady. I don’t understand frog.",
            "Let go of your hate.",
            "These aren't the droids you’re looking for.",
            "This is the way."
        )
    }

}
