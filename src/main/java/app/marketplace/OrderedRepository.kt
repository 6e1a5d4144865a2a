package app.marketplace

import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.Flow
import marketplace2.MarketplaceRepository
import wallpaper3.WallpapersResponse

/**
 * Same two fields as KindedRepository, held as data only.
 */
class OrderedRepository(val marketplaceRepository: MarketplaceRepository, val kind: Int) {
    /**
     * The wallpapers of this kind (0 original, any other premium); each collection sends the request again.
     */
    val flow: Flow<Resource<WallpapersResponse>>
        get() = (if (kind == 0) marketplaceRepository.getOriginalWallpapers() else marketplaceRepository.getPremiumWallpapers())
            .toResource { it.toModel() }
}
