package cz.obrirel.emailclient.kexts

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat

import cz.obrirel.emailclient.errorlogger.ErrorLogger

/**
 * Resolve current color value from theme by attribute id.
 * @param attrRes Theme attribute resource id
 * @param resolveRefs True if color reference chain should be resolved to direct value
 * @return Color int value
 */
@ColorInt
fun Context.getThemeColor(@AttrRes attrRes: Int, resolveRefs: Boolean = true): Int {
    val out = TypedValue()
    // With resolveRefs false, a reference attribute leaves its resource id in data instead of the
    // final color.
    theme.resolveAttribute(attrRes, out, resolveRefs)
    return out.data
}

/**
 * Resolve current drawable value from theme by attribute id.
 * @param attrRes Theme attribute resource id
 * @return Drawable resource
 */
fun Context.getThemeDrawable(@AttrRes attrRes: Int): Drawable? {
    val out = TypedValue()
    // References are left unresolved so that data holds the drawable resource id passed to
    // getDrawable.
    theme.resolveAttribute(attrRes, out, false)
    return ResourcesCompat.getDrawable(resources, out.data, theme)
}

/**
 * Returns application version name.
 */
fun Context.getAppVersion(): String {
    // Gives an empty string when the package info or its version name is null.
    return packageManager.getPackageInfoCompat(packageName)?.versionName ?: ""
}

/**
 * Returns current fontScale configuration parameter. Returns 1F if some exception occur.
 */
fun Context.getFontScale(): Float {
    return try {
        resources.configuration.fontScale
    } catch (ex: Exception) {
        // Any failure is logged and the default scale 1f is used.
        ErrorLogger.logException(ex)
        1f
    }
}
