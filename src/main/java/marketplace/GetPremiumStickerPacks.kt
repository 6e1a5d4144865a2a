/*
 * Loads the premium sticker packs. invoke sends premiumStickerPacks through
 * AppUtils.executeRequest, maps a success with StickerPacksEntity::toModel and emits one Resource.
 */
package marketplace

import app.util2.AppUtils
import com.telvero.android.data.stickers.model.StickerPacksEntity
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class GetPremiumStickerPacks(
    private val repository: MarketplaceRepositoryImpl
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<*>>) {
        collector.emit(
            AppUtils.executeRequest(
                call = ::premiumStickerPacks
            ).mapSuccess(StickerPacksEntity::toModel)
        )
    }

    private fun premiumStickerPacks() = repository.api.premiumStickerPacks()
}
