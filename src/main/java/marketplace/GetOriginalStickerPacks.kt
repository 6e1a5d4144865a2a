/*
 * Loads the original sticker packs. invoke passes originalStickerPacks to AppUtils.executeRequest,
 * maps a success with StickerPacksEntity::toModel and emits one Resource per call.
 */
package marketplace

import app.util2.AppUtils
import com.telvero.android.data.stickers.model.StickerPacksEntity
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class GetOriginalStickerPacks(
    private val repository: MarketplaceRepositoryImpl
) {

    suspend operator fun invoke(collector: FlowCollector<Resource<*>>) {
        collector.emit(
            AppUtils.executeRequest(
                call = ::originalStickerPacks
            ).mapSuccess(StickerPacksEntity::toModel)
        )
    }

    /**
     * This is passed as a function reference, so executeRequest decides when the api call runs.
     */
    private fun originalStickerPacks() = repository.api.originalStickerPacks()
}
