/*
 * Shows message search results in a list and lets the user run or clear a query and act on several
 * results at once through a batch toolbar. createView inflates the layout and wires the list, the
 * input, the clear button and both toolbars. onBind then subscribes to the view model's results,
 * selection count, spam flag and the system-bar insets, and registers the view as a lifecycle
 * observer, which onUnbind removes again. The selection count switches between the search toolbar
 * and the edit toolbar. Batch and per-message actions read the inbox and the selection from the
 * view model and hand the work to IMessageActions, logging stats along the way.
 */
package cz.obrirel.emailclient.search.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.SystemBarsWindowInsets
import cz.obrirel.emailclient.closeKeyboard
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.databinding.FragmentSearchBinding
import cz.obrirel.emailclient.foldermessages.FolderMessagesAdapter
import cz.obrirel.emailclient.foldermessages.view.IFolderMessageActions
import cz.obrirel.emailclient.messageui.IMessageActions
import cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel
import cz.obrirel.emailclient.search.viewmodel.ISearchViewModel
import cz.obrirel.emailclient.stats.EmailStats
import cz.obrirel.emailclient.stats.IEmailStats
import cz.obrirel.emailclient.widget.SwipeLayout
import cz.obrirel.kommons.kexts.onQuerySubmited
import cz.obrirel.kommons.kexts.openKeyboard
import cz.obrirel.kommons.kexts.setVisible
import cz.obrirel.kommons.kexts.topMargin
import cz.obrirel.kommons.mvvm.DataBindingView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SearchView(private val insets: SystemBarsWindowInsets,
                 private val messageActions: IMessageActions) :
    DataBindingView<ISearchViewModel, FragmentSearchBinding, ISearchViewActions>(R.layout.fragment_search),
    IFolderMessageActions, LifecycleEventObserver {

    /**
     * Created in createView; every use goes through a safe call, so nothing fails while it is
     * still null.
     */
    private var messageAdapter: FolderMessagesAdapter? = null
    /**
     * Records which toolbar is showing, so the count observer only switches toolbars when the
     * count crosses between zero and non-zero; going from 2 to 3 only changes the title.
     */
    private var multiselectionEnabled = false

    override fun createView(
        inflater: LayoutInflater,
        viewLifecycleOwner: LifecycleOwner,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        // The base class inflates the layout; apply configures its binding and returns the same
        // root view.
        return super.createView(inflater, viewLifecycleOwner, group, bundle).apply {
            viewBinding?.apply {
                setSystemBarInsets(insets)
                messageAdapter =
                        FolderMessagesAdapter(inflater.context, this@SearchView, R.layout.list_message_search)
                searchList.adapter = messageAdapter
                searchList.layoutManager = LinearLayoutManager(root.context)
                // With change animations off, a rebound row (for example after a selection toggle)
                // is redrawn in place instead of cross-faded.
                searchList.itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
                searchList.addOnScrollListener(InternalScrollListener())
                // Swipe actions are disabled for search results
                searchList.addOnChildAttachStateChangeListener(object :
                    RecyclerView.OnChildAttachStateChangeListener {
                    override fun onChildViewAttachedToWindow(view: View) {
                        if (view is SwipeLayout) {
                            view.isSwipeActionEnabled = false
                        }
                    }

                    override fun onChildViewDetachedFromWindow(view: View) {
                    }
                })
                // The query is sent to the view model first, and then the keyboard is hidden.
                searchInput.onQuerySubmited { query ->
                    viewModel?.search(query)
                    closeKeyboard(searchInput)
                }

                clearButton.setOnClickListener {
                    // The clear button works in two stages: with text present it clears the
                    // results and the text and reopens the keyboard; pressed again on an empty
                    // field it closes the search.
                    if (searchInput.text.isEmpty()) {
                        viewActions?.closeSearch()
                    } else {
                        viewModel?.clear()
                        searchInput.setText("")
                        searchInput.openKeyboard()
                    }
                }

                editToolbar.inflateMenu(R.menu.menu_multiselection)
                editToolbar.setNavigationOnClickListener {
                    val state = lifecycleOwner?.lifecycle?.currentState
                    // Cancelling the selection only acts while the owner is at least RESUMED, so a
                    // click arriving while it is paused or stopped does nothing.
                    if (state?.isAtLeast(Lifecycle.State.RESUMED) == true) {
                        viewModel?.apply {
                            // The count is logged before deselectAll, which would otherwise empty
                            // the selection.
                            EmailStats.logBatchCancel(selectedMessages.size)
                            deselectAll()
                        }
                    }
                }

                editToolbar.setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.menu_move -> {
                            viewModel?.apply {
                                // The count is logged when the menu is tapped, before any folder
                                // is picked; the move runs only if selectFolder calls back with a
                                // folder.
                                EmailStats.logBatchMove(selectedMessages.size)
                            }
                            messageActions.selectFolder(-1) { folder ->
                                viewModel?.moveSelectedMessages(folder)
                            }
                        }
                        R.id.menu_label -> {
                            viewModel?.apply {
                                EmailStats.logBatchLabel(selectedMessages.size)
                            }
                            // One callback labels the selection and the other sets its read state,
                            // depending on what the user picks.
                            messageActions.selectLabel(null,
                                { label -> viewModel?.labelSelectedMessages(label) },
                                { read -> viewModel?.setMessagesRead(read) })
                        }
                        R.id.menu_trash -> {
                            viewModel?.apply {
                                val from = inbox
                                val messages = selectedMessages
                                // Trashing needs both an inbox and a non-empty selection; without
                                // them the selection is just cleared.
                                if (from != null && messages.isNotEmpty()) {
                                    EmailStats.logBatchDelete(messages.size)
                                    // deselectAll is passed as the completion callback, so the
                                    // selection stays until moveToTrashOrDelete invokes it.
                                    messageActions.moveToTrashOrDelete(
                                        from,
                                        messages
                                    ) { deselectAll() }
                                } else {
                                    deselectAll()
                                }
                            }
                        }
                        R.id.menu_is_spam -> {
                            viewModel?.apply {
                                val from = inbox
                                val messages = selectedMessages
                                if (from != null && messages.isNotEmpty()) {
                                    EmailStats.logBatchSpam(messages.size)
                                    // The callback only logs that the dialog was confirmed; the
                                    // selection is cleared right after this call without waiting
                                    // for it.
                                    messageActions.setSpam(from, messages, true, {
                                        EmailStats.logBatchSpamDialogConfirmed()
                                    })
                                }
                                deselectAll()
                            }
                        }
                        R.id.menu_is_not_spam -> {
                            viewModel?.apply {
                                val from = inbox
                                val messages = selectedMessages
                                if (from != null && messages.isNotEmpty()) {
                                    messageActions.setSpam(from, messages, false)
                                }
                                deselectAll()
                            }
                        }
                    }
                    // Returning true marks every menu click as handled, including ids that match
                    // no branch.
                    true
                }
            }
        }
    }

    override fun onBind(
        viewModel: ISearchViewModel,
        actions: ISearchViewActions?,
        lifecycleOwner: LifecycleOwner
    ) {
        super.onBind(viewModel, actions, lifecycleOwner)

        viewModel.messages.observeBy {
            // A null emission is ignored, so the list keeps its previous contents.
            it?.also { messageAdapter?.set(it) }
        }

        viewModel.selectedMessageCount.observeBy { count ->
            count?.apply {
                if (count == 0 && multiselectionEnabled) {
                    disableMultiselection()
                } else if (count > 0 && !multiselectionEnabled) {
                    enableMultiseletion()
                }
                viewBinding?.editToolbar?.title = count.toString()
            }
        }

        // The spam flag decides which of the two spam menu items is offered.
        viewModel.isSpam.observeBy(::toggleSpamOption)

        // The base margin is read once at bind time, so each inset emission sets the margin from
        // the base rather than adding to it: with a base of 8 and insets 24 then 30, the margin
        // becomes 32 and then 38, not 62.
        val defaultMargin = viewBinding?.searchToolbar?.topMargin ?: 0
        insets.insetsFlow.onEach {
            viewBinding?.searchToolbar?.apply {
                topMargin = defaultMargin + it.top
            }
        }.launchIn(lifecycleOwner.lifecycleScope)

        // Registered here so onStateChanged receives stop events; onUnbind removes it before
        // calling the base class.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onUnbind(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.removeObserver(this)
        super.onUnbind(lifecycleOwner)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_STOP) {
            // On ON_STOP the keyboard is hidden through the root view, so it does not stay open
            // over the next screen.
            viewBinding?.root?.rootView?.let {
                closeKeyboard(it)
            }
        }
    }

    override fun toggleMessageSelection(message: MessageViewModel) {
        // The row's flag is flipped first, and its new value is then reported by message id, which
        // updates the selection count that drives the toolbars.
        message.isSelected.set(!message.isSelected.get())
        viewModel?.setMessageSelected(message.message.messageId, message.isSelected.get())
    }

    override fun open(message: NMessage) {
        // Opening is ignored while the view model has no inbox; otherwise the open is logged with
        // the Search source before the message is shown.
        viewModel?.inbox?.let { inbox ->
            EmailStats.logOpenMessage(inbox, message.folderId, message.isRead,
                IEmailStats.ViewSource.Search)
            messageActions.open(inbox, message)
        }
    }

    override fun toggleMark(message: NMessage) {
        messageActions.toggleMark(message)
    }

    override fun delete(message: NMessage) {
        // Deleting a single message is likewise a no-op while the inbox is null.
        viewModel?.inbox?.let { inbox ->
            messageActions.moveToTrashOrDelete(inbox, message)
        }
    }

    private fun enableMultiseletion() {
        multiselectionEnabled = true
        viewBinding?.apply {
            searchToolbar.setVisible(false)
            editToolbar.setVisible(true)
        }
    }

    private fun disableMultiselection() {
        multiselectionEnabled = false
        viewBinding?.apply {
            searchToolbar.setVisible(true)
            editToolbar.setVisible(false)
        }
    }

    private fun toggleSpamOption(isSpam: Boolean?) {
        viewBinding?.editToolbar?.menu?.apply {
            // A null flag counts as not spam: "is spam" is shown and "is not spam" is hidden.
            findItem(R.id.menu_is_spam).isVisible = isSpam != true
            findItem(R.id.menu_is_not_spam).isVisible = isSpam == true
        }
    }

    private inner class InternalScrollListener : RecyclerView.OnScrollListener() {
        private var state: Int = 0

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            this.state = newState
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The cast relies on the LinearLayoutManager set in createView.
            val mgr = recyclerView.layoutManager as LinearLayoutManager
            // Load more results when nearing the end of the list
            if (mgr.findLastVisibleItemPosition() + 4 > mgr.itemCount) {
                // The check runs on every scroll callback, so loadMore is called again for each
                // scroll event near the end. With 20 items, a last visible position of 16 gives 20
                // > 20 (no load), while 17 gives 21 > 20 (load).
                viewModel?.loadMore()
            }
        }

    }
}
