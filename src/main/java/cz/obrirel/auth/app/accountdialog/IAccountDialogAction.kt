package cz.obrirel.auth.app.accountdialog

import androidx.annotation.DrawableRes

/**
 * An app's own entry in the account dialog, shown under the active account.
 */
interface IAccountDialogAction {
    val title: String
    @get:DrawableRes
    val icon: Int
}
