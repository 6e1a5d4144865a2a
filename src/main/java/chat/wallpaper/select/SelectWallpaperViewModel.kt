/*
 * Holds the state of the wallpaper selection screen. The chat name and the applied wallpaper id
 * are read from saved state at construction, and fetchWallpapers loads the wallpaper list into
 * that state. mutableState is the only writable copy, and state gives observers a read-only view
 * of it. Each fetch first resets items to Loading. It then turns each emitted Resource into
 * Success, with the matching applied wallpaper selected, or into Error. The repository and
 * analytics fields are public, so jobs such as LogTryWallpaperJob reach them through the view
 * model.
 */
package chat.wallpaper.select

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.AccountUserTypeProvider
import app.marketplace.MarketplaceInteractors
import app.util2.getErrorMessage
import app.videocall2.DispatcherHolder
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.LoadableState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import wallpaper2.WallpaperItemsFlow
import wallpaper2.WallpaperRepositoryHolder
import wallpaper3.WallpaperListItem
import wallpaper4.SelectWallpaperUiState

class SelectWallpaperViewModel(
    savedStateHandle: SavedStateHandle,
    val wallpaperRepository: WallpaperRepositoryHolder,
    val chatRepository: DispatcherHolder,
    val analytics: MarketplaceInteractors,
    val marketplaceRepository: AccountUserTypeProvider
) : ViewModel() {

    val mutableState: MutableStateFlow<SelectWallpaperUiState>

    val state: StateFlow<SelectWallpaperUiState>

    init {
        // A missing chatName throws IllegalArgumentException here, so the view model cannot be
        // built without it.
        val chatName = requireNotNull(savedStateHandle.get<String>("chatName")) {
            "Required value was null."
        }
        // "-1" stands for no wallpaper applied yet
        val wallpaperId = savedStateHandle.get<String>("wallpaperId") ?: "-1"
        // Starts in Loading with nothing selected; selectedWallpaper stays null until the first
        // successful emission.
        mutableState = MutableStateFlow(
            SelectWallpaperUiState(
                chatName = chatName,
                items = LoadableState.Loading,
                currentlyAppliedWallpaper = wallpaperId,
                selectedWallpaper = null,
            )
        )
        state = mutableState.asStateFlow()
    }

    fun fetchWallpapers() {
        // Each call launches a new collection, and nothing cancels earlier ones, so repeated calls
        // run side by side and all write to the same state.
        viewModelScope.launch {
            // Upstream work runs on chatRepository's default dispatcher, while collection and
            // state updates stay in viewModelScope's context.
            WallpaperItemsFlow(source = wallpaperRepository.wallpaperDataSource.wallpapers())
                .flowOn(chatRepository.defaultDispatcher)
                .onStart {
                    // Every time collection starts, including on a retry, items go back to Loading
                    // while the earlier selection is kept.
                    mutableState.update {
                        it.copy(items = LoadableState.Loading)
                    }
                }
                .collect { tempWallpapers ->
                    mutableState.update {
                        when (tempWallpapers) {
                            is Resource.Success -> {
                                // With no applied wallpaper ("-1") the Empty item is chosen;
                                // otherwise the choice is the WallpaperItem whose id equals the
                                // applied id, or null if none matches.
                                val chatItem =
                                    if (it.currentlyAppliedWallpaper != "-1") {
                                        tempWallpapers.value.find { item ->
                                            when (item) {
                                                is WallpaperListItem.WallpaperItem ->
                                                    item.wallpaper.id == it.currentlyAppliedWallpaper
                                                else -> false
                                            }
                                        }
                                    } else {
                                        WallpaperListItem.Empty
                                    }
                                // A null match falls back to Empty: if the applied id "7" is not
                                // in the list, the default item is selected.
                                it.copy(
                                    items = LoadableState.Success(tempWallpapers.value),
                                    selectedWallpaper = chatItem ?: WallpaperListItem.Empty
                                )
                            }
                            else -> {
                                // Any resource other than Success becomes an Error with its
                                // message, and the earlier selection is left unchanged.
                                it.copy(
                                    items = LoadableState.Error(tempWallpapers.getErrorMessage())
                                )
                            }
                        }
                    }
                }
        }
    }
}
