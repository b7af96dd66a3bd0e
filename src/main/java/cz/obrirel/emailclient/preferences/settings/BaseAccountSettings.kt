/*
 * Backs account-level settings with the SharedPreferences that EmailAppComponents.getPreferences
 * returns for the given inbox, which the BaseSettings getters and savers then use.
 */
package cz.obrirel.emailclient.preferences.settings

import android.content.Context
import android.content.SharedPreferences
import cz.obrirel.emailclient.EmailAppComponents
import cz.obrirel.emailclient.inbox.Inbox
import kotlinx.coroutines.CoroutineScope

abstract class BaseAccountSettings(
    context: Context,
    coroutineScope: CoroutineScope,
    inbox: Inbox
) : BaseSettings(coroutineScope) {

    override val preferences: SharedPreferences =
        EmailAppComponents.getPreferences(context, inbox)
}
