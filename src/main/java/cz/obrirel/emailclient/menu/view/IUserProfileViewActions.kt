/*
 * Declares one callback that receives the Inbox to make active.
 */
package cz.obrirel.emailclient.menu.view

import cz.obrirel.emailclient.inbox.Inbox

interface IUserProfileViewActions {

    fun setActiveInbox(inbox: Inbox)
}
