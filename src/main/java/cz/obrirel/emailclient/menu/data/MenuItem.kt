/*
 * Menu entry: string id, drawable and string resource ids, optional extra Bundle.
 */
package cz.obrirel.emailclient.menu.data

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class MenuItem(

	val id: String,

	@DrawableRes
	val icon: Int,

	@StringRes
	val label: Int,

	val bundle: Bundle? = null

)
