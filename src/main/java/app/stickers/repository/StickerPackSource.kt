package app.stickers.repository

import com.telvero.android.domain.Resource
import com.telvero.android.domain.stickers.model.Sticker

/**
 * The sticker assets (v1/assets), kept in memory until [refresh] drops them.
 */
interface StickerPackSource {
    suspend fun getStickers(): Resource<List<Sticker>>

    suspend fun refresh()
}
