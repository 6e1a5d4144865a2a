package sticker

import app.file.media.FileStore

/**
 * Deletes the image file of a sticker the user made.
 */
class DeleteStickerUseCase(private val fileStore: FileStore) {
    operator fun invoke(path: String?) = fileStore.deleteFile(path)
}
