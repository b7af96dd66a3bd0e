/*
 * Section of menu items; label defaults to 0, meaning hasLabel is false.
 */
package cz.obrirel.emailclient.menu.data

import androidx.annotation.StringRes

data class MenuSectionModel(
	val items: Collection<MenuItem>,

	@StringRes
	val label: Int = 0
) {
	val hasLabel = label > 0
}
