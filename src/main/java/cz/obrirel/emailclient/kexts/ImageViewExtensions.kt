package cz.obrirel.emailclient.kexts

import android.graphics.PorterDuff
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

import cz.obrirel.emailclient.apitools.getColorCompat

/**
 * Set tint through color filter for given color resource.
 * The method expects color resource and calls internally `setColorFilter` with the resolved color and given mode.
 * A zero resource clears the color filter.
 */
fun ImageView.setTintColorRes(@ColorRes colorRes: Int, mode: PorterDuff.Mode = PorterDuff.Mode.SRC_ATOP) {
    // Zero is not a valid resource id, so it clears the filter instead of being resolved.
    if (colorRes != 0) {
        setColorFilter(resources.getColorCompat(colorRes), mode)
    } else {
        clearColorFilter()
    }
}

/**
 * Set tint through color filter for given color.
 * The method expects color directly
 */
fun ImageView.setTintColor(@ColorInt color: Int) {
    // The platform default mode SRC_ATOP applies, because no mode can be passed here.
    setColorFilter(color)
}
