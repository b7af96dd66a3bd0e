package cz.obrirel.emailclient.imgloading

import android.graphics.drawable.Drawable

/**
 * Both callbacks default to no-ops, so implementers override only what they need.
 */
interface IImageCallbacks {
    /**
     * Invoked when an image has been loaded.
     */
    fun onResourceReady(drawable: Drawable) { }

    /**
     * Invoked when an error occurs while executing the request.
     */
    fun onLoadFailed(e: Throwable) { }
}
