/*
 * Regroups a flat EmailColorPalette into color sets by role (icons, toolbar, text and menu) and
 * keeps the palette itself in all. Primary, surface and background are copied across unchanged,
 * while the grouped sets are built by the companion factory.
 */
package cz.obrirel.emailclient.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * @property all the original color palette
 */
data class EmailColors(
    val all: EmailColorPalette,
    val primary: Color,
    val surface: Color,
    val background: Color,
    val icon: IconColors,
    val toolbar: ToolbarColors,
    val text: TextColors,
    val menu: MenuColors,
) {

    companion object {
        /**
         * Maps each palette field to one slot. For example, palette.drawerIcon becomes
         * menu.navigationItemIcon and palette.toolbarContent becomes toolbar.content. A new
         * palette field reaches the grouped sets only after it is wired in here.
         */
        fun from(palette: EmailColorPalette): EmailColors {
            return EmailColors(
                all = palette,
                primary = palette.primary,
                surface = palette.surface,
                background = palette.background,
                icon = IconColors(
                    normal = palette.icon,
                    disabled = palette.iconDisabled,
                ),
                toolbar = ToolbarColors(
                    background = palette.toolbar,
                    content = palette.toolbarContent,
                ),
                text = TextColors(
                    primary = palette.textPrimary,
                    secondary = palette.textSecondary,
                    alert = palette.textAlert,
                    disabled = palette.textDisabled,
                ),
                menu = MenuColors(
                    avatarBackground = palette.avatarBackground,
                    navigationItemIcon = palette.drawerIcon,
                    navigationItemLabel = palette.drawerLabel,
                ),
            )
        }
    }
}
