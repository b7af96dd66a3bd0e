/*
 * Binding adapters for theme-attribute colors, toolbar navigation icon tint, toolbar top inset
 * padding, text resources and view height.
 */
package cz.obrirel.emailclient.viewbinding

import android.view.View
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.databinding.BindingAdapter

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.kexts.getThemeColor
import cz.obrirel.kommons.utils.TintUtils

@BindingAdapter("textColorAttribute")
fun TextView.setTextColorAttribute(@AttrRes attr: Int) {
    setTextColor(context.getThemeColor(attr))
}

@BindingAdapter("backgroundAttr")
fun View.setBackgroundAttr(@AttrRes attr: Int) {
    setBackgroundColor(context.getThemeColor(attr))
}

@BindingAdapter("navigationIconTint")
fun Toolbar.setNavigationIconTint(@ColorInt tint: Int) {
    val wrapDrawable = navigationIcon
    // With no navigation icon set, nothing is tinted.
    wrapDrawable?.let { navigationIcon = TintUtils.getTintedDrawableByColor(wrapDrawable, tint, true) }
}

@BindingAdapter("navigationIconTintAttr")
fun Toolbar.setNavigationIconTintAttr(@AttrRes attr: Int) {
    // Resolves the theme attribute to a color and reuses the color-based adapter.
    setNavigationIconTint(context.getThemeColor(attr))
}

@BindingAdapter("topInsetOffset")
fun Toolbar.setTopInsetOffset(offset: Int) {
    var initTop = paddingTop
    var initHeight = layoutParams.height

    // The first call stores the view's original padding and height in tags. Later calls add the
    // offset to those stored values, so rebinding does not stack offsets.
    if (getTag(R.id.view_padding_top) == null) {
        setTag(R.id.view_padding_top, initTop)
        setTag(R.id.view_height, initHeight)
    } else {
        initTop = getTag(R.id.view_padding_top) as? Int ?: 0
        initHeight = getTag(R.id.view_height) as? Int ?: 0
    }

    if (offset > 0) {
        setPadding(paddingLeft, initTop + offset, paddingRight, paddingBottom)
        // For example, height 168 px with offset 72 becomes 240 px. Negative heights
        // (MATCH_PARENT, WRAP_CONTENT) stay unchanged, and an offset of 0 or less changes nothing
        // at all.
        layoutParams.height = if (initHeight >= 0) initHeight + offset else initHeight
    }
}

@BindingAdapter("textRes")
fun TextView.setTextRes(@StringRes textRes: Int) {
    // Zero or negative ids clear the text rather than looking up a resource.
    if (textRes > 0) {
        setText(textRes)
    } else {
        text = ""
    }
}

@BindingAdapter("heightInPx")
fun View.setHeightInPx(heightInPx: Int) {
    layoutParams.height = heightInPx
}
