/*
 * Reads an image's width and height from its file header on the IO dispatcher, without decoding
 * pixels.
 */
@file:JvmName("ImageSizeFiles")

package app.file.media

import android.graphics.BitmapFactory
import imagesize.ImageSize
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun File.readImageSize(): ImageSize =
    withContext(Dispatchers.IO) {
        val imgFile = this@readImageSize
        val options = BitmapFactory.Options()
        // Bounds-only decoding returns no bitmap, and an unreadable file raises no exception here,
        // so callers may get a size never filled from an image.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(
            imgFile.absolutePath, options
        )
        return@withContext ImageSize(
            options.outWidth,
            options.outHeight
        )
    }

/**
 * Reads an image file's pixel size; injected where the size goes with an upload.
 */
class GetImageSizeKt {
    suspend fun readImageSize(file: File): ImageSize = file.readImageSize()
}
