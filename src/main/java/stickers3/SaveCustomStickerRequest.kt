/*
 * Bundles the remote source, image processor and JSON mapper that SaveCustomStickerLoader uses.
 */
package stickers3

import app.file.media.UploadImageFile
import app.remote.TelveroRemoteSource
import ppi.interactor.PPIJsonMapper

class SaveCustomStickerRequest(
    val fileStore: TelveroRemoteSource,
    val imageProcessor: UploadImageFile,
    val jsonParser: PPIJsonMapper
)
