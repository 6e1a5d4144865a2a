/*
 * Decodes an image file on the IO dispatcher, writes it into the caller's stream as a JPEG at
 * quality 100, and returns the decoded bitmap.
 */
package app.file.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream

class PreviewBitmapCreator {
    suspend fun createFrom(path: String, stream: ByteArrayOutputStream): Bitmap =
        withContext(Dispatchers.IO) {
            BitmapFactory.decodeFile(path).apply {
                compress(Bitmap.CompressFormat.JPEG, 100, stream)
            }
        }
}
