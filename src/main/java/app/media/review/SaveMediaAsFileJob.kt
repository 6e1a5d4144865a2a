/*
 * Writes the bitmap as a full-quality JPEG to a new photo file and passes the file's uri to
 * onSaved. If no file is created, or the write throws, or compress returns false, onSaved is not
 * called.
 */
package app.media.review

import android.graphics.Bitmap
import android.net.Uri
import app.file.media.MediaType
import java.io.FileOutputStream

internal suspend fun MediaCaptureViewModel.saveMediaAsFile(
    onSaved: (uri: Uri) -> Unit,
    bitmap: Bitmap
) {
    val file = settingsStore.createFile(MediaType.PHOTO, "jpg")
    file?.let {
        // the file uri is only handed over when the write succeeded
        val written = runCatching {
            FileOutputStream(it).use { out: FileOutputStream ->
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    100,
                    out
                )
            }
        }.getOrDefault(false)
        if (written) onSaved.invoke(Uri.fromFile(it))
    }
}
