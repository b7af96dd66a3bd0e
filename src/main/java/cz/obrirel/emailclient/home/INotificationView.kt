/*
 * Lets a view display an email notification it is handed.
 */
package cz.obrirel.emailclient.home

import cz.obrirel.emailclient.foldermessages.notification.EmailNotification

interface INotificationView {
    fun showNotification(notification: EmailNotification)
}
