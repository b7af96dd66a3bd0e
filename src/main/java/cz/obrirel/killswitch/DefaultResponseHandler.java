package cz.obrirel.killswitch;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import cz.obrirel.killswitch.model.AbstractResponse;
import cz.obrirel.killswitch.model.Info;
import cz.obrirel.killswitch.model.Run;

import java.lang.ref.WeakReference;

/**
 * The library's own handling of the answers: Info and Kill are shown in KillswitchActivity, and
 * every outcome is reported to the listener that Killswitch.init was given. Answers arrive on
 * OkHttp's thread, so all work is posted to the main thread.
 */
class DefaultResponseHandler implements Killswitch.KillSwitchResponseHandler {

    /** Set by Killswitch.init; read when a result is reported, also by KillswitchActivity. */
    static WeakReference<KillswitchListener> sListenerReference;

    private final Handler mMainHandler;

    DefaultResponseHandler(Context context) {
        mMainHandler = new Handler(context.getMainLooper());
    }

    @Override
    public void onResponseObtained(final Activity activity, final AbstractResponse response) {
        if (response instanceof Run) {
            notifyListener(Killswitch.Result.RESPONSE_RUN);
        } else {
            mMainHandler.post(() -> activity.startActivity(KillswitchActivity.createIntent(activity, response)));
        }
    }

    @Override
    public void onResponseFailed(Activity activity, Exception e) {
        notifyListener(Killswitch.Result.REQUEST_FAILED);
    }

    @Override
    public void onLastInfoNotExpired(Activity activity, Info info) {
        notifyListener(Killswitch.Result.SHOW_EVERY_NOT_EXPIRED);
    }

    @Override
    public void onLastCheckNotExpired(Activity activity) {
        notifyListener(Killswitch.Result.TTL_NOT_EXPIRED);
    }

    private void notifyListener(Killswitch.Result result) {
        mMainHandler.post(() -> notifyListenerNow(result));
    }

    /** Must run on the main thread. */
    static void notifyListenerNow(Killswitch.Result result) {
        KillswitchListener listener = sListenerReference == null ? null : sListenerReference.get();
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
