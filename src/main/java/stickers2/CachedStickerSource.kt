package stickers2

import api.TelveroApi
import app.stickers2.PackType
import app.stickers2.packTypeKey
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.stickers.model.CustomSticker
import com.telvero.android.domain.stickers.model.Sticker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import usercontext.UserContextApi

/**
 * The backend's stickers for the signed-in user: the sticker assets (v1/assets) and the custom
 * stickers kept in the user context; each list is kept after its first load.
 */
class CachedStickerSource(
    private val api: TelveroApi,
    private val userContextApi: UserContextApi
) {

    @Volatile
    private var stickers: List<Sticker>? = null

    @Volatile
    private var customStickers: List<CustomSticker>? = null

    /** The sticker assets by position, loaded on the IO dispatcher when not kept yet. */
    suspend fun getStickers(): Resource<List<Sticker>> = stickers?.let { Resource.Success(it) } ?: withContext(Dispatchers.IO) {
        AppUtils.executeRequest { api.getStickerAssets() }.map { list -> list.map { it.toModel() }.sortedBy { it.position } }
    }.also { if (it is Resource.Success) stickers = it.data }

    /** The custom stickers saved under the custom-sticker key, loaded when not kept yet. */
    suspend fun getCustomStickers(): Resource<List<CustomSticker>> = customStickers?.let { Resource.Success(it) } ?: withContext(Dispatchers.IO) {
        AppUtils.executeRequest { userContextApi.getUserContexts(packTypeKey(PackType.CustomStickers)) }.map { list -> list.map { it.toCustomSticker() } }
    }.also { if (it is Resource.Success) customStickers = it.data }
}
