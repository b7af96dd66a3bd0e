/*
 * Holds two shared composable lambdas that show a MenuSection titled with the labeled string,
 * either bare or inside a full-width Surface.
 */
package cz.obrirel.emailclient.menu.view.widgets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import cz.obrirel.emailclient.R

object `ComposableSingletons$MenuSectionWidgetsKt` {

    internal val lambda_1: @Composable () -> Unit = { MenuSection(stringResource(R.string.emailclient_labeled)) }

    /**
     * Reuses the lambda_1 object itself as the content.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Surface(modifier = Modifier.fillMaxWidth(), content = lambda_1)
    }
}
