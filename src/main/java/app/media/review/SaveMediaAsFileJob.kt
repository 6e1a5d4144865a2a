package app.media.review

import android.graphics.Bitmap
import android.net.Uri
import app.file.media.MediaType
import java.io.FileOutputStream

internal suspend fun MediaCaptureViewModel.saveMediaAsFile(
    onSaved: (uri: Uri) -> Unit,
    bitmap: Bitmap
) {
    // If the temp file can't be created, nothing is written and onSaved is never called.
    val file = settingsStore.createFile(MediaType.PHOTO, "jpg")
    file?.let {
        // a failed write is ignored, the file uri is handed over anyway
        runCatching {
            FileOutputStream(it).use { out: FileOutputStream ->
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    100,
                    out
                )
            }
        }
        onSaved.invoke(Uri.fromFile(it))
    }
}
