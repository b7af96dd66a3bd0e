/*
 * Builds the state for an account-picker dialog. On creation it loads the accounts in
 * viewModelScope, picks one as active, wraps each account in an AccountViewModel and publishes
 * them through the two LiveData fields, then sets isLoadingAccounts to false. selectAccount stores
 * the new default asynchronously and swaps the active and other entries in memory straight away.
 * Every AccountViewModel shares one UserProfileProvider and viewModelScope, so their flows end
 * when the view model is cleared.
 */
package cz.obrirel.auth.app.accountdialog.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cz.obrirel.auth.SznAccountManager
import cz.obrirel.auth.SznUser
import cz.obrirel.auth.isAuthorizationValidFlow
import cz.obrirel.auth.profile.UserProfileProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AccountDialogViewModel(
    private val context: Application,
    private val accountManager: SznAccountManager,
    preselectedAccount: SznUser?
) : AndroidViewModel(context) {

    /**
     * Holds the account chosen during init, or null when there was none; selectAccount does not
     * update it.
     */
    var initDefaultAccount: SznUser? = null

    val activeAccount: MutableLiveData<AccountViewModel?> = MutableLiveData()
    val otherAccounts: MutableLiveData<List<AccountViewModel>> = MutableLiveData()

    val isLoadingAccounts = MutableStateFlow(true)

    private val userInfoProvider =
        UserProfileProvider.createInstance(context, accountManager.getName())

    init {
        viewModelScope.launch {
            val accounts = accountManager.getAccounts()
            // The preselected account is used only if the account manager still knows it
            val preselectedAccountHasAuthorization = preselectedAccount
                ?.let { accountManager.findAccountByUserId(preselectedAccount.userId) } != null

            // Fallback order is the known preselected account, then the stored default, then the
            // first listed account. For example, a preselected account that is no longer known
            // falls through to getDefaultAccount().
            val selectedDefault = (if (preselectedAccountHasAuthorization) {
                preselectedAccount
            } else {
                (accountManager.getDefaultAccount() ?: accounts.firstOrNull())
            }).also {
                initDefaultAccount = it
            }

            // With no accounts and no default, nothing is published; loading still ends below.
            selectedDefault?.let { defaultAccount ->
                activeAccount.value = AccountViewModel(
                    defaultAccount, userInfoProvider, true,
                    accountManager.isAuthorizationValidFlow(defaultAccount),
                    viewModelScope
                )
                // Keeps the order returned by getAccounts(), whereas selectAccount re-sorts the
                // list by account name.
                otherAccounts.value =
                    accounts
                        .filter { it.userId != defaultAccount.userId }
                        .map {
                        AccountViewModel(
                            it,
                            userInfoProvider,
                            false,
                                accountManager.isAuthorizationValidFlow(it),
                            viewModelScope
                        )
                    }
            }
            // Emitted only after both LiveData values are set, so observers never see loading end
            // before the accounts are in.
            isLoadingAccounts.emit(false)
        }
    }

    /**
     * Runs only on the main thread because it assigns LiveData values directly.
     */
    fun selectAccount(user: SznUser) {
        viewModelScope.launch {
            // The stored default is changed in a coroutine, but the in-memory swap below does not
            // wait for it. A failure is only logged and leaves the swap in place.
            try {
                accountManager.setDefaultAccount(user)
            } catch (exc: Exception) {
                Log.e("AccountDialogViewModel", exc.toString())
            }
        }

        val prevActiveAccount = activeAccount.value
        // Copies the current list into a new one, so observers receive a fresh instance rather
        // than a mutated published list.
        val accounts = ArrayList<AccountViewModel>().apply {
            otherAccounts.value?.let { addAll(it) }
        }
        // If the user is not in otherAccounts (for example, the already active one), this is null,
        // so activeAccount becomes null and the previous active account joins the list.
        val newActiveAccount = accounts.find { it.user.userId == user.userId }?.also {
            accounts.remove(it)
            it.isActive.value = true
        }
        prevActiveAccount?.let {
            accounts.add(it)
            it.isActive.value = false
        }

        // Sorting puts the demoted account in its alphabetical place instead of at the end.
        accounts.sortBy { it.accountName }

        activeAccount.value = newActiveAccount
        otherAccounts.value = accounts
    }
}
