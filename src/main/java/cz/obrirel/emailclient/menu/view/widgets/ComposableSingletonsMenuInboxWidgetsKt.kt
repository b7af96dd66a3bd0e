/*
 * Holds one stored composable lambda that draws MenuInbox with a preview image source, a fixed
 * address, a count of 10, false and an empty click callback. The call is wrapped in trace events
 * when tracing is on.
 */
package cz.obrirel.emailclient.menu.view.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import cz.obrirel.emailclient.imgloading.model.ComposeImageSourcePreview

internal object ComposableSingletonsMenuInboxWidgetsKt {
    internal var lambda_1: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1464791427,
            false,
        ) { composer: Composer, i: Int ->
            if ((i and 11) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1464791427,
                        i,
                        -1,
                        "cz.obrirel.emailclient.menu.view.widgets.ComposableSingletons\$MenuInboxWidgetsKt.lambda-1.<anonymous> (MenuInboxWidgets.kt:100)"
                    )
                }
                // The arguments are positional and nothing is remembered, so the preview image
                // source is created again each time the body runs.
                MenuInbox(
                    ComposeImageSourcePreview(),
                    "test@mail.example",
                    10,
                    false,
                    {},
                    composer,
                    28080
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // This leaves the previously drawn MenuInbox untouched when the composer can skip
                // this group.
                composer.skipToGroupEnd()
            }
        }
}
