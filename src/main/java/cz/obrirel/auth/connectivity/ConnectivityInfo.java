/*
 * Immutable value for one connectivity event: whether the active network is connected, its
 * ConnectivityManager type, and the previously connected type, with -1 where no network is known.
 * It is Parcelable, so it can be written to a Parcel and rebuilt through CREATOR.
 */
package cz.obrirel.auth.connectivity;

import android.os.Parcel;
import android.os.Parcelable;

public class ConnectivityInfo implements Parcelable {

    public final boolean connected;

    public final int connectionType;
    public final int lastActiveConnectionType;

    public ConnectivityInfo(boolean connected, int connectionType, int lastActiveConnectionType) {
        this.connected = connected;
        this.connectionType = connectionType;
        this.lastActiveConnectionType = lastActiveConnectionType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stored as byte 1 or 0; the order byte, int, int must match the reads in the Parcel
        // constructor exactly, or the fields come back shifted.
        dest.writeByte(this.connected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.connectionType);
        dest.writeInt(this.lastActiveConnectionType);
    }

    private ConnectivityInfo(Parcel in) {
        // Any nonzero byte reads back as connected.
        this.connected = in.readByte() != 0;
        this.connectionType = in.readInt();
        this.lastActiveConnectionType = in.readInt();
    }

    public static final Creator<ConnectivityInfo> CREATOR = new Creator<ConnectivityInfo>() {
        @Override
        public ConnectivityInfo createFromParcel(Parcel source) {
            return new ConnectivityInfo(source);
        }

        @Override
        public ConnectivityInfo[] newArray(int size) {
            return new ConnectivityInfo[size];
        }
    };

    @Override
    public String toString() {
        return "ConnectivityInfo{" +
               "connected=" + connected +
               ", connectionType=" + connectionType +
               ", lastActiveConnectionType=" + lastActiveConnectionType +
               '}';
    }
}
