package cz.obrirel.emailclient.menu.data

/**
 * Equality compares all seven fields, including unread count and colours.
 */
data class LabelModel(
	val id: Int,
	val name: String,
	val unreadCount: Int,
	val type: LabelType,
	val isBuiltIn: Boolean,
	val backgroundColorArgb: Int,
	val textColorArgb: Int
) {

	// 282 is the id of the built-in spam label
	val isSpam: Boolean = id == 282

}
