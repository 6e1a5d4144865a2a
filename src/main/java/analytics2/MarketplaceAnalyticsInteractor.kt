package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue
import app.ui.StickerCategory
import com.telvero.android.domain.Resource
import domain.auth.interactor.GetCurrentAccountInteractor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.SupervisorJob

/**
 * Marketplace-related analytics events.
 */
class MarketplaceAnalyticsInteractor(
    val sender: SendAnalyticsEvent,
    val accountRepository: GetCurrentAccountInteractor
)  : CoroutineScope {

    // A fresh context is built on every access.
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() +
                CoroutineName(AuthTokenUserTypeProvider::class.java.simpleName) +
                Dispatchers.IO

    /**
     * Label sent as the item type or store view for a store category.
     */
    internal fun itemTypeLabel(itemType: StickerCategory): String {
        // This label feeds both ITEM_TYPE and STORE_VIEW, so renaming one changes both events;
        // unlisted categories get the fallback string.
        return when (itemType) {
            StickerCategory.STICKER_PACK -> "stickers"
            StickerCategory.WALLPAPER -> "wallpapers"
            StickerCategory.FACE_FILTER -> "filters"
            // COMPANION is reported as "paths", not under its own name.
            StickerCategory.COMPANION -> "paths"
            StickerCategory.GAME -> "games"
            else -> "marketplace store unknown"
        }
    }

    // Null when the current account is not available.
    private suspend fun resolveUserType(): AnalyticsValue? {
        // Reads only the first emission; a flow that completes without emitting makes first()
        // throw NoSuchElementException.
        val account = accountRepository.executeWithFlow(false).first()
        return when (account) {
            is Resource.Success -> when {
                // Dummy is checked before kid, so an account flagged as both is reported as dummy.
                account.value.isDummy -> AnalyticsValue.USER_TYPE_DUMMY
                account.value.isKid   -> AnalyticsValue.USER_TYPE_CHILD
                else                  -> AnalyticsValue.USER_TYPE_ADULT
            }
            else -> null
        }
    }
    /**
     * Records that the user got a free marketplace item; the origin is "kc"
     * for a kc item and "store_free" otherwise.
     */
    suspend fun logMarketplaceGetFreeItem(itemName: String, itemType: StickerCategory, isKcItem: Boolean) {
        // The account lookup and the send run on the IO dispatcher, and the caller suspends until
        // the event is passed to the sender.
        withContext(coroutineContext) {

            val userType = resolveUserType()
            // USER_TYPE is null when the account is unavailable; the event is still sent with it.
            val p = listOf(
                AnalyticsParam.USER_TYPE to userType,
                AnalyticsParam.ITEM_NAME to itemName,
                AnalyticsParam.ITEM_TYPE to itemTypeLabel(itemType),
                AnalyticsParam.ITEM_ORIGIN to (if (isKcItem) "kc" else "store_free")
            )
            sender.sendEventWithParams(AnalyticsEvent.MARKETPLACE_GET_ITEM, p)
        }
    }

    /**
     * Records a marketplace item purchase.
     */
    suspend fun logMarketplaceItemPurchased(itemName: String, itemType: StickerCategory) {
        withContext(coroutineContext) {

            // The user type is looked up again on every call rather than cached between events.
            val userType = resolveUserType()
            val p = listOf(
                AnalyticsParam.USER_TYPE to userType,
                AnalyticsParam.ITEM_NAME to itemName,
                AnalyticsParam.ITEM_TYPE to itemTypeLabel(itemType)
            )
            sender.sendEventWithParams(AnalyticsEvent.MARKETPLACE_PURCHASE, p)
        }
    }


    /**
     * Records that the user is viewing a store tab.
     */
    suspend fun logMarketplaceStoreViewOpen(storeView: StickerCategory) {
        withContext(coroutineContext) {

            val userType = resolveUserType()
            val p = listOf(
                AnalyticsParam.USER_TYPE to userType,
                AnalyticsParam.STORE_VIEW to itemTypeLabel(storeView)
            )
            sender.sendEventWithParams(AnalyticsEvent.MARKETPLACE_STORE, p)
        }
    }

    /**
     * Records that the marketplace was opened and from where.
     */
    suspend fun logMarketplaceViewOpen(openSource: String) {
        withContext(coroutineContext) {

            val userType = resolveUserType()
            val p = listOf(
                AnalyticsParam.USER_TYPE to userType,
                AnalyticsParam.OPEN_SOURCE to openSource
            )
            sender.sendEventWithParams(AnalyticsEvent.MARKETPLACE_OPEN, p)
        }
    }


}
