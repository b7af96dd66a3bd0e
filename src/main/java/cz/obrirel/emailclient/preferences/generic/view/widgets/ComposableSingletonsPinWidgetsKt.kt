/*
 * Holds composable lambdas that render PinSettingsItem for sample PinState values with a no-op
 * settings callback, plus one that draws the arrow icon. The lambda_ fields are wrapped by
 * composableLambdaInstance with a fixed key each and exposed as JVM fields, while lambda1 and
 * lambda2 are plain lambdas.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import cz.obrirel.emailclient.pin.model.PinState

import kotlinx.datetime.Instant

internal object ComposableSingletonsPinWidgetsKt {
  val lambda1: @Composable () -> Unit = @Composable {
    RightArrowIcon()
  }
  
  val lambda2: @Composable () -> Unit = @Composable {
    PinSettingsItem(
      state = PinState.Pin("1234"),
      showSettingsSection = {},
    )
  }

    @JvmField
    val lambda_1: Function2<Composer, Int, Any?> = composableLambdaInstance(
        1100841879,
        false,
        @Composable {
            PinSettingsItem(PinState.Pin(Instant.DISTANT_PAST), {})
        }
    )

    @JvmField
    val lambda_2: Function2<Composer, Int, Any?> = composableLambdaInstance(
        1756495908,
        false,
        @Composable {
            // Locked takes a fixed past instant and the count 5, so this sample renders the same
            // whatever the clock says.
            PinSettingsItem(PinState.Locked(Instant.DISTANT_PAST, 5), {})
        }
    )

    @JvmField
    val lambda_3: Function2<Composer, Int, Any?> = composableLambdaInstance(
        1001020229,
        false,
        @Composable {
            PinSettingsItem(PinState.NoPin, {})
        }
    )
}
