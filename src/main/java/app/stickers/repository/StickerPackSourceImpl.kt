/*
 * Answers getStickers from one cached field when it is set, otherwise requests and maps the
 * assets; refresh clears the field.
 */
package app.stickers.repository

import api.TelveroApi
import app.util2.executeRequest
import com.telvero.android.domain.Resource
import com.telvero.android.domain.stickers.model.Sticker

/**
 * Loads the sticker assets from v1/assets once and keeps them until [refresh].
 */
class StickerPackSourceImpl(private val api: TelveroApi) : StickerPackSource {

    /**
     * Null means nothing is cached; only a Success is stored, so after a failure the next call
     * requests again.
     */
    private var stickers: List<Sticker>? = null

    override suspend fun getStickers(): Resource<List<Sticker>> {
        stickers?.let { return Resource.Success(it) }
        return executeRequest { api.getStickerAssets() }.mapSuccess { list -> list.map { it.toModel() } }
            .also { if (it is Resource.Success) stickers = it.data }
    }

    override suspend fun refresh() {
        stickers = null
    }
}
