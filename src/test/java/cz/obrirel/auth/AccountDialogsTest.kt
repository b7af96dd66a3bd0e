/*
 * Drives the account dialogs under Robolectric, with a SignInHarness's account manager and a bare
 * AppCompatActivity as host. A listener subclass notes each selection, logout and relogin as a
 * verb and user id, then runs the library's default handling; the tests compare that log at the
 * end. Asynchronous loading is awaited with waitFor, and the harness is closed after every test.
 */
package cz.obrirel.auth

import android.app.Application
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.obrirel.auth.SignInHarness.Companion.waitFor
import cz.obrirel.auth.app.accountdialog.SznAccountDialog
import cz.obrirel.auth.app.accountdialog.SznAccountRemoveDialog
import cz.obrirel.auth.app.accountdialog.SznAccountUnauthorizedDialog
import cz.obrirel.auth.app.accountdialog.SznAccountUnauthorizedDialog.DismissSource
import cz.obrirel.auth.app.accountdialog.SznCommonAccountDialogListener
import cz.obrirel.auth.app.accountdialog.viewmodel.AccountDialogViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

// Needs no app client: a plain Application.
@Config(application = Application::class)
@RunWith(AndroidJUnit4::class)
class AccountDialogsTest {
    private val harness = SignInHarness()
    private val manager = harness.manager
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val calls = mutableListOf<String>()

    /** The library's own answers, each call noted. */
    private val listener = object : SznCommonAccountDialogListener(host, "r:email") {
        override fun onAccountSelected(user: SznUser) {
            calls += "selected ${user.userId}"
            super.onAccountSelected(user)
        }
        override fun onAccountLogOut(user: SznUser) {
            calls += "logout ${user.userId}"
            super.onAccountLogOut(user)
        }
        override fun onRelogin(user: SznUser) {
            calls += "relogin ${user.userId}"
            super.onRelogin(user)
        }
    }

    @After
    fun tearDown() = harness.close()

    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    @Test
    fun accountDialogSwitchesToAnotherAccountAndLogsOut() = runBlocking {
        // The expected ids follow sign-in order within a test: the first account is 7 and the
        // second is 8.
        val jan = harness.signIn("jan@obrirel.cz")
        val eva = harness.signIn("eva@obrirel.cz")
        // With jan as default, the dialog shows jan as active and eva as the only other account.
        manager.setDefaultAccount(jan)

        SznAccountDialog(host, listener).showDialog()
        val others = latestDialog().findViewById<ViewGroup>(R.id.otherAccounts)
        // Accounts load asynchronously; one child means eva's row has appeared.
        waitFor { others.childCount == 1 }
        val active = latestDialog().findViewById<View>(R.id.activeAccount)
        assertEquals("jan@obrirel.cz", active.findViewById<TextView>(R.id.accountName).text.toString())
        // Selecting eva notes "selected 8", and the default handling makes her the default
        // account.
        others.getChildAt(0).performClick()
        waitFor { manager.getDefaultAccountBlocking() == eva }

        // A fresh dialog now shows eva as active. The log-out button acts on her, leaving only
        // jan.
        SznAccountDialog(host, listener).showDialog()
        waitFor { latestDialog().findViewById<ViewGroup>(R.id.otherAccounts).childCount == 1 }
        latestDialog().findViewById<View>(R.id.logOutButton).performClick()
        waitFor { manager.getAccountsBlocking() == listOf(jan) }

        // Both calls concern eva (id 8).
        assertEquals(listOf("selected 8", "logout 8"), calls)
        // Once eva is removed, jan is the default again.
        assertEquals(jan, manager.getDefaultAccount())
    }

    @Test
    fun removeAndUnauthorizedDialogsReportWhatWasChosen() = runBlocking {
        val jan = harness.signIn("jan@obrirel.cz")
        var answers = ""
        val remove = SznAccountRemoveDialog(host, jan, listener, { answers += "yes" }, { answers += "no" })
        remove.showDialogIfNeed()
        // The remove dialog appears asynchronously, so the negative button is pressed only once an
        // AlertDialog is the latest dialog.
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Shown a second time and answered yes, which removes jan and notes "logout 7".
        remove.showDialogIfNeed()
        waitFor { latestDialog().isShowing }
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { manager.getAccountsBlocking().isEmpty() }
        // "noyes" shows that the first, negative answer removed nothing.
        assertEquals("noyes", answers)

        val eva = harness.signIn("eva@obrirel.cz")
        // A revoked account is what the unauthorized dialog is shown for.
        manager.revokeAuthorization(eva)
        val sources = mutableListOf<DismissSource>()
        SznAccountUnauthorizedDialog(host, eva, listener, R.style.SznAccountDialogTheme) { sources += it }.showDialog()
        val relogin = latestDialog().findViewById<View>(R.id.reloginButton)
        // The relogin button is shown only after loading, so the test waits for it before
        // clicking.
        waitFor { relogin.visibility == View.VISIBLE }
        relogin.performClick()
        val started = shadowOf(host).nextStartedActivityForResult
        // Relogin starts an activity for result that carries eva's account name under
        // "authAccount".
        assertEquals("eva@obrirel.cz", started.intent.getStringExtra("authAccount"))

        // A second dialog is closed with the close button, so the dismiss sources are Action and
        // then CloseButton.
        SznAccountUnauthorizedDialog(host, eva, listener, R.style.SznAccountDialogTheme) { sources += it }.showDialog()
        latestDialog().findViewById<View>(R.id.closeButton).performClick()
        waitFor { sources.size == 2 }

        assertEquals(listOf("logout 7", "relogin 8"), calls)
        assertEquals(listOf(DismissSource.Action, DismissSource.CloseButton), sources)
        // The close button leaves the latest dialog dismissed.
        assertFalse(latestDialog().isShowing)
    }

    @Test
    fun withNoAccountTheDialogStopsLoading() {
        // With nobody signed in, the model must still finish loading and leave no active account.
        val model = AccountDialogViewModel(harness.app, manager, null)
        waitFor { !model.isLoadingAccounts.value }
        assertNull(model.activeAccount.value)
    }

    /**
     * These blocking wrappers let waitFor conditions and assertions use the suspend getters as
     * plain values.
     */
    private fun SznAccountManager.getDefaultAccountBlocking() = runBlocking { getDefaultAccount() }
    private fun SznAccountManager.getAccountsBlocking() = runBlocking { getAccounts() }
}
