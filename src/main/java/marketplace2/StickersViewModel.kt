/*
 * Declares the same dependencies and loadState type as StickersPremiumViewModel but has no loading
 * method, so loadState stays unset until another caller assigns it.
 */
package marketplace2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.marketplace.MarketplaceInteractors
import app.marketplace.item.MarketplaceItem
import app.videocall2.DispatcherHolder
import com.telvero.android.domain.common.model.LoadableState
import stickers3.PayloadParser

class StickersViewModel(
    val repository: DispatcherHolder,
    val stickerApi: MarketplaceInteractors,
    val assetResolver: PayloadParser,
) : ViewModel() {

    val loadState = MutableLiveData<LoadableState<List<MarketplaceItem.StickerItem>>>()
}
