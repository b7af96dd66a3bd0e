package cz.obrirel.emailclient.connectivity

/**
 * Type of the network connection.
 */
enum class ConnectionType {
    /**
     * ConnectivityInfo.isConnected is false only for this value.
     */
    None,
    Metered,
    Unmetered
}
