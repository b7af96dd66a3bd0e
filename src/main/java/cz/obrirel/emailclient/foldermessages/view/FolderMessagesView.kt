/*
 * An Android view that lists one folder's messages in a RecyclerView and turns view-model state
 * into UI. createView builds the adapter, the list listeners and both toolbars once per view.
 * onBind then wires the view-model observers, the guarded open action and a coroutine that
 * collects notifications, and onUnbind releases them, so binding must follow view creation. The
 * count of selected messages switches between the normal toolbar and the edit toolbar, whose menu
 * items run bulk actions on the selection through messageActions. An inner scroll listener
 * forwards scroll state to the app-wide listener, closes open swipe actions on drag and asks for
 * more messages near the end of the list.
 */
package cz.obrirel.emailclient.foldermessages.view

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.SystemBarsWindowInsets
import cz.obrirel.emailclient.app.AppScrollListenerProperty
import cz.obrirel.emailclient.app.EmailAppView
import cz.obrirel.emailclient.app.ScrollState
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.databinding.FragmentFolderMessagesBinding
import cz.obrirel.emailclient.foldermessages.FolderMessagesAdapter
import cz.obrirel.emailclient.foldermessages.notification.EmailNotification
import cz.obrirel.emailclient.messageui.viewmodel.IMessageListItemViewModel
import cz.obrirel.emailclient.foldermessages.viewmodel.IFolderMessagesViewModel
import cz.obrirel.emailclient.home.BottomOffset
import cz.obrirel.emailclient.home.INotificationView
import cz.obrirel.emailclient.kexts.addCustomMenuItems
import cz.obrirel.emailclient.menu.MenuItemClickListenerProperty
import cz.obrirel.emailclient.messageui.IMessageActions
import cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel
import cz.obrirel.emailclient.stats.EmailStats
import cz.obrirel.emailclient.stats.IEmailStats
import cz.obrirel.emailclient.widget.SwipeLayout
import cz.obrirel.kommons.app.GuardedAction
import cz.obrirel.kommons.app.LifecycleGuardedAction
import cz.obrirel.kommons.kexts.getChildren
import cz.obrirel.kommons.kexts.setVisible
import cz.obrirel.kommons.mvvm.DataBindingView

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * View listing messages of a folder.
 * Supports swipe actions on single messages and bulk actions on selected messages.
 *
 */
class FolderMessagesView(internal val messageActions:               IMessageActions,
                         private val notificationView:              INotificationView,
                         private val scrollListenerProperty:        AppScrollListenerProperty,
                         private val menuClickListenerProperty:     MenuItemClickListenerProperty,
                         private val bottomOffset:                  BottomOffset,
                         private val insets:                        SystemBarsWindowInsets)
    : DataBindingView<IFolderMessagesViewModel, FragmentFolderMessagesBinding, IFolderMessagesViewActions>(R.layout.fragment_folder_messages),
      IFolderMessagesView, IFolderMessageActions, SwipeLayout.OnSwipeActionListener {

    /**
     * Created in createView; stays null until a view exists, so showMessages does nothing to the
     * list before that.
     */
    private var messageAdapter:             FolderMessagesAdapter? = null
    private val scrollListener =            InternalScrollListener()
    /**
     * Set in onBind and cleared in onUnbind, so open() does nothing while the view is unbound.
     */
    private var openMessageAction:          GuardedAction<NMessage>? = null
    /**
     * Mirrors whether the edit toolbar is showing, so toolbars are swapped only when the selection
     * count moves between zero and non-zero.
     */
    private var multiSelectionEnabled =     false
    /**
     * Job of the notification collector started in onBind; kept so onUnbind can cancel it.
     */
    private var notificationJob:            Job? = null
    /**
     * Kept so the dialog can be dismissed when the folder action ends or when the view is unbound.
     */
    private var progressDialog:             ProgressDialog? = null
    override val scrollViewId:              EmailAppView = EmailAppView.FolderMessages
    /**
     * Read from the application configuration on every access rather than cached.
     */
    private val customMenuItems
        get() =     EmailClientApplication.configuration.getToolbarMenuItems(scrollViewId)


    override fun createView(inflater:          LayoutInflater,
                            viewLifecycleOwner: LifecycleOwner,
                            container:         ViewGroup?,
                            savedInstanceState: Bundle?): View {
        return super.createView(inflater, viewLifecycleOwner, container, savedInstanceState).also {
            viewBinding?.apply {
                messageAdapter = FolderMessagesAdapter(inflater.context, this@FolderMessagesView, R.layout.list_message)
                // A newly created view starts with the normal toolbar, so the flag is reset to
                // match it.
                multiSelectionEnabled = false
                messageList.adapter = messageAdapter

                // With change animations off, an updated row is redrawn in place instead of
                // crossfading between old and new holders.
                messageList.itemAnimator = DefaultItemAnimator().apply {
                    supportsChangeAnimations = false
                }
                messageList.addOnScrollListener(scrollListener)
                messageList.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                    override fun onChildViewAttachedToWindow(view: View) {
                        if (view is SwipeLayout) {
                            // Swipe is enabled only if the view model supports trashing and
                            // defaults to false when nothing is bound. It is read at attach time,
                            // so a later change reaches only rows attached afterwards.
                            view.isSwipeActionEnabled = viewModel?.isTrashMessageActionSupported?.value ?: false
                            view.swipeActionListener = this@FolderMessagesView
                        }
                    }

                    // Clearing the listener on detach stops rows that have left the window from
                    // calling back into this view.
                    override fun onChildViewDetachedFromWindow(view: View) {
                        (view as? SwipeLayout)?.swipeActionListener = null
                    }
                })
                // scroll to the top when items are inserted at the start while the list is near the top
                messageList.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    // Only inserts at position 0 matter. Example: with 10 attached children and
                    // the first at adapter position 3, 3 < 5 scrolls to the top; at position 7 the
                    // list stays where the user left it.
                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                        if (positionStart != 0) {
                            return
                        }

                        messageList.getChildAt(0)?.let { child ->
                            messageList.getChildAdapterPosition(child).takeIf { it < messageList.childCount / 2 }?.let {
                                messageList.scrollToPosition(0)
                            }
                        }
                    }
                })

                // The spinner is hidden right after asking for a refresh, so it does not wait for
                // the refresh to finish.
                refreshLayout.setOnRefreshListener {
                    viewModel?.refresh()
                    refreshLayout.isRefreshing = false
                }
                // Only search is handled here, but every click is reported as consumed.
                toolbar.setOnMenuItemClickListener { item ->
                    if (item.itemId == R.id.menu_search) {
                        EmailStats.logSearchClick()
                        viewActions?.openSearch()
                    }

                    true
                }
                editToolbar.inflateMenu(R.menu.menu_multiselection)
                editToolbar.setNavigationOnClickListener {
                    // The selection is cancelled only while the view is at least resumed. The
                    // count is logged before deselectAll so it reflects the selection being
                    // dropped.
                    if (lifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
                        viewModel?.let { vm ->
                            EmailStats.logBatchCancel(vm.selectedMessages.count())
                            vm.deselectAll()
                        }
                    }
                }
                editToolbar.setOnMenuItemClickListener { item ->
                    editMessages(item)

                    true
                }
            }
        }
    }

    override fun onBind(viewModel:      IFolderMessagesViewModel,
                        actions:        IFolderMessagesViewActions?,
                        lifecycleOwner: LifecycleOwner) {
        super.onBind(viewModel, actions, lifecycleOwner)

        viewBinding?.bottomOffset = bottomOffset
        viewBinding?.systemBarInsets = insets

        // The guard ties opening a message to the lifecycle. Nothing is opened or logged when the
        // view model has no inbox.
        openMessageAction = LifecycleGuardedAction(lifecycleOwner.lifecycle) { message: NMessage ->
            viewModel.inbox?.let {
                EmailStats.logOpenMessage(it, message.folderId, message.isRead, IEmailStats.ViewSource.MessageList)
                messageActions.open(it, message)
            }
        }

        observeBy(viewModel.messages, ::showMessages)
        // Example: a count going 0→2 shows the edit toolbar, 2→3 only updates the title, and 3→0
        // restores the normal toolbar. A null count is ignored.
        observeBy(viewModel.selectedMessageCount) { count ->
            if (count != null) {
                when {
                    count == 0 && multiSelectionEnabled    -> disableMultiselection()
                    count > 0 && !multiSelectionEnabled    -> enableMultiselection()
                }

                viewBinding?.editToolbar?.title = count.toString()
            }
        }
        observeBy(viewModel.isSpam,                 ::toggleSpamOption)
        observeBy(viewModel.isFolderActionInProgress, ::showEmptyTrashInProgress)

        // Collects in the owner's lifecycleScope until onUnbind cancels the job.
        notificationJob = lifecycleOwner.lifecycleScope.launch {
            viewModel.notificationChannel.collect { notification ->
                showNotification(notification)
            }
        }
        // Each emission rebuilds the toolbar menu through inflateToolbarMenu.
        observeBy(customMenuItems, ::inflateToolbarMenu)
    }

    override fun onUnbind(lifecycleOwner: LifecycleOwner) {
        super.onUnbind(lifecycleOwner)

        // Only the bottom offset is detached here; the insets stay set.
        viewBinding?.bottomOffset = null
        openMessageAction = null
        notificationJob?.cancel()
        notificationJob = null
        // Dismissed here so the dialog does not stay on screen after the view is unbound.
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * The row's own flag is flipped first, and its new value is then reported by message id to the
     * view model, which drives selectedMessageCount.
     */
    override fun toggleMessageSelection(message: MessageViewModel) {
        message.isSelected.set(!message.isSelected.get())
        viewModel?.setMessageSelected(message.message.messageId, message.isSelected.get())
    }

    /**
     * Runs through the lifecycle guard set in onBind.
     */
    override fun open(message: NMessage) {
        openMessageAction?.invoke(message)
    }

    override fun toggleMark(message: NMessage) {
        messageActions.toggleMark(message)
    }

    /**
     * Nothing is logged or deleted when the view model or its inbox is missing.
     */
    override fun delete(message: NMessage) {
        viewModel?.inbox?.let {
            EmailStats.logMessageListSwipeActionDeleteClicked()
            messageActions.moveToTrashOrDelete(it, message)
        }
    }

    /**
     * Only the row being swiped may stay open; every other attached SwipeLayout is closed.
     */
    override fun onSwipeStart(view: SwipeLayout) {
        viewBinding?.messageList?.let { list ->
            // close swipe actions of all items except the one being swiped at the moment
            list.getChildren()?.forEach { child ->
                if (child !== view && child is SwipeLayout) {
                    child.closeAction()
                }
            }
        }
    }

    override fun onSwipeSettled(view:    SwipeLayout,
                                isEnds:  Boolean,
                                isOpen:  Boolean) {
        // Logs only when the swipe settles open with isEnds false, and only if a folder id is
        // known.
        if (!isEnds && isOpen) {
            viewModel?.folderId?.let { EmailStats.logOnMessageListSwipeActionsOpened(it) }
        }
    }

    /**
     * Reports the current offset with a delta of 0, so the app-wide listener can sync without an
     * actual scroll.
     */
    override fun propagateScrollState() {
        viewBinding?.messageList?.let { scrollListener.propagateScrollState(it) }
    }

    /**
     * Called when the user starts dragging the list.
     */
    private fun closeSwipeActions() {
        viewBinding?.messageList?.getChildren()?.forEach { child -> if (child is SwipeLayout) child.closeAction() }
    }

    /**
     * The menu is cleared first and custom items are added before the folder menu, so rebuilding
     * on each emission does not duplicate entries.
     */
    internal fun inflateToolbarMenu(menuItems: List<cz.obrirel.emailclient.menu.data.MenuItem>?) {
        viewBinding?.toolbar?.let { toolbar ->
            toolbar.menu.clear()

            if (menuItems != null) {
                toolbar.addCustomMenuItems(menuItems, menuClickListenerProperty)
            }

            toolbar.inflateMenu(R.menu.menu_folder)
        }
    }

    /**
     * Example: 5 messages and a visible folder action give 6 adapter items, with the action at
     * index 0. An empty list whose action has hideInEmptyFolder gives 0 items. A null list leaves
     * the adapter unchanged.
     */
    internal fun showMessages(list: List<MessageViewModel>?) {
        if (list != null) {
            val folderAction = viewModel?.folderActionViewModel?.value
            val adapterList = list.toMutableList<IMessageListItemViewModel>()

            if (folderAction == null || (folderAction.hideInEmptyFolder && list.isEmpty())) {
                // don't show folder actions
            } else {
                adapterList.add(0, folderAction)
            }

            messageAdapter?.set(adapterList)
        }
    }

    /**
     * Hides the normal toolbar and shows the edit toolbar.
     */
    private fun enableMultiselection() {
        multiSelectionEnabled = true
        viewBinding?.apply {
            toolbar.setVisible(false)
            editToolbar.setVisible(true)
        }
    }

    /**
     * Reverses enableMultiselection.
     */
    private fun disableMultiselection() {
        multiSelectionEnabled = false
        viewBinding?.apply {
            toolbar.setVisible(true)
            editToolbar.setVisible(false)
        }
    }

    /**
     * Display is delegated to the shared notification view.
     */
    internal fun showNotification(notification: EmailNotification) {
        notificationView.showNotification(notification)
    }
    
    
    private inner class InternalScrollListener : RecyclerView.OnScrollListener() {
        
        private var state = RecyclerView.SCROLL_STATE_IDLE
        
        
        /**
         * Used by propagateScrollState to push the current offset without a scroll event.
         */
        fun propagateScrollState(recyclerView: RecyclerView) {
            scrollListenerProperty.get().onScrolled(scrollViewId, 0, recyclerView.computeVerticalScrollOffset())
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            state = newState

            // Dragging closes any open swipe actions, so a row is not left open while the list
            // scrolls.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                closeSwipeActions()
            }

            // The RecyclerView state constant is mapped to the app's ScrollState before it is
            // forwarded.
            scrollListenerProperty.get().onScrollStateChanged(scrollViewId, ScrollState.mapRecyclerViewState(newState))
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            
            // Forwards both the delta and the absolute offset for this view.
            scrollListenerProperty.get().onScrolled(scrollViewId, dy, recyclerView.computeVerticalScrollOffset())

            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

            // Example: with 50 items, a last visible position of 47 gives 51 > 50 and loads more;
            // 46 gives 50 and does not. The call repeats on every scroll event that meets the
            // condition.
            if ((lastVisibleItem + 4) > layoutManager.itemCount) {
                viewModel?.loadMore()
            }
        }
    }

    /**
     * True shows a non-cancelable, indeterminate dialog with an empty title. False or null
     * dismisses it, and nothing happens without a bound view.
     */
    internal fun showEmptyTrashInProgress(show: Boolean?) {
        val context = viewBinding?.root?.context ?: return
        if (show == true) {
            progressDialog = ProgressDialog.show(context, "", context.getString(R.string.emailclient_folder_action_inprogress), true, false)
        } else {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    /**
     * Exactly one of the two spam items is visible. A null state counts as not spam and shows the
     * "is spam" action.
     */
    internal fun toggleSpamOption(isSpamState: Boolean?) {
        viewBinding?.apply {
            editToolbar.menu.findItem(R.id.menu_is_spam).isVisible = isSpamState != true
            editToolbar.menu.findItem(R.id.menu_is_not_spam).isVisible = isSpamState == true
        }
    }

    /**
     * Dispatches the edit toolbar's bulk actions on the currently selected messages.
     */
    private fun editMessages(menuItem: MenuItem) {
        when (menuItem.itemId) {
            // With an inbox and a selection, messages are trashed and deselected in the completion
            // callback; otherwise the selection is simply cleared.
            R.id.menu_trash  -> viewModel?.let { vm ->
                val account = vm.inbox
                val selectedMessages = vm.selectedMessages

                if (account != null && selectedMessages.isNotEmpty()) {
                    EmailStats.logBatchDelete(selectedMessages.size)
                    messageActions.moveToTrashOrDelete(account, selectedMessages) { vm.deselectAll() }
                } else {
                    vm.deselectAll()
                }
            }
            // The current folder id is passed to the picker, and the chosen folder receives the
            // selected messages.
            R.id.menu_move   -> {
                viewModel?.let { EmailStats.logBatchMove(it.selectedMessages.size) }
                messageActions.selectFolder(viewModel?.folderId) { folder ->
                    viewModel?.moveSelectedMessages(folder)
                }
            }
            // The picker gets a null first argument plus callbacks for labelling and for setting
            // the read state.
            R.id.menu_label -> {
                viewModel?.let { EmailStats.logBatchLabel(it.selectedMessages.size) }
                messageActions.selectLabel(null,
                                           { label -> viewModel?.labelSelectedMessages(label) },
                                           { value -> viewModel?.setMessagesRead(value) },
                )
            }
            // The selection is cleared right away, without waiting for the confirmation, whose
            // callback only logs.
            R.id.menu_is_spam -> {
                viewModel?.let { vm ->
                    val account = vm.inbox
                    val selectedMessages = vm.selectedMessages

                    if (account != null && selectedMessages.isNotEmpty()) {
                        EmailStats.logBatchSpam(selectedMessages.size)
                        messageActions.setSpam(account, selectedMessages, true) { EmailStats.logBatchSpamDialogConfirmed() }
                    }
                    vm.deselectAll()
                }
            }
            // Same flow as marking spam, but nothing is logged.
            R.id.menu_is_not_spam -> {
                viewModel?.let { vm ->
                    val account = vm.inbox
                    val selectedMessages = vm.selectedMessages

                    if (account != null && selectedMessages.isNotEmpty()) {
                        messageActions.setSpam(account, selectedMessages, false)
                    }
                    vm.deselectAll()
                }
            }
        }
    }
}
