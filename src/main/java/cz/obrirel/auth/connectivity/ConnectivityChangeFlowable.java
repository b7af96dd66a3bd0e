/*
 * Turns Android connectivity broadcasts into a stream of ConnectivityInfo for an RxJava Flowable.
 * Each subscription stores the emitter and emits the current active-network state at once. It then
 * registers this object as a CONNECTIVITY_ACTION receiver, so every later broadcast emits again.
 * Cancelling unregisters the receiver and nulls the shared manager and emitter fields, which
 * onReceive checks before emitting.
 */
package cz.obrirel.auth.connectivity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Cancellable;

public class ConnectivityChangeFlowable extends BroadcastReceiver implements FlowableOnSubscribe<ConnectivityInfo> {

    private Context mContext;
    private ConnectivityManager mConnectivityManager;
    private FlowableEmitter<ConnectivityInfo> mEmitter;

    /**
     * Type of the most recent connected network in this subscription, or -1 before one is seen; a
     * disconnect event leaves it unchanged so the next event can report it.
     */
    private int mLastActiveType;

    ConnectivityChangeFlowable(Context context) {
        // An Activity context is rejected with a RuntimeException, because the context stays
        // referenced for as long as the receiver is registered.
        if (context instanceof Activity){
            throw new RuntimeException("Please, don't use activity as Context. Use application context instead, it reduces leak possibility ;)");
        }

        mContext = context;
    }

    @Override
    public void subscribe(FlowableEmitter<ConnectivityInfo> emitter) {
        Log.i(getClass().getSimpleName(), "Subscribing...");
        mEmitter = emitter;
        mLastActiveType = -1;
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo aInfo = mConnectivityManager.getActiveNetworkInfo();

        // Cancellation runs disconnect, so the receiver is unregistered as soon as the downstream
        // cancels.
        emitter.setCancellable(new Cancellable() {
            @Override
            public void cancel() throws Exception {
                disconnect();
            }
        });

        if (aInfo != null) {
            // The first event always carries -1 as the last active type, since no earlier network
            // is known yet.
            mEmitter.onNext(new ConnectivityInfo(aInfo.isConnected(), aInfo.getType(), -1));
            if (aInfo.isConnected()) {
                mLastActiveType = aInfo.getType();
            }
        } else {
            mEmitter.onNext(new ConnectivityInfo(false, -1, -1));
        }
        
        mContext.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void disconnect() {
        Log.i(getClass().getSimpleName(), "Disconnecting...");
        mContext.unregisterReceiver(this);
        mConnectivityManager = null;
        mEmitter = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The fields are read into locals once, so a disconnect that nulls them during this call
        // cannot cause a NullPointerException below.
        FlowableEmitter<ConnectivityInfo> useEmitter = mEmitter;
        ConnectivityManager useManager = mConnectivityManager;
        if (useEmitter != null && useManager != null
            && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
            && !useEmitter.isCancelled()
        ) {
            // Captured before the update below so the event reports the previous connected type;
            // e.g. Wi-Fi connected, then no active network, emits (false, -1, TYPE_WIFI).
            int lastActivityType = mLastActiveType;
            NetworkInfo info = useManager.getActiveNetworkInfo();
            Log.i(getClass().getSimpleName(), "New info received " + info);
            
            if (info != null ) {
                useEmitter.onNext(new ConnectivityInfo(info.isConnected(), info.getType(), lastActivityType));
            } else {
                useEmitter.onNext(new ConnectivityInfo(false, -1, lastActivityType));
            }

            if (info != null && info.isConnected()) {
                mLastActiveType = info.getType();
            }
        }
    }
}
