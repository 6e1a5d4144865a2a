/*
 * Wallpaper screen events form a sealed hierarchy, so a when over them can be checked for
 * exhaustiveness. The data cases carry view arguments, the added thumbnail and command, request
 * arguments, an error message or the timed-out item request.
 */
package wallet.event

import app.marketplace.item.Command
import app.ui.model.ErrorMessage
import com.telvero.android.domain.common.model.ItemRequest
import com.telvero.android.marketplace.model.MarketplaceArgs
import com.telvero.android.navigation.RequestCurrencyArgs

sealed class WallpaperEvent {
    /**
     * Button visibility flags travel with the arguments, so the view is set up from a single
     * event.
     */
    data class OnLoadView(val arguments: MarketplaceArgs.MarketplaceWallpaperArgs,
                                   val isWalletButtonVisible: Boolean,
                                   val isLearnMoreButtonVisible: Boolean
    ) : WallpaperEvent()
    object OnDismiss : WallpaperEvent()
    data class OnAdded(val wallpaperThumbnailUrl: String, val purchasedType: Command) :
        WallpaperEvent()
    data class OnOpenRequestZoonies(
        val payload: RequestCurrencyArgs
    ) : WallpaperEvent()
    data class OnError(val errorMessage: ErrorMessage) : WallpaperEvent()
    object OnRetry : WallpaperEvent()
    data class OnTimeOut(val itemRequest: ItemRequest) : WallpaperEvent()
}
