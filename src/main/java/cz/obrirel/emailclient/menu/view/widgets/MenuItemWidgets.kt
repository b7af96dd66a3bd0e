/*
 * Builds the menu's folder, coloured-label and action rows on one private 48 dp row shell and one
 * title text. As a result, all of these rows share height, shape, selection fill,
 * bold-when-selected titles and single-line ellipsizing. The model overloads read a LabelModel and
 * forward plain values to stateless overloads, and the previews drive those stateless overloads
 * with fixed arguments. Unread counters appear only for counts above zero. Action buttons are
 * always passed as unselected.
 */
package cz.obrirel.emailclient.menu.view.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.menu.data.LabelModel
import cz.obrirel.emailclient.ui.theme.EmailTheme
import cz.obrirel.emailclient.utils.label.LabelUtils

/** A built-in folder or label of the menu: its icon, translated name and unread count. */
@Composable
fun MenuFolder(
    labelModel: LabelModel,
    selected: Boolean,
    showUnreadCounter: Boolean = true,
    onClick: () -> Unit,
) {
    // LocalContext.current supplies the context for LabelUtils' icon and name lookups, which use
    // the label's name (and its type for the icon). When showUnreadCounter is false, the count
    // becomes 0, and the above-zero rule below then hides the counter.
    MenuFolder(
        iconRes = LabelUtils.getLabelIcon(androidx.compose.ui.platform.LocalContext.current, labelModel.name, labelModel.type),
        title = LabelUtils.getLabelName(androidx.compose.ui.platform.LocalContext.current, labelModel.name),
        count = if (showUnreadCounter) labelModel.unreadCount else 0,
        selected = selected,
        onClick = onClick
    )
}

@Composable
fun MenuFolder(
    @DrawableRes iconRes: Int,
    title: String,
    count: Int,
    selected: Boolean,
    onClick: () -> Unit,
) {
    MenuRow(selected = selected, onClick = onClick) {
        // A null contentDescription leaves the icon out of accessibility announcements; the title
        // text carries the row's name.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = EmailTheme.colors.menu.navigationItemIcon,
            modifier = Modifier.size(24.dp)
        )
        // weight(1f) gives the title the remaining width, so the counter stays at the end even
        // when the title is ellipsized.
        MenuRowTitle(title, selected, Modifier.weight(1f))
        // For example, 123 shows "123", while 0 or a negative count shows nothing.
        if (count > 0) {
            Text(
                text = count.toString(),
                color = EmailTheme.colors.menu.navigationItemLabel,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}

/** A user's label, drawn in the label's own colours. */
@Composable
fun MenuColoredLabel(
    labelModel: LabelModel,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The label's ARGB ints become Compose colours. The count is always passed through, unlike
    // MenuFolder, which can hide it.
    MenuColoredLabel(
        icon = R.drawable.ic_label,
        title = labelModel.name,
        bg = Color(labelModel.backgroundColorArgb),
        fg = Color(labelModel.textColorArgb),
        count = labelModel.unreadCount,
        selected = selected,
        onClick = onClick
    )
}

@Composable
fun MenuColoredLabel(
    @DrawableRes icon: Int,
    title: String,
    bg: Color,
    fg: Color,
    count: Int,
    selected: Boolean,
    onClick: () -> Unit,
) {
    MenuRow(selected = selected, onClick = onClick) {
        // The icon is tinted with the label's text colour over a circle filled with its background
        // colour. clip comes before background so that the fill is round.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            tint = fg,
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(bg)
        )
        MenuRowTitle(title, selected, Modifier.weight(1f))
        // Same above-zero rule as the folder rows, but without the labelLarge style.
        if (count > 0) {
            Text(text = count.toString(), color = EmailTheme.colors.menu.navigationItemLabel)
        }
    }
}

/** A plain action of the menu (add account, settings, custom items). */
@Composable
fun MenuButton(
    @DrawableRes iconId: Int,
    label: String,
    onClick: () -> Unit,
) {
    // Always unselected, so the row has a transparent background and a normal-weight title.
    MenuRow(selected = false, onClick = onClick) {
        Icon(
            painter = painterResource(iconId),
            contentDescription = null,
            tint = EmailTheme.colors.menu.navigationItemIcon,
            modifier = Modifier.size(24.dp)
        )
        MenuRowTitle(label, false, Modifier.weight(1f))
    }
}

@Composable
private fun MenuRow(selected: Boolean, onClick: () -> Unit, content: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit) {
    // Shared by every row in this file. clip before background shapes the selection fill,
    // clickable after them keeps the ripple inside that shape, and padding last leaves the full 48
    // dp height tappable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(MaterialTheme.shapes.small)
            .background(if (selected) MaterialTheme.colorScheme.secondaryContainer else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}

@Composable
private fun MenuRowTitle(title: String, selected: Boolean, modifier: Modifier) {
    // The 16 dp padding is chained onto the caller's modifier, so each row's weight(1f) still
    // applies.
    Text(
        text = title,
        color = EmailTheme.colors.menu.navigationItemLabel,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = modifier.padding(horizontal = 16.dp)
    )
}

/** A single folder entry with fixed sample arguments and an empty trailing lambda. */
@Preview
@Composable
private fun MenuFolderPreview() {
    // The positional arguments map to iconRes, title, count and selected. 123 is above zero, so
    // the counter is drawn.
    MenuFolder(
        R.drawable.ic_folder_inbox,
        stringResource(R.string.emailclient_label_inbox),
        123,
        false
    ) {}
}

@Preview
@Composable
private fun MenuFoldersPreview() {
    // The entries stack vertically, each 48 dp high from MenuRow, and the 8 dp padding surrounds
    // the whole group.
    Column(modifier = Modifier.padding(8.dp)) {
        // This differs from the next entry only in the fourth argument, true versus false, so both
        // states render together.
        MenuFolder(
            R.drawable.ic_folder_inbox,
            stringResource(R.string.emailclient_label_inbox),
            123,
            true
        ) {}
        // Unselected, so this entry has a transparent background and a normal-weight title, shown
        // next to the bold, filled one above.
        MenuFolder(
            R.drawable.ic_folder_inbox,
            stringResource(R.string.emailclient_label_inbox),
            123,
            false
        ) {}
        // Long title to check text overflow
        MenuFolder(
            R.drawable.ic_folder_inbox,
            "zluta zluta zluta zluta zluta zluta zluta zluta zluta zluta zluta",
            123,
            false
        ) {}
    }
}

@Preview
@Composable
private fun MenuColoredLabelsPreview() {
    // Every count here is 0, so none of these entries draws a counter.
    Column {
        // Each entry passes two colours: here LightGray with White, and below amber with Black.
        MenuColoredLabel(
            R.drawable.ic_label,
            "gray1",
            Color.LightGray,
            Color.White,
            0,
            false
        ) {}
        // Color(0xFFFFB300) is ARGB, and its leading FF alpha makes it fully opaque.
        MenuColoredLabel(
            R.drawable.ic_label,
            "zluta",
            Color(0xFFFFB300),
            Color.Black,
            0,
            false
        ) {}
        // Long title to check text overflow
        MenuColoredLabel(
            R.drawable.ic_label,
            "zluta zluta zluta zluta zluta zluta zluta zluta zluta zluta zluta",
            Color(0xFFFFB300),
            Color.Black,
            0,
            false
        ) {}
    }
}

@Preview
@Composable
private fun MenuButtonPreview() {
    Column {
        // MenuButton takes no count or selection, so only the icon, the label and the click lambda
        // are passed.
        MenuButton(
            R.drawable.ic_add_account,
            stringResource(R.string.emailclient_menu_add_account)
        ) {}
    }
}
