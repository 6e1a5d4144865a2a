/*
 * Makes local copies of images with their EXIF orientation applied, and reads pixel dimensions
 * without decoding pixels. generateLocalizedPath opens the URI twice, first for the orientation
 * tag and then for the pixels, turns the tag into a transform matrix, redraws the bitmap through
 * it and returns the path of the file the file store saves.
 */
package app.media.validator

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import app.file.media.FileStore
import imagesize.ImageSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageValidatorImpl(
    private val contentResolver: ContentResolver,
    private val fileStore: FileStore
) : ImageSizeProvider {

    // Reads the EXIF orientation tag, 0 when the stream can't be opened
    private fun readOrientation(uri: Uri): Int {
        return contentResolver.openInputStream(uri)?.use {
            androidx.exifinterface.media.ExifInterface(it).getAttributeInt("Orientation", 0)
        } ?: 0
    }

    override fun readImageSize(path: String): ImageSize {
        val bmOptions = BitmapFactory.Options()
        // Only the header is parsed, so no pixels are allocated and the sizes come back in the
        // options rather than as a bitmap.
        bmOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, bmOptions)
        return ImageSize(bmOptions.outWidth, bmOptions.outHeight)
    }

    override suspend fun generateLocalizedPath(uri: Uri): String? =
        withContext(Dispatchers.IO) {
            // The matrix starts as identity, so orientation 1, the 0 from an unreadable stream, or
            // any unknown value leaves the image unchanged.
            val matrix = Matrix()
            // EXIF orientation values
            when (readOrientation(uri)) {
                1 -> {}                                  // normal
                6 -> matrix.setRotate(90f)               // rotate 90
                3 -> matrix.setRotate(180f)              // rotate 180
                8 -> matrix.setRotate(-90f)              // rotate 270
                2 ->                                     // flip horizontal
                    matrix.setScale(-1f, 1f)

                4 -> {                                   // flip vertical
                    // In the mirrored cases the rotation is set first and the horizontal mirror is
                    // post-applied, so the flip happens after rotating.
                    matrix.setRotate(180f)
                    matrix.postScale(-1f, 1f)
                }

                5 -> {                                   // transpose
                    matrix.setRotate(90f)
                    matrix.postScale(-1f, 1f)
                }

                7 -> {                                   // transverse
                    matrix.setRotate(-90f)
                    matrix.postScale(-1f, 1f)
                }
                else -> {}
            }

            // A stream that can't be opened, or a decode that yields null, ends the call with
            // null.
            val src = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                ?: return@withContext null
            val localBitmap = Bitmap.createBitmap(
                src, 0, 0, src.width, src.height, matrix, true
            )

            // createBitmap can return the source itself when no transform is needed, so only a
            // distinct source is recycled, keeping the result usable.
            if (src != localBitmap) {
                src.recycle()
            }

            fileStore.saveBitmap(localBitmap)?.absolutePath
        }

    /**
     * A null scheme also counts as remote.
     */
    override fun isRemote(targetUri: Uri): Boolean = targetUri.scheme != "file"
}
