/*
 * Implements MarketplaceRepository by wrapping each MarketplaceApi call in a cold flow that emits
 * exactly one value. No request runs until the flow is collected. Every collection calls the api
 * method again, so a fresh Call is built each time, and collecting the same flow again sends a new
 * request. await suspends until the response arrives and throws when the call fails, so errors
 * reach the collector as exceptions through the flow rather than as emitted values.
 */
package marketplace

import com.telvero.android.data.companions.model.MarketplaceCompanionsResponseEntity
import com.telvero.android.data.facefilter.model.GarraNoEntity
import com.telvero.android.data.games.model.GamesResponseEntity
import com.telvero.android.data.stickers.model.StickerPacksEntity
import com.telvero.android.data.wallpaper.model.WallpapersResponseEntity
import com.telvero.android.data.jalrizo.model.toEntity
import com.telvero.android.data.jalrizo.model.JalriZoEntity
import com.telvero.android.domain.marketplace.model.ItemToPurchase
import com.telvero.android.domain.marketplace.model.MarketplaceItemPriceComparison
import com.telvero.android.domain.wallet.model.UserBalance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import marketplace2.MarketplaceRepository
import retrofit2.await
import fenvevex.ClaimedJalriZoItems

/**
 * The api is the only state and is exposed as a public property. The methods share nothing else.
 */
internal class MarketplaceRepositoryImpl(val api: MarketplaceApi) : MarketplaceRepository {

    override fun getPremiumGames(): Flow<GamesResponseEntity> =
        flow { emit(api.premiumGames().await()) }

    override fun getPremiumGarraNo(): Flow<GarraNoEntity> =
        flow { emit(api.premiumGarraNo().await()) }

    override fun getPremiumWallpapers(): Flow<WallpapersResponseEntity> =
        flow { emit(api.premiumWallpapers().await()) }

    override fun getOriginalGarraNo(): Flow<GarraNoEntity> =
        flow { emit(api.originalGarraNo().await()) }

    override fun getOriginalCompanions(): Flow<MarketplaceCompanionsResponseEntity> =
        flow { emit(api.originalCompanions().await()) }

    override fun purchaseItem(purchase: ItemToPurchase): Flow<UserBalance> =
        flow { emit(api.purchaseItem(purchase).await()) }

    override fun getOriginalStickerPacks(): Flow<StickerPacksEntity> =
        flow { emit(api.originalStickerPacks().await()) }

    override fun getOriginalGames(): Flow<GamesResponseEntity> =
        flow { emit(api.originalGames().await()) }

    /**
     * Takes the user id first but hands the api the item id first, which matches MarketplaceApi's
     * parameter order. The ids differ in type, one Int and one String, so swapping them would not
     * compile.
     */
    override fun getPriceComparison(userId: Int, itemId: String, itemType: String): Flow<MarketplaceItemPriceComparison> =
        flow { emit(api.priceComparison(itemId, userId, itemType).await()) }

    /**
     * Converts the domain items to their entity form before sending. The single emitted Unit only
     * signals that the claim request completed.
     */
    override fun claimJalriZo(items: ClaimedJalriZoItems): Flow<Unit> =
        flow { emit(api.claimJalriZo(items.toEntity()).await()) }

    override fun getOriginalWallpapers(): Flow<WallpapersResponseEntity> =
        flow { emit(api.originalWallpapers().await()) }

    override fun getPremiumStickerPacks(): Flow<StickerPacksEntity> =
        flow { emit(api.premiumStickerPacks().await()) }

    override fun getJalriZo(): Flow<JalriZoEntity> =
        flow { emit(api.jalriZo().await()) }

    override fun getPremiumCompanions(): Flow<MarketplaceCompanionsResponseEntity> =
        flow { emit(api.premiumCompanions().await()) }
}
