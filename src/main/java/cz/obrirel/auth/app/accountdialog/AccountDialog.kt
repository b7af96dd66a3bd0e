/*
 * Builds a themed Dialog around a data-bound layout and an AccountDialogViewModel kept in its own
 * store. LiveData observers on the active and other accounts launch coroutines in a MainScope;
 * these collect each account's flows into the row bindings, and each new value cancels the
 * previous job first. Every button records a DismissSource before dismissing. The dismiss listener
 * then tears down the scope, observers, binding and model, and reports that source to onDismiss.
 */
package cz.obrirel.auth.app.accountdialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.android.material.button.MaterialButton
import cz.obrirel.auth.SznAccountManager
import cz.obrirel.auth.SznUser
import cz.obrirel.auth.app.accountdialog.SznAccountUnauthorizedDialog.DismissSource
import cz.obrirel.auth.app.accountdialog.viewmodel.AccountDialogViewModel
import cz.obrirel.auth.app.accountdialog.viewmodel.AccountViewModel
import cz.obrirel.auth.databinding.DialogAccountBinding
import cz.obrirel.auth.databinding.ListAccountBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The dialog_account dialog that SznAccountDialog and SznAccountUnauthorizedDialog show: the active
 * (or preselected) account with its buttons, the other accounts to switch to, the app's actions
 * and "add account". Each button closes the dialog, then tells the listener.
 */
internal class AccountDialog(
    private val activity: AppCompatActivity,
    private val listener: ISznAccountDialogListener,
    actions: List<IAccountDialogAction>,
    theme: Int,
    preselectedAccount: SznUser?,
    private val onDismiss: (DismissSource) -> Unit = {}
) {
    private val manager = SznAccountManager.instance(activity)
    private val dialog = Dialog(activity, theme)
    // Inflates from the dialog's themed context, so rows take the dialog theme rather than the
    // activity's.
    private val inflater = LayoutInflater.from(dialog.context)
    private val binding = DialogAccountBinding.inflate(inflater)
    // A store of its own, cleared on dismiss, ends the model's coroutines with the dialog.
    private val viewModelStore = ViewModelStore()
    // preselectedAccount goes to the model; SznAccountDialog passes null,
    // SznAccountUnauthorizedDialog its user.
    private val viewModel = ViewModelProvider(viewModelStore, viewModelFactory {
        initializer { AccountDialogViewModel(activity.application, manager, preselectedAccount) }
    })[AccountDialogViewModel::class.java]
    private val scope = MainScope()
    private var activeJob: Job? = null
    private var otherJob: Job? = null
    // Stays Dismissed unless close() or the cancel listener sets it, so a dismiss() from the app
    // reports Dismissed.
    private var dismissSource = DismissSource.Dismissed

    // Null while the model has no active account; withActiveUser then ignores the click.
    private val activeUser: SznUser? get() = viewModel.activeAccount.value?.user

    init {
        binding.lifecycleOwner = activity
        binding.setViewModel(viewModel)
        dialog.setContentView(binding.root)
        // A cancel runs before the dismiss it causes, so back or an outside touch is reported as
        // Cancelled.
        dialog.setOnCancelListener { dismissSource = DismissSource.Cancelled }
        // Coroutines stop before observers are removed and the binding is unbound; onDismiss runs
        // last, after all teardown.
        dialog.setOnDismissListener {
            scope.cancel()
            viewModel.activeAccount.removeObservers(activity)
            viewModel.otherAccounts.removeObservers(activity)
            binding.unbind()
            viewModelStore.clear()
            onDismiss(dismissSource)
        }

        binding.closeButton.setOnClickListener { close(DismissSource.CloseButton) }
        // close() runs before the listener, so the dialog is gone when the listener starts a new
        // sign-in.
        binding.addAccount.setOnClickListener {
            close(DismissSource.Action)
            listener.onAddAccount()
        }
        // Both log-out buttons act alike; logOutUnauthrorizedButton is the one shown while the
        // account is not authorized.
        binding.logOutButton.setOnClickListener { withActiveUser { listener.onAccountLogOut(it) } }
        binding.logOutUnauthrorizedButton.setOnClickListener { withActiveUser { listener.onAccountLogOut(it) } }
        binding.reloginButton.setOnClickListener { withActiveUser { listener.onRelogin(it) } }
        binding.warningButton.setOnClickListener {
            close(DismissSource.Action)
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(manager.authorizationInfo.environment.host)))
        }
        actions.forEach { action ->
            binding.customAccountActions.addView(MaterialButton(dialog.context).apply {
                text = action.title
                // An icon of 0 means the button has no icon.
                if (action.icon != 0) icon = ContextCompat.getDrawable(context, action.icon)
                setOnClickListener { withActiveUser { listener.onAction(it, action) } }
            })
        }

        // Each new active account cancels the previous job, so the old account's flows stop
        // updating the shared row.
        viewModel.activeAccount.observe(activity) { account ->
            activeJob?.cancel()
            if (account != null) {
                activeJob = scope.launch {
                    bindRow(binding.activeAccount, account, withDivider = false)
                    launch {
                        // collect suspends until its flow ends, so isAuthorized is collected in a
                        // child coroutine to let hasWarning run alongside.
                        account.isAuthorized.collect { authorized ->
                            binding.activeAccountButtons.visibility = if (authorized) View.VISIBLE else View.GONE
                            binding.unauthorizedMessage.visibility = if (authorized) View.GONE else View.VISIBLE
                            binding.reloginButton.visibility = if (authorized) View.GONE else View.VISIBLE
                            binding.logOutUnauthrorizedButton.visibility = if (authorized) View.GONE else View.VISIBLE
                        }
                    }
                    account.hasWarning.collect { binding.warningButton.visibility = if (it) View.VISIBLE else View.GONE }
                }
            }
        }
        // The list is rebuilt on each value; every row but the last gets a divider, e.g. three
        // accounts give dividers at indices 0 and 1.
        viewModel.otherAccounts.observe(activity) { accounts ->
            otherJob?.cancel()
            binding.otherAccounts.removeAllViews()
            otherJob = scope.launch {
                accounts.forEachIndexed { index, account ->
                    val row = ListAccountBinding.inflate(inflater, binding.otherAccounts, true)
                    // The selection is recorded in the model before the dialog closes and the
                    // listener is told.
                    row.root.setOnClickListener {
                        viewModel.selectAccount(account.user)
                        close(DismissSource.Action)
                        listener.onAccountSelected(account.user)
                    }
                    bindRow(row, account, withDivider = index < accounts.size - 1)
                }
            }
        }
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()

    // Without an active account this does nothing and the dialog stays open.
    private fun withActiveUser(block: (SznUser) -> Unit) {
        val user = activeUser ?: return
        close(DismissSource.Action)
        block(user)
    }

    private fun close(source: DismissSource) {
        dismissSource = source
        dialog.dismiss()
    }

    /** Starts collecting the row's flows into its binding variables. */
    private fun kotlinx.coroutines.CoroutineScope.bindRow(row: ListAccountBinding, account: AccountViewModel, withDivider: Boolean) {
        row.lifecycleOwner = activity
        row.setViewModel(account)
        row.setWithDivider(withDivider)
        row.setWithOpenProfileIcon(false)
        // Each flow gets its own child of the caller's scope, so cancelling activeJob or otherJob
        // stops them all.
        launch { account.avatarUrl.collect { row.setAvatarImageUrl(it) } }
        launch { account.isAuthorized.collect { row.setIsAuthorized(it) } }
        launch { account.isPremium.collect { row.setIsPremium(it) } }
        launch { account.hasWarning.collect { row.setHasWarning(it) } }
    }
}
