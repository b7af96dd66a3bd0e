/*
 * Supplies one reusable composable lambda that stacks four RadioButtonRow entries in a top- and
 * start-aligned column. The rows cover selected and unselected states, each with and without a
 * trailing false argument. All rows share one signature label and empty click handlers, so tapping
 * never changes selection.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource

import cz.obrirel.emailclient.R

object ComposableSingletonsRadioButtonWidgetsKt {
    /**
     * Exposed as a plain static field, so Java code reads it without a getter.
     */
    @JvmField
    val lambda_1 = composableLambdaInstance(
        -1767700459,
        false,
        @Composable {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                RadioButtonRow(
                    label = stringResource(R.string.emailclient_preference_attach_signature),
                    selected = true,
                    onClick = {})
                RadioButtonRow(
                    label = stringResource(R.string.emailclient_preference_attach_signature),
                    selected = false,
                    onClick = {})
                // Rows three and four pass false positionally as the fourth parameter, while rows
                // one and two omit it and take its default.
                RadioButtonRow(
                    label = stringResource(R.string.emailclient_preference_attach_signature),
                    selected = false,
                    onClick = {},
                    false)
                RadioButtonRow(
                    label = stringResource(R.string.emailclient_preference_attach_signature),
                    selected = true,
                    onClick = {},
                    false)
            }
        }
    )
}
