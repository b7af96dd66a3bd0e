package cz.obrirel.emailclient.imgloading.model

/**
 * Only preview for [IImageSource] usage.
 */
internal class ComposeImageSourcePreview : IImageSource {
    private var isEmpty: Boolean = false

    /**
     * Always reports non-empty, because nothing here ever changes this flag.
     */
    override fun isEmpty(): Boolean = isEmpty
}
