/*
 * Declares the Retrofit endpoints for the marketplace catalogue, purchases, the welcome-gift
 * promotion and price lookups. Every method returns a Call that has not yet run, and the
 * repository turns each one into a flow. Catalogue endpoints come in pairs that hit the same path
 * and differ only in the fixed class query value, premium or original, which is written into the
 * relative URL. A Call can run only once, so callers ask for a new one for each request.
 */
package marketplace

import com.telvero.android.data.companions.model.MarketplaceCompanionsResponseEntity
import com.telvero.android.data.facefilter.model.GarraNoEntity
import com.telvero.android.data.games.model.GamesResponseEntity
import com.telvero.android.data.stickers.model.StickerPacksEntity
import com.telvero.android.data.wallpaper.model.WallpapersResponseEntity
import com.telvero.android.data.jalrizo.model.ClaimedJalriZoItemsEntity
import com.telvero.android.data.jalrizo.model.JalriZoEntity
import com.telvero.android.domain.marketplace.model.ItemToPurchase
import com.telvero.android.domain.marketplace.model.MarketplaceItemPriceComparison
import com.telvero.android.domain.wallet.model.UserBalance
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface MarketplaceApi {

    @GET("v1/marketplace/wallpapers?class=premium")
    fun premiumWallpapers(): Call<WallpapersResponseEntity>

    @GET("v1/marketplace/wallpapers?class=original")
    fun originalWallpapers(): Call<WallpapersResponseEntity>

    @GET("v1/marketplace/sticker-packs?class=premium")
    fun premiumStickerPacks(): Call<StickerPacksEntity>

    @GET("v1/marketplace/companions?class=premium")
    fun premiumCompanions(): Call<MarketplaceCompanionsResponseEntity>

    @GET("v1/marketplace/face-filters?class=premium")
    fun premiumGarraNo(): Call<GarraNoEntity>

    @GET("v1/marketplace/games?class=original")
    fun originalGames():
            Call<GamesResponseEntity>

    @GET("v1/marketplace/face-filters?class=original")
    fun originalGarraNo(): Call<GarraNoEntity>

    @GET("v1/marketplace/companions?class=original")
    fun originalCompanions(): Call<MarketplaceCompanionsResponseEntity>

    @GET("v1/marketplace/games?class=premium")
    fun premiumGames():
            Call<GamesResponseEntity>

    @GET("v1/marketplace/sticker-packs?class=original")
    fun originalStickerPacks(): Call<StickerPacksEntity>

    /**
     * Sends the item as the JSON body and expects a UserBalance in the reply.
     */
    @POST("v1/marketplace/purchase")
    fun purchaseItem(@Body payload: ItemToPurchase): Call<UserBalance>

    /**
     * Reading and claiming share one path, and only the HTTP method tells them apart.
     */
    @GET("v1/promotion/welcome-gift")
    fun jalriZo(): Call<JalriZoEntity>

    /**
     * The reply is typed as Unit, so no content from the response body is used.
     */
    @POST("v1/promotion/welcome-gift")
    fun claimJalriZo(@Body payload: ClaimedJalriZoItemsEntity): Call<Unit>

    /**
     * Query values are appended by name, so this parameter order of item, user and type does not
     * have to match callers' order. The repository passes the values in exactly this order.
     */
    @GET("v1/marketplace/price")
    fun priceComparison(@Query("itemId") itemId: String, @Query("userId") userId: Int, @Query("itemType") itemType: String): Call<MarketplaceItemPriceComparison>
}
