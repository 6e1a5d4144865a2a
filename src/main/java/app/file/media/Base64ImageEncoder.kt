/*
 * Turns an image Uri into a Base64 data URL labelled as PNG, loaded through Glide, with a drawable
 * resource as fallback when loading fails.
 */
package app.file.media

import android.graphics.Bitmap
import android.util.Base64
import androidx.annotation.DrawableRes
import com.bumptech.glide.RequestManager
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Base64ImageEncoder(
    private val glide: RequestManager,
) {

    suspend fun encodeToDataUrl(@DrawableRes errorRes: Int, imageUri: String): String =
        withContext(Dispatchers.IO) {
            try {
                // submit().get() blocks the IO thread until Glide yields a file; its bytes are
                // encoded as they are, whatever their real format.
                val imageFile = glide
                    .asFile()
                    .load(imageUri)
                    .submit()
                    .get()
                val bytes = imageFile.readBytes()
                "data:image/png;base64," +
                        Base64.encodeToString(bytes, Base64.NO_WRAP)
            } catch (e: Exception) {
                // This fallback load sits outside the inner try, so its failure escapes; only a
                // compression error gives an empty string.
                val imgBitmap = glide
                    .asBitmap()
                    .load(errorRes)
                    .submit()
                    .get()
                try {
                    val stream = ByteArrayOutputStream()
                    imgBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    val bytes = stream.toByteArray()
                    "data:image/png;base64," +
                            Base64.encodeToString(bytes, Base64.NO_WRAP)
                } catch (e: Exception) {
                    ""
                }
            }
        }
}
