/*
 * Turns a Base64 image string into a PNG file in the PHOTO folder of a FileStore. It returns the
 * file together with the decoded pixel size, or null when any step fails.
 */
package app.file.media

import app.helpers.AppHelpers
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Base64InputStream
import imagesize.ImageSize
import imaging.BitmapUtils
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun decodeBase64Image(
    inputValue: String?,
    fileStore: FileStoreHolder
): Pair<File, ImageSize>? = withContext(Dispatchers.IO) {
    if (inputValue == null) return@withContext null
    val encodedNativeCleanCoded = AppHelpers.base64Payload(inputValue)
    // The bitmap is only decoded when its options could be read first
    val options = BitmapUtils.decodeOptions(
        Base64InputStream(
            ByteArrayInputStream(encodedNativeCleanCoded.toByteArray()),
            Base64.DEFAULT
        )
    )
    // A second stream over the same bytes is decoded with the options read above; null options or
    // a null bitmap end with null.
    val decoded = options?.let {
        BitmapFactory.decodeStream(
            Base64InputStream(
                ByteArrayInputStream(encodedNativeCleanCoded.toByteArray()),
                Base64.DEFAULT
            ),
            null,
            it
        )?.let { bitmap -> Pair(bitmap, it) }
    } ?: return@withContext null
    val (bitmap, bitmapOptions) = decoded
    // The size comes from the options filled in while decoding, not from the bitmap object.
    val image = ImageSize(bitmapOptions.outWidth, bitmapOptions.outHeight)
    val file = fileStore.fileStore.createFile(MediaType.PHOTO, "png")
    if (file != null) {
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(file)
            // Android ignores the quality value for PNG, and the boolean result of compress is not
            // checked.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        } catch (e: FileNotFoundException) {
            return@withContext null
        } finally {
            out?.flush()
            out?.close()
        }
    } else {
        return@withContext null
    }
    Pair(file, image)
}
