package cz.obrirel.emailclient.preferences.generic.view.widgets

import androidx.compose.runtime.Composable
import cz.obrirel.emailclient.pin.model.PinState

/**
 * Internal: only this module can reach these lambdas, each built once and reused.
 */
internal object ComposableSingletonsPinWidgetsKt {
  val lambda1: @Composable () -> Unit = @Composable {
    RightArrowIcon()
  }
  
  val lambda2: @Composable () -> Unit = @Composable {
    PinSettingsItem(
      pinState = PinState.Pin("1234"),
      onUnpinClick = {},
    )
  }
}
