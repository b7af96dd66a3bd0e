/*
 * Pairs an image source with a placeholder source and reports empty if either one is empty.
 */
package cz.obrirel.emailclient.imgloading.model

data class CompositeImageSource(
    val imageSource: ISingleImageSource,
    val placeholderSource: ISingleImageSource
) : IImageSource {
    private val isEmpty = imageSource.isEmpty() || placeholderSource.isEmpty()

    override fun isEmpty(): Boolean = isEmpty
}
