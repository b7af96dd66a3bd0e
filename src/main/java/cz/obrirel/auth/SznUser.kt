package cz.obrirel.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A signed-in account: its name (e.g. "user@domain") and the sign-in host's user id.
 */
@Parcelize
data class SznUser(val accountName: String, val userId: Int) : Parcelable
