/*
 * Answers connectivity queries by reading ConnectivityManager's active network on each call, and
 * exposes one shared Flowable of connectivity changes that is built once in the constructor.
 * isConnected and getCurrentConnectionType poll, while the Flowable pushes each change.
 */
package cz.obrirel.auth.connectivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class ConnectivityService implements IConnectivityService {

    private Context mContext;
    private Flowable mConnectivityChangeFlowable;

    public ConnectivityService(Context context) {
        mContext = context;
        mConnectivityChangeFlowable = createConnectivityChangeFlowable();
    }

    @Override
    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();

        return info != null && info.isConnected();
    }

    @Override
    @SuppressLint("MissingPermission")
    public ConnectionType getCurrentConnectionType() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();

        // An active network that is present but not connected still maps to Wifi or Cellular here,
        // unlike in isConnected.
        return resolveConnectionType(info);
    }

    @NonNull
    private Flowable createConnectivityChangeFlowable() {
        // publish().refCount() lets all subscribers share a single receiver, which is registered
        // on the first subscription and unregistered when the last one cancels; LATEST keeps only
        // the newest undelivered event for a slow consumer.
        return Flowable.create(
            new ConnectivityChangeFlowable(mContext), 
            BackpressureStrategy.LATEST
        ).publish().refCount();
    }

    private static ConnectionType resolveConnectionType(@Nullable NetworkInfo info){
        if (info == null) {
            return ConnectionType.None;
        } else {
            int type = info.getType();

            // Bluetooth and Ethernet are grouped with Wifi; every other type, such as mobile or
            // VPN, falls through to Cellular.
            if (type == ConnectivityManager.TYPE_WIFI
                || type == ConnectivityManager.TYPE_BLUETOOTH
                || type == ConnectivityManager.TYPE_ETHERNET){
                return ConnectionType.Wifi;
            } else {
                return ConnectionType.Cellular;
            }
        }
    }

    @Override
    public Flowable<ConnectivityInfo> getConnectivityChangeFlowable() {
        return mConnectivityChangeFlowable;
    }
}
