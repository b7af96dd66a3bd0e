/*
 * Holds one shared row-scoped composable lambda whose label is a fixed literal rather than a
 * localized string resource.
 */
package cz.obrirel.emailclient.faq.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsDuplicateNotificationSettings {
  val lambda_1: @Composable RowScope.() -> Unit = {
    Text(text = "Vypnout duplicitní notifikace pro tyto účty")
  }
}
