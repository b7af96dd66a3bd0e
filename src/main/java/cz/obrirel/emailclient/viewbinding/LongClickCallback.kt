/*
 * Long-click callback that receives the view that was long-pressed.
 */
package cz.obrirel.emailclient.viewbinding

import android.view.View

interface LongClickCallback {
    fun onLongClick(view: View)
}
