/*
 * Parcelable wrapper around the chosen FaqScreen, so the selection can be saved and restored.
 */
package cz.obrirel.emailclient.faq.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FaqModel(val screen: FaqScreen) : Parcelable
