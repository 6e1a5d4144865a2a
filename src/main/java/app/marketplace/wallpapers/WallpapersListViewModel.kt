/*
 * Loads either the original or the premium wallpapers through one private fetch into a single
 * loadableState. Whichever grid fetched last therefore owns that state. fetch posts Loading,
 * collects the source flow with its upstream on the default dispatcher, and turns each emission
 * into Success with mapped items or Error with a message.
 */
package app.marketplace.wallpapers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.marketplace.MarketplaceInteractors
import app.marketplace.OrderedRepository
import app.marketplace.item.MarketplaceItem
import app.marketplace.item.toWallpaperItem
import app.review.PremiumTabChecker
import app.util2.AppUtils
import app.videocall2.DispatcherHolder
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.LoadableState
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * State of the marketplace wallpaper grids: the original wallpapers (all) and the premium ones,
 * and whether the premium tab is shown.
 */
class WallpapersListViewModel(
    private val dispatchers: DispatcherHolder,
    private val wallpapersSource: MarketplaceInteractors,
    val preferences: PremiumTabChecker
) : ViewModel() {

    /**
     * One LiveData shared by both grids.
     */
    val loadableState = MutableLiveData<LoadableState<List<MarketplaceItem.WallpaperItem>>>()

    fun fetchOriginalWallpapers() = fetch(wallpapersSource.getOriginalWallpapers)

    fun fetchPremiumWallpapers() = fetch(wallpapersSource.getPremiumWallpapers)

    private fun fetch(source: OrderedRepository) {
        viewModelScope.launch {
            // Loading is posted before any result arrives.
            loadableState.value = LoadableState.Loading
            // flowOn moves only the upstream off the main thread. collect stays in viewModelScope
            // on the main dispatcher, so assigning value is allowed, and each emission replaces
            // the previous state.
            source.flow
                .flowOn(dispatchers.defaultDispatcher)
                .collect { result ->
                    loadableState.value = when (result) {
                        is Resource.Success -> LoadableState.Success(result.value.wallpapers.map { it.toWallpaperItem() })
                        else -> LoadableState.Error(AppUtils.getErrorMessage(result))
                    }
                }
        }
    }
}
