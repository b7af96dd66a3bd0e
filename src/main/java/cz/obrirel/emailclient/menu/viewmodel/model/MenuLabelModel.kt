/*
 * One data-bound row of the folder or label lists; the unread count is kept as display text.
 */
package cz.obrirel.emailclient.menu.viewmodel.model

import androidx.annotation.DrawableRes
import androidx.databinding.ObservableField

/** A row of the folder and label lists (list_menu_folder, list_menu_label). */
class MenuLabelModel(
    val id: Int,
    val name: String,
    @DrawableRes val icon: Int,
    unreadMessageCount: Int,
    val type: String,
    val color: Int,
    val textColor: Int,
    val customLabel: Boolean,
    var isSelected: Boolean,
) {
    val iconRes: Int get() = icon
    val unreadCount = ObservableField(unreadMessageCount.toString())
    /**
     * A count of zero or less hides the badge; this is fixed at construction and does not follow
     * later changes to unreadCount.
     */
    val unreadCountVisible: Boolean = unreadMessageCount > 0
}
