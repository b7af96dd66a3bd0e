package cz.obrirel.emailclient.imgloading.model

/**
 * Abstraction of ImageSource.
 * Use [isEmpty] to check that image source has any data for loading.
 * For providing image source must be used [ISingleImageSource].
 */
sealed interface IImageSource {
    /**
     * Sealed, so direct implementations must stay in this package and module.
     */
    fun isEmpty(): Boolean
}
