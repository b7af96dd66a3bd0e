package cz.obrirel.auth.widget

import android.content.Context
import coil.Coil
import coil.ImageLoader

object CoilImageLoader {
    /** The app's Coil image loader. */
    fun getImageLoader(context: Context): ImageLoader = Coil.imageLoader(context)
}
