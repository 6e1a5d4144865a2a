/*
 * Serves the pack list from a cached Success when one is held, and otherwise fetches and maps it
 * on the IO dispatcher; a single pack is fetched afresh on every call.
 */
package app.stickers.repository

import api.TelveroApi
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.stickers.model.StickerPackWrapper
import com.telvero.android.domain.stickers.model.StickerPacks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the packs through [TelveroApi] (v1/sticker-packs/user and v1/sticker-packs/{id}) on the
 * IO dispatcher; a loaded list is kept until [refresh].
 */
class StickerPacksRepositoryImpl(private val api: TelveroApi) : StickerPacksRepository {

    /**
     * Volatile so that a list stored on one thread is seen on others.
     */
    @Volatile
    private var packs: Resource.Success<StickerPacks>? = null

    /**
     * A failure is returned but not kept, so the next call fetches again.
     */
    override suspend fun getStickerPacks(): Resource<StickerPacks> = packs ?: withContext(Dispatchers.IO) {
        AppUtils.executeRequest { api.getUserStickerPacks() }.map { it.toModel() }
    }.also { if (it is Resource.Success) packs = it }

    override suspend fun getStickerPack(packId: Int): Resource<StickerPackWrapper> = withContext(Dispatchers.IO) {
        AppUtils.executeRequest { api.getStickerPack(packId) }.map { it.toModel() }
    }

    override fun refresh() {
        packs = null
    }
}
