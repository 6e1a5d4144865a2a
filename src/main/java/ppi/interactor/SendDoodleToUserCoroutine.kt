/*
 * Decodes a base64 image once and sends it as a photo message to every conversation ID listed in
 * key. Decoding and each send run on the IO dispatcher. The sends go on past failures, and the
 * result is Success only if all of them succeed; otherwise a single ctxUnableToShare error stands
 * for the whole batch. A null key, an image that cannot be decoded and a malformed key list each
 * return their own error.
 */
package ppi.interactor

import com.telvero.android.domain.Resource
import app.file.media.decodeBase64Image
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.squareup.moshi.JsonDataException
import java.io.IOException
import app.messaging3.SendPhotoMessageExecute

internal suspend fun SendDoodleToUserCoroutine(interactor: PPIGameInteractor, key: String?, imagePath: String) =
    if (key != null) {
        val decodeImage = withContext(Dispatchers.IO) {
            decodeBase64Image(
                inputValue = imagePath,
                fileStore = interactor.imageDecoder
            )
        }

        if (decodeImage != null) {
            val keysJsonAdapter = interactor.mapper.listIntAdapter.value
            // key must be a JSON array of integers. Null, an empty array or input that cannot be
            // parsed fails with ctxInvalidKeyFormat.
            val parsedVidApIs = try {
                keysJsonAdapter.fromJson(key)
            } catch (e: IOException) {
                null
            } catch (e: JsonDataException) {
                null
            }

            if (parsedVidApIs.isNullOrEmpty()) {
                interactor.errorResource("One or more conversation id is not a number", "ctxInvalidKeyFormat")
            } else {
                var hasError = false
                for (vidApi in parsedVidApIs) {
                    // The decoded pair holds the image file and its size, and the same file is
                    // reused for every conversation.
                    val imagePath = decodeImage.first.absolutePath
                    val imageSize = decodeImage.second
                    // Each send is awaited before the next one starts, so messages go out one at a
                    // time in list order.
                    val result = withContext(Dispatchers.IO) {
                        SendPhotoMessageExecute(
                            existingId = null,
                            dependencies = interactor.gameRepository,
                            chatId = vidApi,
                            photoPath = imagePath,
                            imageSize = imageSize
                        )()
                    }
                    // A non-Success result marks failure without stopping the loop; for example,
                    // IDs [1,2,3] where only 2 fails still send to 1 and 3 but return
                    // ctxUnableToShare.
                    if (result !is Resource.Success) hasError = true
                }
                if (hasError)
                    interactor.errorResource("One or more sharing was not successful", "ctxUnableToShare")
                else
                    Resource.Success(Unit)
            }

        } else {
            interactor.errorResource("Could not decode image", "ctxInvalidImageFormat")
        }
    } else {
        interactor.errorResource(
            message = "key cannot be null",
            ctxKey = "ctxEmptyContextIDOrKeys"
        )
    }
