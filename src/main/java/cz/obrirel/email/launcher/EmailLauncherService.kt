/*
 * Supplies the rows of a collection widget that lists one user's messages. Each factory reads the
 * user id from the "sznUserId" extra. On onDataSetChanged it blocks while it loads that user's
 * inbox and messages. getViewAt then builds one row per message, picking a dark or light layout
 * from the current theme and an unread or read variant from the message.
 */
package cz.obrirel.email.launcher

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import cz.obrirel.email.R
import cz.obrirel.email.config.EmailClientConfiguration
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.core.jni.data.NContact
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.inbox.InboxIds
import cz.obrirel.emailclient.kexts.isNotEmpty
import cz.obrirel.emailclient.kexts.items
import cz.obrirel.emailclient.kexts.putMessageId
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.emailclient.utils.date.DateFormatter
import cz.obrirel.emailclient.utils.date.IDateFormatter
import cz.obrirel.kommons.kexts.logD

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@SuppressLint("NewApi")
class EmailLauncherService : RemoteViewsService() {

    override fun onCreate() {
        super.onCreate()
        // The client is set up here because the factory's getters read the repository, inbox
        // manager and app scope from EmailClientApplication.
        EmailClientApplication.setupClient(application, EmailClientConfiguration)
    }

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return RemoteEmailListAdapter(this, intent)
    }

    inner class RemoteEmailListAdapter(
        private val context: Context,
        intent: Intent
    ) : RemoteViewsFactory {

        private val dateFormatter: IDateFormatter = DateFormatter(context)
        /**
         * A missing extra gives -1, and onDataSetChanged only loads when the id is above 0, so
         * such a widget stays empty.
         */
        val userId = intent.getIntExtra("sznUserId", -1)

        /**
         * These are getters rather than stored values, so a theme change is picked up the next
         * time a row is built.
         */
        private val themeManager
            get() = EmailClientApplication.appScope.obtain(IThemeManager::class.java, "")

        private val repository: IEmailRepository
            get() = EmailClientApplication.emailRepository

        private val inboxManager: IInboxManager
            get() = EmailClientApplication.inboxManager

        private val loadingLayoutRes: Int
            get() = if (themeManager.getTheme(context).isDark) {
                R.layout.widget_launcher_list_loading_dark
            } else {
                R.layout.widget_launcher_list_loading
            }

        private val unreadLayoutRes: Int
            get() = if (themeManager.getTheme(context).isDark) {
                R.layout.widget_launcher_list_message_unread_dark
            } else {
                R.layout.widget_launcher_list_message_unread
            }

        private val layoutRes: Int
            get() = if (themeManager.getTheme(context).isDark) {
                R.layout.widget_launcher_list_message_dark
            } else {
                R.layout.widget_launcher_list_message
            }

        /**
         * Stays null until the first successful load, and getCount reports 0 until then.
         */
        private var messages: MutableList<NMessage>? = null

        override fun getCount(): Int {
            return messages?.size ?: 0
        }

        override fun getLoadingView(): RemoteViews {
            return RemoteViews(context.packageName, loadingLayoutRes)
        }

        override fun getViewTypeCount(): Int {
            return 4
        }

        override fun getViewAt(pos: Int): RemoteViews {
            // loadingView is this factory's getLoadingView, so a missing list or an out-of-range
            // position shows a loading row instead of throwing.
            val messages = messages ?: return loadingView
            val message = messages.getOrNull(pos) ?: return loadingView
            val subject = message.subject

            return RemoteViews(
                context.packageName,
                if (message.isUnread) {
                    unreadLayoutRes
                } else {
                    layoutRes
                }
            ).apply {
                setTextViewText(
                    R.id.messageSubject,
                    if (subject.isEmpty()) {
                        getString(cz.obrirel.emailclient.R.string.emailclient_txt_no_subject)
                    } else {
                        subject
                    }
                )
                setTextViewText(
                    R.id.messageContact,
                    NContact.contactsToString(message.from.items, false)
                )
                setTextViewText(
                    R.id.messageBrief,
                    message.getAbstract().replace("""\s+""".toRegex(), " ").trim()
                )
                setTextViewText(
                    R.id.messageDate,
                    dateFormatter.formatDate(message.date.time, false)
                )
                setViewVisibility(
                    R.id.attachmentIcon,
                    if (message.attachments.isNotEmpty()) View.VISIBLE else View.GONE
                )

                // The fill-in intent is merged into the widget's click template, passing the
                // tapped message's id under "messageId".
                setOnClickFillInIntent(
                    R.id.messageListLayout,
                    Intent().apply {
                        putMessageId("messageId", message.messageId)
                    }
                )
            }
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        override fun getItemId(pos: Int): Long {
            // Uses the message's local id when the row exists, otherwise the position itself, so
            // position 3 with no message gives 3.
            return messages?.getOrNull(pos)?.messageId?.localId ?: pos.toLong()
        }

        override fun onCreate() {
        }

        override fun onDataSetChanged() {
            // The old list is emptied first, so a skipped or failed load leaves no rows rather
            // than stale ones.
            messages?.clear()

            if (userId > 0) {
                // runBlocking keeps this callback from returning until loading finishes, because
                // the widget reads the rows right after it returns. The work itself runs on the IO
                // dispatcher.
                runBlocking {
                    withContext(Dispatchers.IO) {
                        // When loading the inbox yields no value, the block returns early and the
                        // list stays empty.
                        val inbox = runBlocking {
                            inboxManager.loadInbox(InboxIds(userId)).getOrNull()
                            } ?: return@withContext

                        try {
                            val newMessages = repository.loadMessages(inbox, 0x102, -1, -1, 15, false)
                            messages = newMessages.messages.items.toMutableList()
                        } catch (e: Exception) {
                            logD("Failed to load messages.")
                        }
                    }
                }
            }
        }

        override fun onDestroy() {
        }
    }
}
