package cz.obrirel.emailclient.utils.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import cz.obrirel.emailclient.core.jni.data.NAttachment
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * Allows to check if given attachment/image can and should be compressed.
 * Can also return number of compressible attachments in the given list.
 * Image compression is not available for GIFs and images below certain size.
 */
object ImageResizer {

    private const val MIN_SIZE_BYTES = 300000 // minimum size of the image file in bytes to allow compression

    fun getSupportedFilesCount(attachments: List<NAttachment>): Int {
        return attachments.filter { isFileSupported(it) }.size
    }

    fun isFileSupported(attachment: NAttachment): Boolean {
        // The size check is strict, so a file of exactly MIN_SIZE_BYTES is not compressible. A
        // null mimeType returns false.
        return attachment.size > MIN_SIZE_BYTES && attachment.mimeType?.run {
            startsWith("image/") && this != "image/gif" // GIFs are excluded
        } == true
    }

    /**
     * Compress given attachment image and saves the result as a new file in [outputDir].
     * [maxSize] is the size that both sides of the image must reach for it to be scaled down further.
     * @param attachment attachment of the file
     */
    fun compressImage(attachment: NAttachment, maxSize: Int = 1000, outputDir: File): NAttachment? {
        Log.d("ImageResizer", "Compressing attachment: ${attachment.filename}")
        return try {

            // A failed decode returns null here. Any thrown exception, including a null uri or
            // filename, is caught below and also gives null.
            val scaledBitmap = scaleImage(attachment.getUri()!!, maxSize)
                ?: return null // Compression failed
            val file = saveImage(attachment.filename!!, scaledBitmap, outputDir)
            NAttachment().apply {
                filename = attachment.filename
                mimeType = attachment.mimeType
                size = file.length()
                setUri(file.path)
            }.also {
                Log.d("ImageResizer", "Compressed image: $it")
            }
        } catch (e: Exception) {
            Log.d("ImageResizer", e.toString())
            null
        }
    }

    /**
     * Scales image by a simple inSampleSize (the sample size is always a power of two).
     */
    @Throws(IOException::class)
    private fun scaleImage(imagePath: String, maxSize: Int): Bitmap? {
        var inputStream: FileInputStream?

        // Decode image size
        val options = BitmapFactory.Options().apply {
            // This first pass only fills outWidth and outHeight without allocating pixels.
            inJustDecodeBounds = true
            inSampleSize = 1
        }

        inputStream = FileInputStream(imagePath)
        BitmapFactory.decodeStream(inputStream, null, options).also { inputStream.close() }

        var height: Int = options.outHeight
        var width: Int = options.outWidth
        var inSampleSize = 1
        // Example: 4000x3000 with maxSize 1000 tries 1, then 2 (2000x1500), then 4 (1000x750) and
        // stops, so the decoded image is about 1000x750.
        while (width / inSampleSize >= maxSize && height / inSampleSize >= maxSize) { // Double the sample size while both sides stay at least maxSize
            inSampleSize *= 2
        }

        // Decode with inSampleSize
        val decodeOptions = BitmapFactory.Options()
        decodeOptions.inSampleSize = inSampleSize
        inputStream = FileInputStream(imagePath)
        var selectedBitmap: Bitmap? = BitmapFactory.decodeStream(inputStream, null, decodeOptions).also {
            inputStream.close()
        }

        // Orientation is read from the source file because the decoded bitmap carries no EXIF
        // data, and neither does the saved JPEG.
        val rotation = getBitmapExifOrientation(imagePath)

        // Rotate the bitmap according to its EXIF orientation.
        if (selectedBitmap != null && rotation != 0F) {
            // Only the 90, 180 and 270 orientations rotate. Mirrored and unknown values map to 0
            // and are left as decoded.
            val rotationMatrix = Matrix().apply { postRotate(rotation) }
            selectedBitmap = Bitmap.createBitmap(
                selectedBitmap, 0, 0, selectedBitmap.width, selectedBitmap.height, rotationMatrix, true
            )
        }

        return selectedBitmap
    }

    @Throws(IOException::class)
    private fun saveImage(originalFileName: String, selectedBitmap: Bitmap, outputDir: File): File {
        // Save image to a file
        val imageFile = File(outputDir, "${System.currentTimeMillis()}_$originalFileName")
        val fileOutputStream = FileOutputStream(imageFile)
        // Output is always JPEG at quality 75, whatever the source format.
        selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fileOutputStream)
        fileOutputStream.close()
        return imageFile
    }

    private fun getBitmapExifOrientation(photoPath: String?): Float {
        val exif: ExifInterface
        exif = ExifInterface(photoPath!!)
        val orientation: Int = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )

        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
    }

}
