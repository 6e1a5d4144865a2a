package marketplace2

import com.telvero.android.data.companions.model.MarketplaceCompanionsResponseEntity
import com.telvero.android.data.facefilter.model.GarraNoEntity
import com.telvero.android.data.games.model.GamesResponseEntity
import com.telvero.android.data.jalrizo.model.JalriZoEntity
import com.telvero.android.data.stickers.model.StickerPacksEntity
import com.telvero.android.data.wallpaper.model.WallpapersResponseEntity
import com.telvero.android.domain.marketplace.model.ItemToPurchase
import com.telvero.android.domain.marketplace.model.MarketplaceItemPriceComparison
import com.telvero.android.domain.wallet.model.UserBalance
import fenvevex.ClaimedJalriZoItems
import kotlinx.coroutines.flow.Flow

/**
 * The marketplace catalogue (original and premium items of each kind), buying an item with
 * coins, an item's price for a user, and the welcome gift. Each call is a cold flow that sends
 * its request when collected.
 */
interface MarketplaceRepository {
    fun getPremiumGames(): Flow<GamesResponseEntity>
    fun getOriginalGames(): Flow<GamesResponseEntity>
    fun getPremiumGarraNo(): Flow<GarraNoEntity>
    fun getOriginalGarraNo(): Flow<GarraNoEntity>
    fun getPremiumWallpapers(): Flow<WallpapersResponseEntity>
    fun getOriginalWallpapers(): Flow<WallpapersResponseEntity>
    fun getPremiumCompanions(): Flow<MarketplaceCompanionsResponseEntity>
    fun getOriginalCompanions(): Flow<MarketplaceCompanionsResponseEntity>
    fun getPremiumStickerPacks(): Flow<StickerPacksEntity>
    fun getOriginalStickerPacks(): Flow<StickerPacksEntity>
    fun purchaseItem(purchase: ItemToPurchase): Flow<UserBalance>
    fun getPriceComparison(userId: Int, itemId: String, itemType: String): Flow<MarketplaceItemPriceComparison>
    fun getJalriZo(): Flow<JalriZoEntity>
    fun claimJalriZo(items: ClaimedJalriZoItems): Flow<Unit>
}
