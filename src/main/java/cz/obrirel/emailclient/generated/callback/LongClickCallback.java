package cz.obrirel.emailclient.generated.callback;

/**
 * The onLongClick attribute's callback of the data-binding classes: forwards each long press to
 * the binding with the id of the view's callback.
 */
public final class LongClickCallback implements cz.obrirel.emailclient.viewbinding.LongClickCallback {
    final Listener mListener;
    final int mSourceId;

    public LongClickCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onLongClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnLongClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnLongClick(int sourceId, android.view.View callbackArg_0);
    }
}
