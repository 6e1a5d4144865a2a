package app.stickers.repository

import com.telvero.android.domain.Resource
import com.telvero.android.domain.stickers.model.StickerPackWrapper
import com.telvero.android.domain.stickers.model.StickerPacks

/**
 * The user's sticker packs from the backend: the list the sticker tray shows and one pack with
 * its stickers. The list is kept after its first load until [refresh] drops it (on sign-out).
 */
interface StickerPacksRepository {
    suspend fun getStickerPacks(): Resource<StickerPacks>
    suspend fun getStickerPack(packId: Int): Resource<StickerPackWrapper>
    fun refresh()
}
