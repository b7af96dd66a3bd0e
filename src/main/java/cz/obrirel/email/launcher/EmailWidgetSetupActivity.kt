/*
 * Configures a newly placed widget by binding it to one mail account. It reads the widget id from
 * the launch extras, loads the standard inboxes in a coroutine and, based on how many there are,
 * shows a login prompt, finishes at once with the only account, or shows a list to pick from.
 * Choosing an account stores the widget's user id, user name and domain under keys suffixed with
 * the widget id, notifies all widgets and returns RESULT_OK with that id so the host keeps the
 * widget.
 */
package cz.obrirel.email.launcher

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.lifecycleScope
import cz.obrirel.emailclient.BaseActivity
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.inbox.Inbox
import kotlinx.coroutines.launch

class EmailWidgetSetupActivity : BaseActivity(), AdapterView.OnItemClickListener {

    /**
     * Falls back to 0, the value of AppWidgetManager.INVALID_APPWIDGET_ID, when the launch intent
     * carries no widget id.
     */
    private var widgetId: Int = 0

    private var accountList: ListView? = null

    private var accountAdapter: ArrayAdapter<UserWrapper>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        val extras = intent.extras
        widgetId = extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID) ?: 0

        val inboxManager = EmailClientApplication.inboxManager

        // No content view is set until the inbox list arrives, and the work is cancelled if the
        // activity is destroyed first.
        lifecycleScope.launch {
            inboxManager.getStandardInboxes().let {
                when {
                    it.isEmpty() -> setupNoAccount()
                    it.size == 1 -> setupSingleAccount(it.first())
                    else -> setupMultiAccount(it)
                }
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // Positions match the order of the inbox list given to setupMultiAccount.
        accountAdapter?.getItem(position)?.inbox?.let { setupSingleAccount(it) }
    }

    /**
     * Setup when no user account is on device yet. Shows screen with login button.
     */
    internal fun setupNoAccount() {
        setContentView(R.layout.activity_launcher_noaccount)
        // The canceled result stays in place when the login button finishes the activity, so no
        // widget is added.
        setResult(RESULT_CANCELED, Intent())

        findViewById<View>(R.id.loginButton).setOnClickListener {
            val loginIntent = Intent(this@EmailWidgetSetupActivity, EmailClientApplication.configuration.intentHandlingActivity)
            startActivity(loginIntent)
            finish()
        }
    }

    /**
     * Setup when there is multiple user accounts on devices. User have to choose account.
     */
    internal fun setupMultiAccount(inboxes: List<Inbox>) {
        setContentView(R.layout.activity_launcher_config)

        // The ArrayAdapter renders each row through UserWrapper.toString, which gives the inbox
        // email.
        accountAdapter = ArrayAdapter(this, R.layout.list_launcher_account, inboxes.map { UserWrapper(it) }).also {
            accountList = findViewById<ListView>(R.id.launcherConfigAccounts).also { list ->
                list.adapter = it
                list.onItemClickListener = this
            }
        }
    }

    /**
     * Finish setup immediately when there is only one user account on device.
     */
    internal fun setupSingleAccount(inbox: Inbox) {
        // Splits the email into the user part at index 0 and the domain at index 1; the widget
        // joins them back with "@" for its header.
        val accountData = inbox.inboxEmail.split("@")

        // apply updates the in-memory preferences at once, so the widget update triggered next
        // already sees these keys.
        getSharedPreferences("emailPreferences", Context.MODE_PRIVATE)
            .edit()
            .putInt("widget_userid_$widgetId", inbox.inboxId)
            .putString("widget_username_$widgetId", accountData[0])
            .putString("widget_domain_$widgetId", accountData[1])
            .apply()

        // Sends the reload broadcast and a forced update for every placed EmailLauncherWidget,
        // including this one.
        LauncherWidgetNotifier.createInstance().notifyWidgets(this)

        val resultValue = Intent()
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        // RESULT_OK with the widget id tells the host to keep the widget.
        setResult(RESULT_OK, resultValue)
        finish()
    }

    /**
     * Object used as ListView data unit.
     *
     * @property inbox Account inbox.
     */
    private data class UserWrapper(val inbox: Inbox) {
        override fun toString(): String {
            return inbox.inboxEmail
        }
    }

}
