/*
 * Plain holder of an app action's title and drawable icon.
 */
package cz.obrirel.auth.app.accountdialog

import androidx.annotation.DrawableRes

class AccountDialogAction(
    override val title: String,
    @DrawableRes override val icon: Int
) : IAccountDialogAction
