/*
 * Keeps seven stored composable lambdas. Each one calls MainInboxRow with one preview data set
 * from MainInboxPixel8PreviewDataProvider, an empty callback and a MutableStateFlow holding null.
 * Each lambda is created once by composableLambdaInstance when the object is first initialised,
 * and every later read of its field returns that same instance. The lambdas differ only in their
 * integer key and the preview index, which runs from 0 to 5 and then jumps to 9. No lambda shares
 * state with another, because every run of a body builds its own flow.
 */
package cz.obrirel.emailclient.menu.view.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import kotlinx.coroutines.flow.MutableStateFlow

internal object ComposableSingletonsMainInboxWidgetsKt {
    /**
     * Each field is a var, so a reader gets whatever instance was last assigned to it. The key
     * given to composableLambdaInstance is different for every lambda in this object.
     */
    internal var lambda_1: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -1812112266,
            false,
        ) { composer: Composer, i: Int ->
            if ((i and 11) != 2 || !composer.skipping) {
                // The body runs unless (i and 11) equals 2 and the composer is also skipping. For
                // i = 2, 2 and 11 gives 2, so a skipping composer takes the else branch. For i =
                // 3, 3 and 11 gives 3, so MainInboxRow is called even while the composer is
                // skipping.
                MainInboxRow(
                    MainInboxPixel8PreviewDataProvider.generatePreviewData(0),
                    {},
                    MutableStateFlow(null),
                    composer,
                    48
                )
            } else {
                // Skipping to the end of the group keeps the row composed last time in place
                // instead of rebuilding it.
                composer.skipToGroupEnd()
            }
        }
    internal var lambda_2: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -776104225,
            false,
        ) { composer: Composer, i: Int ->
            if ((i and 11) != 2 || !composer.skipping) {
                MainInboxRow(
                    MainInboxPixel8PreviewDataProvider.generatePreviewData(1),
                    {},
                    MutableStateFlow(null),
                    composer,
                    48
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
    internal var lambda_3: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1282607364,
            false,
        ) { composer: Composer, i: Int ->
            if ((i and 11) != 2 || !composer.skipping) {
                MainInboxRow(
                    MainInboxPixel8PreviewDataProvider.generatePreviewData(2),
                    {},
                    MutableStateFlow(null),
                    composer,
                    48
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
    internal var lambda_4: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -1694132629,
            false,
        ) { composer: Composer, i: Int ->
            if ((i and 11) != 2 || !composer.skipping) {
                MainInboxRow(
                    MainInboxPixel8PreviewDataProvider.generatePreviewData(3),
                    {},
                    MutableStateFlow(null),
                    composer,
                    48
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
    internal var lambda_5: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -1515972400,
            false,
        ) { composer: Composer, i: Int ->
            if ((i and 11) != 2 || !composer.skipping) {
                MainInboxRow(
                    MainInboxPixel8PreviewDataProvider.generatePreviewData(4),
                    {},
                    MutableStateFlow(null),
                    composer,
                    48
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
    internal var lambda_6: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1752322395,
            false,
        ) { composer: Composer, i: Int ->
            if ((i and 11) != 2 || !composer.skipping) {
                MainInboxRow(
                    MainInboxPixel8PreviewDataProvider.generatePreviewData(5),
                    {},
                    MutableStateFlow(null),
                    composer,
                    48
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
    internal var lambda_7: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            744126678,
            false,
        ) { composer: Composer, i: Int ->
            if ((i and 11) != 2 || !composer.skipping) {
                // This last lambda asks for preview index 9, not 6, so data sets 6 to 8 are never
                // requested from this object.
                MainInboxRow(
                    MainInboxPixel8PreviewDataProvider.generatePreviewData(9),
                    {},
                    MutableStateFlow(null),
                    composer,
                    48
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
}
