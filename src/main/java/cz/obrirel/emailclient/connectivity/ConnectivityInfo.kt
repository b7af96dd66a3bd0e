/*
 * Holds the current and last active network connection types and parcels them as enum names, which
 * the companion CREATOR reads back in the same order.
 */
package cz.obrirel.emailclient.connectivity

import android.os.Parcel
import android.os.Parcelable

data class ConnectivityInfo(
    val connectionType: ConnectionType,
    val lastActiveConnectionType: ConnectionType
): Parcelable {
    /**
     * Any type other than None, whether metered or unmetered, counts as connected.
     */
    val isConnected get() = connectionType != ConnectionType.None

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(connectionType.name)
        out.writeString(lastActiveConnectionType.name)
    }

    companion object CREATOR : Parcelable.Creator<ConnectivityInfo> {
        override fun createFromParcel(parcel: Parcel): ConnectivityInfo {
            // Reads must follow the write order, and a missing or unknown name throws.
            return ConnectivityInfo(
                ConnectionType.valueOf(parcel.readString()!!),
                ConnectionType.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<ConnectivityInfo?> {
            return arrayOfNulls(size)
        }
    }
}
