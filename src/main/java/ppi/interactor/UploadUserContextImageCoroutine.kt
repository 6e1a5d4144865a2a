/*
 * Decodes a base64 image and saves it as a custom sticker. The sticker is named by key, uses the
 * payload as its category and uses the context ID as its game ID, and the loader's result is
 * returned. Decoding and saving both run on the IO dispatcher.
 */
package ppi.interactor

import app.file.media.decodeBase64Image
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers3.SaveCustomStickerLoader

internal suspend fun UploadUserContextImageCoroutine(
    contextID: String?,
    key: String?,
    interactor: PPIGameInteractor,
    imagePath: String?,
    payload: String?,
) =
    if (contextID != null && key != null) {
        val decodeImage = withContext(Dispatchers.IO) {
            decodeBase64Image(imagePath, interactor.imageDecoder)
        }
        if (decodeImage != null) {
            withContext(Dispatchers.IO) {
                SaveCustomStickerLoader(
                    request = interactor.preferences,
                    image = decodeImage,
                    name = key,
                    category = payload.orEmpty(),
                    gameId = contextID
                ).execute()
            }
        } else {
            // Both error branches are given an explicit Unit type argument, so they are typed
            // Resource<Unit>.
            interactor.errorResource<Unit>(
                message = "Could not decode image",
                ctxKey = "ctxInvalidImageFormat"
            )
        }
    } else {
        interactor.errorResource<Unit>(
            message = "contextID or key cannot be null",
            ctxKey = "ctxEmptyContextIDOrKeys"
        )
    }
