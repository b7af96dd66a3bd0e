/*
 * Holds two shared composable lambdas. One is a row-scoped accounts-settings label. The other is
 * DuplicateInboxHelpContent with a button that does nothing.
 */
package cz.obrirel.emailclient.faq.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cz.obrirel.emailclient.R

internal object ComposableSingletonsDuplicateInboxHelpView {
  val lambda_1: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.emailclient_into_accounts_settings))
  }

  /**
   * The empty callback lets the content render with no view model or actions.
   */
  val lambda_2: @Composable () -> Unit = {
    DuplicateInboxHelpContent({})
  }
}
