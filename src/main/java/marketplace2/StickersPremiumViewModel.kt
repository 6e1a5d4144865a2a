/*
 * Loads premium sticker packs and publishes them as LoadableState values for the category fragment
 * to observe. fetchStickers sets Loading, then collects the pack flow on the default dispatcher
 * taken from repository, turning each emission into Success or Error.
 */
package marketplace2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.marketplace.MarketplaceInteractors
import app.marketplace.item.MarketplaceItem
import app.marketplace.item.toStickerItem
import app.util2.getErrorMessage
import app.videocall2.DispatcherHolder
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.LoadableState
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import stickers3.PayloadParser

class StickersPremiumViewModel(
    val repository: DispatcherHolder,
    val stickerApi: MarketplaceInteractors,
    val assetResolver: PayloadParser,
) : ViewModel() {

    val loadState = MutableLiveData<LoadableState<List<MarketplaceItem.StickerItem>>>()

    fun fetchStickers() {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so Loading is set synchronously before
            // any network work; LiveData.value may only be assigned on the main thread.
            loadState.value = LoadableState.Loading
            // flowOn moves only the upstream fetch off the main thread; the collect block still
            // runs in viewModelScope, which keeps the value assignments legal.
            stickerApi.stickerPacks.fetch()
                .flowOn(repository.defaultDispatcher)
                .collect { resource ->
                    loadState.value = if (resource is Resource.Success) {
                        // Resolve the thumbnail assets before mapping each pack to a list item
                        LoadableState.Success(resource.data.stickerPacks.map { pack ->
                            pack.thumbAssets = assetResolver.parseAssets(pack.thumbnailUrl)
                            pack.toStickerItem()
                        })
                    } else {
                        // Any resource that is not Success becomes an Error, and the previous list
                        // is replaced by the error state.
                        LoadableState.Error(resource.getErrorMessage())
                    }
                }
        }
    }
}
