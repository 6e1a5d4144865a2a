package stickers3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.stickers.model.StickerPack

class UserStickerPacksLoader(
    private val request: UserStickerPacksRequest
) {
    suspend fun execute(): Resource<List<StickerPack>> {
        val resp = request.remote.getStickerPacks()
        return when (resp) {
            is Resource.Success -> {
                // thumbnailUrl is parsed as asset JSON; a pack that fails parsing gets null
                // thumbAssets without failing the whole list.
                val packs = resp.value.stickerPacks.map {
                    it.copy(
                        thumbAssets = request.parser.parseAssets(it.thumbnailUrl)
                    )
                }
                Resource.Success(packs)
            }
            else -> resp.mapError()
        }
    }
}
