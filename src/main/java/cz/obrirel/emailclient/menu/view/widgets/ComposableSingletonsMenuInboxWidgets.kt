/*
 * Holds six composable lambdas, each built once by composableLambdaInstance with its own fixed key
 * and kept in an internal var. The first wraps MenuInboxWidgetsLambda1. The other five call
 * MenuInbox with a ComposeImageSourcePreview and an empty trailing lambda. Those five differ only
 * in the address length, the integer (10 or 0), the Boolean flag, and any padding or height limit
 * around them.
 */
package cz.obrirel.emailclient.menu.view.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cz.obrirel.emailclient.imgloading.model.ComposeImageSourcePreview

@Suppress("ktlint:standard:property-naming")
object `ComposableSingletons$MenuInboxWidgetsKt` {
    /**
     * Uses the named object MenuInboxWidgetsLambda1 instead of an inline block. The key must stay
     * distinct from the other five so that Compose keeps their groups apart.
     */
    internal var lambda_1: (Composer, Int) -> Any? =
        composableLambdaInstance(
            1464791427,
            false,
            MenuInboxWidgetsLambda1,
        )

    internal var lambda_2: (Composer, Int) -> Any? =
        composableLambdaInstance(
            129578250,
            false,
            @Composable {
                // Pairs the long address with 10 and false. lambda_3 repeats the call with 0, so
                // these two differ only in that argument.
                MenuInbox(
                    ComposeImageSourcePreview(),
                    "test.super.long.super.long.super.long.email@mail.example",
                    10,
                    false,
                ) {}
            },
        )

    internal var lambda_3: (Composer, Int) -> Any? =
        composableLambdaInstance(
            -2037841262,
            false,
            @Composable {
                MenuInbox(
                    ComposeImageSourcePreview(),
                    "test.super.long.super.long.super.long.email@mail.example",
                    0,
                    false,
                ) {}
            },
        )

    internal var lambda_4: (Composer, Int) -> Any? =
        composableLambdaInstance(
            1217198974,
            false,
            @Composable {
                // This is the only variant that passes true, and it sits inside 16 dp of padding
                // on every side.
                Box(
                    modifier = Modifier.padding(16.dp),
                ) {
                    MenuInbox(
                        ComposeImageSourcePreview(),
                        "test@mail.example",
                        10,
                        true,
                    ) {}
                }
            },
        )

    internal var lambda_5: (Composer, Int) -> Any? =
        composableLambdaInstance(
            -2058226061,
            false,
            @Composable {
                // Passes the short address, 0 and false with no wrapper, the same call that
                // lambda_6 later constrains.
                MenuInbox(
                    ComposeImageSourcePreview(),
                    "test@mail.example",
                    0,
                    false,
                ) {}
            },
        )

    internal var lambda_6: (Composer, Int) -> Any? =
        composableLambdaInstance(
            361897510,
            false,
            @Composable {
                Box(
                    modifier = Modifier.padding(8.dp),
                ) {
                    // The inner Box caps the height at 15 dp while filling the width, so MenuInbox
                    // gets a very short slot. The outer Box adds 8 dp of padding around it.
                    Box(
                        modifier = Modifier.height(15.dp).fillMaxWidth(),
                    ) {
                        MenuInbox(
                            ComposeImageSourcePreview(),
                            "test@mail.example",
                            0,
                            false,
                        ) {}
                    }
                }
            },
        )
}
