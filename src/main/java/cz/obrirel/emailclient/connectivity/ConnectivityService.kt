/*
 * Tracks whether the device has a usable network and whether it is metered, answering both on
 * demand and as a stream of changes. The on-demand properties query ConnectivityManager on every
 * read. The stream wraps a system network callback in a callbackFlow, chosen by API level, and
 * shares it eagerly in the app scope with the last value replayed, so the callback is registered
 * at construction and new collectors get the latest state at once. Both callback paths go through
 * updateConnectionType, which keeps the current type and the last non-None type in fields and
 * emits only when the type changes.
 */
package cz.obrirel.emailclient.connectivity

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import cz.obrirel.emailclient.errorlogger.ErrorLogger
import cz.obrirel.kommons.kexts.logE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.isActive

@Suppress("UNCHECKED_CAST")
class ConnectivityService(
    context: Context,
    private val appCoroutineScope: CoroutineScope,
) : IConnectivityService {

    /**
     * The service lives as long as the app scope and keeps a system service obtained from this
     * context, so an Activity context is rejected at construction.
     */
    init {
        if (context is Activity) throw RuntimeException(
            "Please, don't use activity as Context. Use application context instead, it reduces leak possibility)"
        )
    }

    /**
     * The non-null assertion makes construction throw NullPointerException if the system service
     * cannot be obtained.
     */
    private val connectivityManager: ConnectivityManager =
        ContextCompat.getSystemService(context, ConnectivityManager::class.java)!!

    /**
     * Type most recently sent on the stream; it starts as null so the first computed type always
     * differs and is sent.
     */
    private var activeType: ConnectionType? = null

    /**
     * Each collector first gets the replayed latest value and then later ones;
     * distinctUntilChanged drops a value equal to the one that collector just received.
     */
    override val connectivityChangeFlow: Flow<ConnectivityInfo> =
        createConnectivityChangeFlow()
            .distinctUntilChanged()
            .onEach {
                Log.d(javaClass.simpleName, "Connectivity changed: $it")
            }

    /**
     * Last type other than None, sent as lastActiveConnectionType so a consumer can tell what was
     * lost when the type drops to None.
     */
    private var previousActiveType: ConnectionType = ConnectionType.None

    override val isConnected: Boolean
        get() = isConnectedCompat()

    /**
     * Computed fresh on each read and independent of the stream's fields; connected on a metered
     * active network gives Metered, not connected gives None.
     */
    override val currentConnectionType: ConnectionType
        get() {
            if (!isConnected) return ConnectionType.None

            return if (connectivityManager.isActiveNetworkMetered)
                ConnectionType.Metered
            else
                ConnectionType.Unmetered
        }

    @Suppress("DEPRECATION")
    private fun isConnectedCompat(): Boolean {
        // On API 29 and newer the active network counts only if it has the internet capability or
        // a VPN transport; older versions use the deprecated NetworkInfo check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val network = connectivityManager.activeNetwork
            return (network != null && isConnected(network))
        }
        val info = connectivityManager.activeNetworkInfo
        return (info != null && info.isConnected)
    }

    private fun createConnectivityChangeFlow(): SharedFlow<ConnectivityInfo> {
        // Use the non-deprecated API on API level 29 and newer
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            createConnectivityFlow29()
        } else {
            createConnectivityFlowDeprecated()
        }
    }

    /**
     * Example: activeType null, call with available true and metered false gives Unmetered, sends
     * (Unmetered, last None) and stores Unmetered as previous; a later loss sends (None, last
     * Unmetered) and keeps Unmetered; reconnecting metered then sends (Metered, last Unmetered).
     */
    private fun ProducerScope<ConnectivityInfo>.updateConnectionType(
        available: Boolean,
        isMetered: Boolean,
    ) {
        val newActiveType = when {
            !available -> ConnectionType.None
            isMetered -> ConnectionType.Metered
            else -> ConnectionType.Unmetered
        }

        val oldActiveType = activeType

        Log.d(
            "Connectivity",
            "Connection update ($newActiveType - $oldActiveType) - " +
                    "available: $available, isMetered: $isMetered"
        )

        // Compared before activeType is overwritten, so repeated callbacks that give the same type
        // send nothing.
        if (newActiveType == activeType) {
            return
        }

        activeType = newActiveType
        // trySend is used because the callbacks are plain functions and cannot suspend.
        trySend(ConnectivityInfo(connectionType = newActiveType, lastActiveConnectionType = previousActiveType))

        // Updated after sending, so the value just sent still carries the type before this one;
        // None is never stored here.
        if (activeType != ConnectionType.None) {
            previousActiveType = newActiveType
        }
    }

    @Suppress("DEPRECATION")
    private fun createConnectivityFlowDeprecated(): SharedFlow<ConnectivityInfo> =
        callbackFlow {

            // Every callback re-reads the active network instead of using the network passed in,
            // because the request matches any network with internet capability and only the active
            // one decides the type.
            fun isConnected() = connectivityManager.activeNetworkInfo?.isConnected == true

            fun ProducerScope<ConnectivityInfo>.update() {
                updateConnectionType(isConnected(), connectivityManager.isActiveNetworkMetered)
            }

            val networkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()

            val networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    update()
                }

                override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                    update()
                }

                override fun onLost(network: Network) {
                    update()
                }
            }

            // send one state on flow create/subscribe
            update()

            var isCallbackRegistered = false
            // Registration happens only while the producer is still active, and the flag tells
            // awaitClose whether there is anything to unregister.
            if (isActive) {
                isCallbackRegistered = true
                connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
            }

            // Runs when the sharing coroutine is cancelled; a failure to unregister is logged and
            // reported instead of escaping the close.
            awaitClose {
                try {
                    if (isCallbackRegistered) {
                        connectivityManager.unregisterNetworkCallback(networkCallback)
                    }
                } catch (e: Exception) {
                    logE(e.toString())
                    ErrorLogger.logException(e)
                }
            }

        }.shareIn(appCoroutineScope, SharingStarted.Eagerly, replay = 1)

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun createConnectivityFlow29(): SharedFlow<ConnectivityInfo> =
        callbackFlow {
            // Follows only the system default network: onLost reports None without querying, and
            // the other callbacks treat it as available.
            val networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    updateConnectionType(true, connectivityManager.isActiveNetworkMetered)
                }

                override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                    updateConnectionType(true, connectivityManager.isActiveNetworkMetered)
                }

                override fun onLost(network: Network) {
                    updateConnectionType(false, false)
                }
            }

            // send one state on flow create/subscribe
            val network = connectivityManager.activeNetwork
            // Emits the state at registration time, since the callbacks only report later changes.
            updateConnectionType(
                network != null && isConnected(network),
                connectivityManager.isActiveNetworkMetered
            )

            var isCallbackRegistered = false
            if (isActive) {
                isCallbackRegistered = true
                connectivityManager.registerDefaultNetworkCallback(networkCallback)
            }

            awaitClose {
                try {
                    if (isCallbackRegistered) {
                        connectivityManager.unregisterNetworkCallback(networkCallback)
                    }
                } catch (e: Exception) {
                    logE(e.toString())
                    ErrorLogger.logException(e)
                }
            }

        }.shareIn(appCoroutineScope, SharingStarted.Eagerly, replay = 1)

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun isConnected(network: Network): Boolean {
        // A network whose capabilities are unavailable counts as not connected; a VPN transport
        // counts as connected even without the internet capability.
        val networkState = connectivityManager.getNetworkCapabilities(network) ?: return false

        return when {
            networkState.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET,
            ) -> true

            networkState.hasTransport(
                NetworkCapabilities.TRANSPORT_VPN
            ) -> true

            else -> false
        }
    }
}
