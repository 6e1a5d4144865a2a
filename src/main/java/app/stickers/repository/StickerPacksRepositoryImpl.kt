package app.stickers.repository

import api.TelveroApi
import app.util2.executeRequest
import com.telvero.android.domain.Resource
import com.telvero.android.domain.stickers.model.StickerPackWrapper
import com.telvero.android.domain.stickers.model.StickerPacks

/**
 * Loads the user's packs from v1/sticker-packs/user and one pack from v1/sticker-packs/{id}.
 * Only the pack list is cached; a single pack is always fetched again.
 */
class StickerPacksRepositoryImpl(private val api: TelveroApi) : StickerPacksRepository {

    private var packs: StickerPacks? = null

    override suspend fun getStickerPacks(): Resource<StickerPacks> {
        packs?.let { return Resource.Success(it) }
        return executeRequest { api.getUserStickerPacks() }.mapSuccess { it.toModel() }
            .also { if (it is Resource.Success) packs = it.data }
    }

    override suspend fun getStickerPack(packId: Int): Resource<StickerPackWrapper> =
        executeRequest { api.getStickerPack(packId) }.mapSuccess { it.toModel() }

    override suspend fun refresh() {
        packs = null
    }
}
