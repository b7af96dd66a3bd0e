/*
 * Carries out the screen's actions. Navigation goes to the UI flow controller and logout goes to
 * the account manager. The fragment supplies the coroutine scope and the context.
 */
package cz.obrirel.emailclient.loginrequest.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import cz.obrirel.auth.SznUser
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.account.IAccountManager
import cz.obrirel.emailclient.loginrequest.LoginRequestFragment
import cz.obrirel.emailclient.uiflow.IUiFlowController

import kotlinx.coroutines.launch

class LoginRequestViewActions(
    private val fragment: LoginRequestFragment,
    private val uiFlowController: IUiFlowController,
    private val accountManager: IAccountManager
) : ILoginRequestViewActions {

    override fun openLoginForm() {
        uiFlowController.openLoginForm()
    }

    override fun hideLoginRequest() {
        uiFlowController.hideLoginRequest()
    }

    override fun removeAccount(user: SznUser?) {
        // A null user means there is no account to remove, so the call is ignored.
        if (user == null) {
            return
        }

        // The logout runs in the fragment's lifecycleScope, so its coroutine is cancelled if the
        // fragment is destroyed first.
        fragment.lifecycleScope.launch {
            accountManager.logOutUser(user)
        }
    }

    override fun selectAccount() {
        uiFlowController.showAccountOptions()
    }

    override fun copyInstanceIdToClipboard(instanceId: String) {
        // requireContext throws if the fragment is not attached to a context.
        val context = fragment.requireContext()

        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "InstanceId" is only the clip label; the id itself is the copied text.
        clipboard.setPrimaryClip(ClipData.newPlainText("InstanceId", instanceId))

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ shows its own copy confirmation, so the toast is only shown
            // on older versions to avoid showing it twice.
            Toast.makeText(
                context,
                R.string.emailclient_instance_id_copied,
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
