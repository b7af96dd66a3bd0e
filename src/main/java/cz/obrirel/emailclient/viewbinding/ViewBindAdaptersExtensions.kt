/*
 * Binds a long-click callback; the listener always reports the long click as handled, even with a
 * null callback.
 */
package cz.obrirel.emailclient.viewbinding

import android.view.View

import androidx.databinding.BindingAdapter

@BindingAdapter("onLongClick", requireAll = false)
fun View.setLongClickCallback(callback: LongClickCallback?) {
    setOnLongClickListener {
        callback?.onLongClick(this)
        true
    }
}
