package cz.obrirel.auth.connectivity;

import io.reactivex.Flowable;

public interface IConnectivityService {

    /**
     * ConnectivityService reports None only when there is no active network. Wifi also covers
     * Bluetooth and Ethernet.
     */
    enum ConnectionType {
        Wifi, Cellular, None
    }

    /**
     * Checks, if device has access to network (INTERNET).
     *
     * @return True if device has connection, otherwise false.
     */
    boolean isConnected();

    /**
     * Provides information about received connectivity change (events triggered by user or system).
     */
    Flowable<ConnectivityInfo> getConnectivityChangeFlowable();

    /**
     * Provides actual ConnectionType of current connection.
     */
    ConnectionType getCurrentConnectionType();
}
