/*
 * Holds four composable lambdas, each built once as a field of this object, that just call the
 * matching MenuItemWidgetsLambda function when composed.
 */
package cz.obrirel.emailclient.menu.view.widgets

import androidx.compose.runtime.Composable

object `ComposableSingletons$MenuItemWidgetsKt` {

    internal val lambda_1: @Composable () -> Unit = { MenuItemWidgetsLambda1() }

    internal val lambda_2: @Composable () -> Unit = { MenuItemWidgetsLambda2() }

    internal val lambda_3: @Composable () -> Unit = { MenuItemWidgetsLambda3() }

    internal val lambda_4: @Composable () -> Unit = { MenuItemWidgetsLambda4() }
}
