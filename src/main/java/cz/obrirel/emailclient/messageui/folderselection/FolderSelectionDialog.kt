/*
 * Shows a bottom sheet listing the inbox's folders and reports the one the user picks through
 * selectionCallback. show builds the themed view and adapter, and passes this object to the
 * adapter as its IFolderViewActions. It then loads labels in a coroutine, filling folderMapping
 * and folderOrder while mapping them to list models. onFolderSelected uses those maps to turn a
 * clicked id back into its label and list position.
 */
package cz.obrirel.emailclient.messageui.folderselection

import android.app.Dialog
import android.content.Context
import android.util.SparseArray
import android.util.SparseIntArray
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
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.stats.EmailStats
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.emailclient.utils.label.LabelUtils
import cz.obrirel.kommons.recyclerview.SimpleRecyclerAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FolderSelectionDialog(
        val coroutineScope: CoroutineScope,
        val context: Context,
        val inbox: Inbox,
        val repository: IEmailRepository,
        val themeManager: IThemeManager
) : IFolderViewActions {
    private var dialog: Dialog? = null
    private var viewBinding: DialogFoldersBinding? = null
    /**
     * Keyed by label remoteId and filled during show's load. Entries are never removed, so ids
     * from earlier show calls stay resolvable.
     */
    private val folderMapping = SparseArray<NLabel>()
    /**
     * Maps remoteId to the folder's index in the filtered list (the third folder maps to 2), which
     * is logged as the click position.
     */
    private val folderOrder = SparseIntArray()
    private var adapter: SimpleRecyclerAdapter<MenuLabelModel>? = null
    /**
     * Set this before the user picks a folder. If it is null, a selection only dismisses the sheet
     * and logs the click.
     */
    var selectionCallback: ((NLabel) -> Unit)? = null

    fun show(selectedFolder: Int? = null) {
        val context = this.context

        BottomSheetDialog(context).also { bottomSheet ->
            val inflater = bottomSheet.layoutInflater.obtainThemedInflater()
            val viewBinding = DialogFoldersBinding.inflate(inflater).also { binding ->
                bottomSheet.setContentView(binding.root)
            }
            adapter = SimpleRecyclerAdapter<MenuLabelModel>(
                    inflater.context,
                    R.layout.list_menu_folder,
                    this,
                    FolderDiffUtil()
            ).also { folderAdapter ->
                viewBinding.folders.apply {
                    adapter = folderAdapter
                    layoutManager = LinearLayoutManager(bottomSheet.context)
                }
            }
            this.viewBinding = viewBinding
            bottomSheet.show()
            dialog = bottomSheet

            // The sheet is already visible at this point, so the list stays empty until the
            // folders finish loading.
            coroutineScope.launch {
                // Only labels whose type is exactly "folder" are kept, and this happens before
                // indexing, so indices count folders only.
                val folders = repository.loadFolders(inbox).filter { label ->
                    label.type == "folder"
                }
                val adapterItems = folders.mapIndexed { index, label ->
                    folderMapping.put(label.remoteId, label)
                    folderOrder.put(label.remoteId, index)

                    MenuLabelModel(
                            id = label.remoteId,
                            name = LabelUtils.getLabelName(context, label.name),
                            icon = LabelUtils.getLabelIcon(context, label),
                            unreadMessageCount = label.unreadMessageCount,
                            type = label.type,
                            color = label.argbColor,
                            textColor = label.textARGBColor,
                            customLabel = label.isCustomLabel,
                            isSelected = false
                    ).apply {
                        // Only the folder whose remoteId equals selectedFolder is marked; with a
                        // null argument, no folder is selected.
                        isSelected = selectedFolder != null && label.remoteId == selectedFolder
                    }
                }
                // The adapter is updated on the main thread, through whichever adapter the field
                // holds when this block runs.
                withContext(Dispatchers.Main) {
                    adapter?.set(adapterItems)
                }
            }

        }
    }

    override fun onFolderSelected(folderId: Int) {
        dialog?.dismiss()
        // SparseIntArray.get returns 0 for an id it does not hold, so an unknown id is logged as
        // position 0.
        EmailStats.logMoveFolderClicked(folderOrder.get(folderId))
        // An id with no mapped label still dismisses the sheet and logs the click, but skips the
        // callback.
        folderMapping.get(folderId)?.let { nLabel -> selectionCallback?.invoke(nLabel) }
    }

    private fun LayoutInflater.obtainThemedInflater(): LayoutInflater {
        val dialogContext = this@FolderSelectionDialog.context
        val themeID = themeManager.getTheme(dialogContext).themeRes
        val contextWrapper = ContextThemeWrapper(dialogContext, themeID)
        return cloneInContext(contextWrapper)
    }

    class FolderDiffUtil : DiffUtil.ItemCallback<MenuLabelModel>() {

        override fun areItemsTheSame(oldItem: MenuLabelModel, newItem: MenuLabelModel) = oldItem.id == newItem.id

        /**
         * Contents always compare equal, so DiffUtil only adds, removes or moves rows by id and
         * never rebinds a row whose name, count or selection changed.
         */
        override fun areContentsTheSame(oldItem: MenuLabelModel, newItem: MenuLabelModel) = true
    }
}
