package cz.obrirel.killswitch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tells whether a network is up, and tells its listeners (on the main thread) when that changes.
 * It listens to the system only while it has listeners.
 */
class ConnectionChecker {

    private static ConnectionChecker sInstance;

    private final Context mContext;
    private final Set<OnConnectionChangedListener> mListeners = new LinkedHashSet<>();

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean connected = isNetworkAvailable(context);
            // A copy, because a listener may remove itself while being told.
            for (OnConnectionChangedListener listener : mListeners.toArray(new OnConnectionChangedListener[0])) {
                listener.onConnectionChanged(connected);
            }
        }
    };

    private ConnectionChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    static synchronized ConnectionChecker get(Context context) {
        if (sInstance == null) {
            sInstance = new ConnectionChecker(context);
        }
        return sInstance;
    }

    @SuppressWarnings("deprecation")
    static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Adding a listener twice keeps it once. */
    @SuppressWarnings("deprecation")
    void addListener(OnConnectionChangedListener listener) {
        if (mListeners.add(listener) && mListeners.size() == 1) {
            mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /** Removing a listener that was not added does nothing. */
    void removeListener(OnConnectionChangedListener listener) {
        if (mListeners.remove(listener) && mListeners.isEmpty()) {
            mContext.unregisterReceiver(mReceiver);
        }
    }

    interface OnConnectionChangedListener {
        void onConnectionChanged(boolean connected);
    }
}
