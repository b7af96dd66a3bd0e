/*
 * Holds two shared composable lambdas. One is a back icon with null contentDescription, so it is
 * treated as decorative. The other is FaqDuplicateNotificationsContent given an empty callback.
 */
package cz.obrirel.emailclient.faq.view

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import cz.obrirel.emailclient.R

internal object ComposableSingletonsFaqScreen {
  val lambda_1: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.ic_back),
      contentDescription = null
    )
  }

  val lambda_2: @Composable () -> Unit = {
    FaqDuplicateNotificationsContent({})
  }
}
