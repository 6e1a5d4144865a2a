package app.stickers.repository

import com.telvero.android.domain.Resource
import com.telvero.android.domain.stickers.model.StickerPackWrapper
import com.telvero.android.domain.stickers.model.StickerPacks

/**
 * The signed-in user's sticker packs. The pack list is kept after the first successful load until
 * [refresh] drops it (sign-out and account switch call it).
 */
interface StickerPacksRepository {
    suspend fun getStickerPacks(): Resource<StickerPacks>

    suspend fun getStickerPack(packId: Int): Resource<StickerPackWrapper>

    suspend fun refresh()
}
