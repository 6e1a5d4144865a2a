/*
 * Looks up the wallpaper's existing item request and turns the result into one navigation event.
 * An invalid request gives a timeout event, and any other successful result opens the
 * request-currency screen. A non-success result gives an error event. The fetch runs on the
 * default dispatcher.
 */
package app.wallpaper.purchased

import androidx.lifecycle.viewModelScope
import app.itemrequest.ItemRequestValidator
import app.ui.StickerCategory
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.navigation.RequestCurrencyArgs
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import wallet.event.WallpaperEvent

internal fun WallpaperDetailsViewModel.requestZoonies() {
    viewModelScope.launch {
        itemRequestProvider.fetchItemRequest(
            arguments.id,
            StickerCategory.WALLPAPER
        )
            .flowOn(dispatchers.defaultDispatcher)
            .collect {
                when (it) {
                    is Resource.Success -> {
                        val data = it.value

                        navigationEvents.value = when {
                            // A null value counts as no request yet, so it falls through to
                            // opening the request screen just like a valid request.
                            data != null && !ItemRequestValidator.isValid(data) -> {
                                WallpaperEvent.OnTimeOut(data)
                            }
                            else -> WallpaperEvent.OnOpenRequestZoonies(
                                RequestCurrencyArgs(
                                    marketplaceItemName = arguments.name,
                                    amount = arguments.finalPrice,
                                    marketplaceItemId = arguments.id,
                                    marketplaceItemType = StickerCategory.WALLPAPER
                                )
                            )
                        }
                    }

                    else -> {
                        // Every non-Success resource lands here, with its message taken from
                        // AppUtils.
                        navigationEvents.value = WallpaperEvent.OnError(AppUtils.getErrorMessage(it))
                    }
                }
            }
    }
}
