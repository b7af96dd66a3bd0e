package cz.obrirel.emailclient.account

import android.content.Context

import cz.obrirel.auth.SznAccountManager

interface IAccountProvider {
    val sznAccountManager: SznAccountManager
}

/**
 * Hands the signed-in accounts' manager to the account, inbox and menu data.
 */
class AccountProvider(
    private val context: Context,
    override val sznAccountManager: SznAccountManager,
) : IAccountProvider
