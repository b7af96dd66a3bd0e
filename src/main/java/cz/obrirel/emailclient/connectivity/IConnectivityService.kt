/*
 * Contract for reading network state either as a stream of changes or as current values on demand.
 */
package cz.obrirel.emailclient.connectivity

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "SpellCheckingInspection")
interface IConnectivityService {

    val connectivityChangeFlow: Flow<ConnectivityInfo>

    val currentConnectionType: ConnectionType

    val isConnected: Boolean

}
