/*
 * Processes a custom sticker image, then saves a record that describes it. The processed result
 * becomes a file URL. That URL, the name, the image size and the category are serialized to JSON
 * and submitted under the game id and the name.
 */
package stickers3

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import imagesize.ImageSize
import com.telvero.android.domain.games.ppi.model.CreateCustomSticker
import org.json.JSONObject
import java.io.File

class SaveCustomStickerLoader(
    private val request: SaveCustomStickerRequest,
    private val image: Pair<File, ImageSize>,
    private val name: String,
    private val category: String,
    private val gameId: String
) {
    suspend fun execute(): Resource<*> {
        val processed = request.imageProcessor(
            image.first,
            image.second
        )
        // The success branch yields whatever submitData returns, while a failed processing result
        // is turned into an error result instead.
        return when (processed) {
            is Resource.Success -> {
                val url = AppUtils.buildFileUrl(null, processed.value)
                val x = image.second

                val customSticker = CreateCustomSticker(
                    key = name,
                    url = url.toString(),
                    width = x.width,
                    height = x.height,
                    jsonObject = category
                )

                val json = request.jsonParser.createCustomStickerAdapter.value.toJson(customSticker)
                // JSONObject throws if the adapter output is not a JSON object, and toString
                // re-serializes it.
                val js = JSONObject(json).toString()

                request.fileStore.submitData(
                    gameId,
                    name,
                    js
                )

            }
            else -> processed.mapError<Unit?>()
        }
    }
}
