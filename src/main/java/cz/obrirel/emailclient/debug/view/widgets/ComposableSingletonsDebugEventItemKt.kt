/*
 * Holds a stored composable that stacks two DebugEventItem rows in a Column aligned top and start,
 * each built from a fixed message event and given an empty trailing callback.
 */
package cz.obrirel.emailclient.debug.view.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

import cz.obrirel.emailclient.debug.logger.DebugEventWithTime
import cz.obrirel.emailclient.debug.logger.DebugMessageEvent
import cz.obrirel.emailclient.debug.viewmodel.DebugEventViewModel

internal object `ComposableSingletons$DebugEventItemKt` {
  var lambda_1: @Composable() () -> Unit = {
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // The formatter lambda ignores both arguments and returns a constant string, so the shown
      // time never follows the timestamp given above.
      DebugEventItem(DebugEventViewModel(DebugEventWithTime(
            0,
            1656941956741L,
            DebugMessageEvent(
              "summary",
              "data"
            )
          )) { _, _ ->
            "1.1. 2022"
          }
        ) {}
      // Matches the first row except its first argument is 1 instead of 0.
      DebugEventItem(DebugEventViewModel(DebugEventWithTime(
            1,
            1656941956741L,
            DebugMessageEvent(
              "summary",
              "data"
            )
          )) { _, _ ->
            "1.1. 2022"
          }
        ) {}
    }
  }
}
