/*
 * Shows a mixed list of message rows and folder action rows in a data-bound RecyclerView.
 * getViewResource picks the layout by item type, and every row gets the same actions object for
 * its bindings. After the base binding, onBindViewHolder adds long-press selection to message
 * rows. MessageDiffTool treats messages with the same id as the same row, but it always reports
 * their contents as changed, so every matched row is rebound.
 */
package cz.obrirel.emailclient.foldermessages

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.foldermessages.view.IFolderMessageActions
import cz.obrirel.emailclient.foldermessages.viewmodel.FolderActionViewModel
import cz.obrirel.emailclient.messageui.viewmodel.IMessageListItemViewModel
import cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel
import cz.obrirel.kommons.mvvm.IViewActions
import cz.obrirel.kommons.recyclerview.DataBindingRecyclerAdapter
import cz.obrirel.kommons.recyclerview.ViewDataBindingHolder

/**
 * Adapter displays either [MessageViewModel] or [FolderActionViewModel]
 * @param messageActions for message item interaction
 * @param messageViewRes for message item layout
 */
class FolderMessagesAdapter(
        context: Context,
        private val messageActions: IFolderMessageActions,
        private val messageViewRes: Int
): DataBindingRecyclerAdapter<IMessageListItemViewModel, ViewDataBinding>(context, MessageDiffTool()) {

    override fun getViewResource(position: Int): Int {
        // Message rows use the layout passed to the constructor, so callers choose it; folder
        // action rows always use a fixed layout.
        return when (val item = getItem(position)) {
            is MessageViewModel -> messageViewRes
            is FolderActionViewModel -> R.layout.foldermessages_action_item
            else -> {
                // Any other item type throws here instead of being shown with a layout that does
                // not fit it.
                throw RuntimeException("ViewModel not supported $item")
            }
        }
    }

    override fun getViewActions(position: Int): IViewActions = messageActions

    override fun onBindViewHolder(holder: ViewDataBindingHolder<out ViewDataBinding>, position: Int) {
        // The base binding runs first. The long-click listener is then set on the row root on each
        // bind, replacing any listener set by an earlier bind of this recycled holder.
        super.onBindViewHolder(holder, position)
        val item = getItem(position)
        when (item) {
            is MessageViewModel -> {
                holder.viewBinding.root.setOnLongClickListener {
                    messageActions.toggleMessageSelection(item)
                    // Returning true consumes the long press, so no normal click follows it.
                    true
                }
            }
        }
    }

class MessageDiffTool: DiffUtil.ItemCallback<IMessageListItemViewModel>() {
    
    override fun areItemsTheSame(oldItem: IMessageListItemViewModel, newItem: IMessageListItemViewModel): Boolean {
        return if (oldItem is MessageViewModel && newItem is MessageViewModel) {
            // Messages match by isSameMessage on their ids, so a new view model for the same
            // message keeps its row.
            oldItem.message.messageId.isSameMessage(newItem.message.messageId)
        } else {
            // Other items, such as folder actions, match only by equals.
            oldItem == newItem
        }
    }

    /**
     * Returning false makes DiffUtil report a change for each matched item, so each one is rebound
     * on every list update.
     */
    override fun areContentsTheSame(oldItem: IMessageListItemViewModel, newItem: IMessageListItemViewModel) =
            //always redraw
            false
}

}
