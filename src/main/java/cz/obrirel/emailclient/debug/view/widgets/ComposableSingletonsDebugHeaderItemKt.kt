/*
 * Holds a stored composable that calls DebugHeaderItem with fixed request stats, the value "ALL"
 * (also first in the three-entry list) and empty callbacks.
 */
package cz.obrirel.emailclient.debug.view.widgets

import androidx.compose.runtime.Composable

import cz.obrirel.emailclient.debug.logger.HttpRequestStats

internal object `ComposableSingletons$DebugHeaderItemKt` {
  var lambda_1: @Composable() () -> Unit = {
    DebugHeaderItem(HttpRequestStats(
          10,
          111L,
          222L
        ), "ALL", listOf(
           "ALL", "Network", "Debug") , {}, {}, {}) {}
  }
}
