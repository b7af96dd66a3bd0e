/*
 * Extends WebView so that one externally set callback runs on every scroll position change, after
 * the base class has handled it. The callback gets no offsets, so code that needs positions reads
 * them from the view.
 */
package cz.obrirel.auth.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

/**
 * Custom web view with a capability to listen to {@link android.view.ViewTreeObserver.OnScrollChangedListener}
 * {@link #onScrollChanged(int, int, int, int)} is propagated to the listener.
 */
public class CustomWebView extends WebView
{
    /**
     * Single listener slot: each setScrollChangeListener call replaces the previous listener, and
     * null turns notification off.
     */
    private ViewTreeObserver.OnScrollChangedListener mScrollChangeListener;

    public CustomWebView(Context context)
    {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing)
    {
        super(context, attrs, defStyle, privateBrowsing);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);

        // Read into a local once so the null check and the call use the same reference, even if
        // the field is reassigned between them.
        ViewTreeObserver.OnScrollChangedListener listener = mScrollChangeListener;
        if(null != listener)
            listener.onScrollChanged();
    }

    public void setScrollChangeListener(ViewTreeObserver.OnScrollChangedListener listener)
    {
        this.mScrollChangeListener = listener;
    }
}
