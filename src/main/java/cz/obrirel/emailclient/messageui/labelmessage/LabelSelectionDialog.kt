/*
 * Shows a bottom sheet for labelling messages and reports the pick. show displays the sheet with
 * an empty list at once. A coroutine then loads the inbox's custom labels, records each one in
 * labelMapping and fills the adapter on the main thread. A tapped row reaches onFolderSelected,
 * which closes the sheet and sends the id to the read callback or, through labelMapping, to the
 * label callback. A callback that is null when a tap arrives leaves the tap only closing the
 * sheet.
 */
package cz.obrirel.emailclient.messageui.labelmessage

import android.app.Dialog
import android.content.Context
import android.util.SparseArray
import android.view.ContextThemeWrapper
import android.view.LayoutInflater

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.core.jni.data.NLabel
import cz.obrirel.emailclient.databinding.DialogFoldersBinding
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.menu.viewmodel.model.MenuLabelModel
import cz.obrirel.emailclient.messageui.folderselection.IFolderViewActions
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.kommons.recyclerview.SimpleRecyclerAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Bottom sheet that labels messages: "mark read" / "mark unread" on top, then the user's own
 * labels. A tap closes the sheet and hands the choice to the matching callback.
 */
class LabelSelectionDialog(
    val coroutineScope: CoroutineScope,
    val context: Context,
    val inbox: Inbox,
    val repository: IEmailRepository,
    val themeManager: IThemeManager
) : IFolderViewActions {
    /**
     * The sheet last shown, kept so a selection can dismiss it; each show call replaces it.
     */
    private var dialog: Dialog? = null
    /**
     * Maps a label's remote id to its NLabel, so a tapped row id can be turned back into the
     * label. Entries persist across show calls and are overwritten by id.
     */
    private val labelMapping = SparseArray<NLabel>()
    private var labelSelectionCallback: ((NLabel) -> Unit)? = null
    private var messageReadCallback: ((Boolean) -> Unit)? = null

    fun setLabelSelectionCallback(callback: ((NLabel) -> Unit)?) {
        labelSelectionCallback = callback
    }

    fun setMessageReadCallback(callback: ((Boolean) -> Unit)?) {
        messageReadCallback = callback
    }

    /**
     * @param selected the read state of the messages: true offers "unread", false "read", null
     * (a mixed selection) both.
     */
    fun show(selected: Boolean? = null) {
        // The inflater is re-themed with the app's current theme, so the rows use it rather than
        // the dialog's default.
        BottomSheetDialog(context).also { bottomSheet ->
            val inflater = bottomSheet.layoutInflater.obtainThemedInflater()
            val viewBinding = DialogFoldersBinding.inflate(inflater)
            bottomSheet.setContentView(viewBinding.root)
            viewBinding.title.setText(R.string.emailclient_caption_label_as)
            // The adapter gets this object as its actions, which is how row taps reach
            // onFolderSelected.
            val adapter = SimpleRecyclerAdapter<MenuLabelModel>(
                inflater.context,
                R.layout.list_menu_label,
                this,
                LabelDiffUtil()
            )
            viewBinding.folders.adapter = adapter
            viewBinding.folders.layoutManager = LinearLayoutManager(bottomSheet.context)
            // The sheet is shown before the labels load, so it appears at once and its list fills
            // in later.
            bottomSheet.show()
            dialog = bottomSheet

            coroutineScope.launch {
                // The read items use the negative ids -1 and -2, and onFolderSelected checks these
                // before looking in labelMapping.
                val readItems = buildList {
                    if (selected != true) add(readModel(MARK_READ, R.string.emailclient_label_read))
                    if (selected != false) add(readModel(MARK_UNREAD, R.string.emailclient_label_unread))
                }
                // Loading runs on coroutineScope's dispatcher; only the adapter update below is
                // switched to the main thread.
                val labels = repository.loadFolders(inbox).filter { it.isCustomLabel }
                val labelItems = labels.map { label ->
                    labelMapping.put(label.remoteId, label)
                    MenuLabelModel(
                        id = label.remoteId,
                        name = label.name,
                        icon = R.drawable.ic_label,
                        unreadMessageCount = label.unreadMessageCount,
                        type = label.type,
                        color = label.argbColor,
                        textColor = label.textARGBColor,
                        customLabel = true,
                        isSelected = false
                    )
                }
                withContext(Dispatchers.Main) {
                    adapter.set(readItems + labelItems)
                }
            }
        }
    }

    override fun onFolderSelected(folderId: Int) {
        // The sheet closes whatever the id; an id found neither among the read ids nor in
        // labelMapping does nothing more.
        dialog?.dismiss()
        when (folderId) {
            MARK_READ -> messageReadCallback?.invoke(true)
            MARK_UNREAD -> messageReadCallback?.invoke(false)
            else -> labelMapping.get(folderId)?.let { labelSelectionCallback?.invoke(it) }
        }
    }

    /**
     * Mark read gets the empty star icon and mark unread the full one, with no count, colours or
     * type.
     */
    private fun readModel(id: Int, name: Int) = MenuLabelModel(
        id = id,
        name = context.getString(name),
        icon = if (id == MARK_READ) R.drawable.ic_star_empty else R.drawable.ic_star_full,
        unreadMessageCount = 0,
        type = "",
        color = 0,
        textColor = 0,
        customLabel = false,
        isSelected = false
    )

    private fun LayoutInflater.obtainThemedInflater(): LayoutInflater {
        val themeID = themeManager.getTheme(context).themeRes
        return cloneInContext(ContextThemeWrapper(context, themeID))
    }

    class LabelDiffUtil : DiffUtil.ItemCallback<MenuLabelModel>() {
        override fun areItemsTheSame(oldItem: MenuLabelModel, newItem: MenuLabelModel) = oldItem.id == newItem.id
        /**
         * Contents always count as unchanged, so a row whose id stays in the list is not rebound
         * on a new set.
         */
        override fun areContentsTheSame(oldItem: MenuLabelModel, newItem: MenuLabelModel) = true
    }

    companion object {
        private const val MARK_READ = -1
        private const val MARK_UNREAD = -2
    }
}
