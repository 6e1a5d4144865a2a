package sticker

import android.graphics.Bitmap
import app.file.media.FileStore
import java.io.File

/**
 * Saves a sticker the user made as an image file, and returns the file.
 */
class SaveStickerUseCase(private val fileStore: FileStore) {
    operator fun invoke(bitmap: Bitmap): File? = fileStore.saveBitmap(bitmap)
}
