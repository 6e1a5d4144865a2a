/*
 * Fetches one sticker pack by id. On success it sets each sticker's thumbAssets to its url parsed
 * as asset JSON. Errors are re-wrapped through mapError.
 */
package stickers3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.stickers.model.StickerPack

class StickerPackByIdLoader(
    private val request: StickerPackByIdRequest,
    private val packId: Int
) {
    suspend fun execute(): Resource<StickerPack> {
        val resp = request.remote.getStickerPack(packId)
        return when (resp) {
            is Resource.Success -> {
                // A null sticker list stays null, and a sticker whose url fails to parse gets null
                // thumbAssets.
                val stickers = resp.value.stickerPack.stickers?.map {
                    it.copy(
                        thumbAssets = request.parser.parseAssets(it.url)
                    )
                }?.let {
                    ArrayList(it)
                }
                val pack = resp.value.stickerPack.copy(
                    stickers = stickers
                )
                Resource.Success(pack)
            }
            else -> resp.mapError()
        }
    }
}
