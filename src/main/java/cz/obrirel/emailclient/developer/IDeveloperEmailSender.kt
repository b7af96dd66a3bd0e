/*
 * Declares the single operation that sends a given amount of test emails.
 */
package cz.obrirel.emailclient.developer

interface IDeveloperEmailSender {
    fun sendTestEmails(amount: Int)
}
