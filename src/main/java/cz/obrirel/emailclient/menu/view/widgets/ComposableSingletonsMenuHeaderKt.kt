/*
 * Keeps two stored composable lambdas that draw MenuHeader with two empty callbacks and preview
 * data from MenuPreviewDataProvider: set 10 in the first lambda and set 0 in the second. When
 * tracing is on, each body reports a trace section around the header, using the same key the
 * lambda was created with. Otherwise each body follows the same skip rule: it either composes the
 * header or skips to the end of its group.
 */
package cz.obrirel.emailclient.menu.view.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import cz.obrirel.emailclient.menu.view.util.MenuPreviewDataProvider

internal object ComposableSingletonsMenuHeaderKt {
    internal var lambda_1: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1487860890,
            false,
        ) { composer: Composer, i: Int ->
            if ((i and 11) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    // This is the same key given to composableLambdaInstance above, so the trace
                    // event is tied to this lambda. The event is sent only while isTraceInProgress
                    // returns true.
                    traceEventStart(
                        1487860890,
                        i,
                        -1,
                        "cz.obrirel.emailclient.menu.view.widgets.ComposableSingletons\$MenuHeaderKt.lambda-1.<anonymous> (MenuHeader.kt:176)"
                    )
                }
                MenuHeader(
                    MenuPreviewDataProvider.generatePreviewData(10),
                    {},
                    {},
                    composer,
                    432
                )
                // Tracing is checked again after the call, so the trace section spans the whole
                // MenuHeader call and ends only if tracing is still in progress.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    internal var lambda_2: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -484607969,
            false,
        ) { composer: Composer, i: Int ->
            if ((i and 11) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -484607969,
                        i,
                        -1,
                        "cz.obrirel.emailclient.menu.view.widgets.ComposableSingletons\$MenuHeaderKt.lambda-2.<anonymous> (MenuHeader.kt:190)"
                    )
                }
                // This follows the same layout as lambda_1 but uses preview set 0.
                MenuHeader(
                    MenuPreviewDataProvider.generatePreviewData(0),
                    {},
                    {},
                    composer,
                    432
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
}
