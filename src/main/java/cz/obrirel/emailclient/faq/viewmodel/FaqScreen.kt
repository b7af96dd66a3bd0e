/*
 * Screens a FaqModel can select; DuplicateNotifications is the only entry.
 */
package cz.obrirel.emailclient.faq.viewmodel

enum class FaqScreen {
    DuplicateNotifications
}
