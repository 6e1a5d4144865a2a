/*
 * Backs the wallpaper preview screen by loading one wallpaper for display and, on request,
 * applying it to a chat or resetting the chat's wallpaper. Both tracks of progress are published
 * through a single state flow. The chat id, the wallpaper id and the one-on-one flag come from
 * saved navigation arguments, and the id "-1" selects the built-in default in both paths.
 * Construction only seeds a Loading state, so fetchWallpaper must be called to start loading.
 * onClickApply moves the apply state through Applying to Applied or Error, and a success also
 * launches an analytics event that reads the wallpaper currently held in state.
 */
package wallpaper.preview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.ApplyWallpaperContinuation
import analytics2.WallpaperAnalyticsInteractor
import app.videocall2.DispatcherHolder
import app.wallpaper3.ApplyWallpaperState
import app.wallpaper3.WallpaperPreviewUiState
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.LoadableState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import errors.getErrorMessage
import wallpaper2.SetChatWallpaperDependencies
import wallpaper2.SetChatWallpaperErrorHandler
import wallpaper2.WallpaperByIdFlow
import wallpaper2.WallpaperDataHolder
import wallpaper3.Wallpaper

class WallpaperPreviewViewModel(
    savedStateHandle: SavedStateHandle,
    private val wallpaperRepository: WallpaperDataHolder,
    private val chatWallpaperRepository: SetChatWallpaperDependencies,
    private val dispatchers: DispatcherHolder,
    private val analyticsLogger: WallpaperAnalyticsInteractor,
) : ViewModel() {
    /**
     * If chatId or wallpaperId is missing, requireNotNull throws IllegalArgumentException while
     * the view model is being created.
     */
    private val chatId: Int = requireNotNull(savedStateHandle["chatId"])
    private val wallpaperId: String = requireNotNull(savedStateHandle["wallpaperId"])
    /**
     * A missing flag falls back to false, and the analytics event then reports the chat as not
     * single.
     */
    private val isOneOnOne: Boolean = savedStateHandle["isOneOnOne"] ?: false

    /**
     * The state starts with the wallpaper Loading and the apply step Idle, so the screen shows a
     * loader before fetchWallpaper runs.
     */
    private val state =
        MutableStateFlow(
            WallpaperPreviewUiState(
                wallpaperId = wallpaperId,
                wallpaper = LoadableState.Loading,
                applyWallpaperState = ApplyWallpaperState.Idle,
                isDefaultWallpaper = wallpaperId == "-1",
            ),
        )

    val uiState = state.asStateFlow()

    fun fetchWallpaper() {
        viewModelScope.launch {
            // "-1" stands for the default wallpaper, which is not loaded from the repository
            val wallpaperFlow =
                if (wallpaperId == "-1") {
                    flowOf<Resource<Wallpaper>>(Resource.Success(Wallpaper.DEFAULT))
                } else {
                    WallpaperByIdFlow(
                        wallpaperRepository.wallpaperDataSource
                            .wallpaperFlow(wallpaperId),
                    )
                }

            // flowOn moves only the upstream fetch onto the default dispatcher, while onStart and
            // collect stay in viewModelScope. Because onStart resets the state to Loading, calling
            // fetchWallpaper again shows the loader again.
            wallpaperFlow
                .flowOn(dispatchers.defaultDispatcher)
                .onStart {
                    state.update {
                        it.copy(wallpaper = LoadableState.Loading)
                    }
                }.collect { result ->
                    state.update {
                        // Any Resource that is not a Success becomes an Error holding the text
                        // from getErrorMessage. Each later emission overwrites the earlier one, so
                        // the latest result wins.
                        it.copy(
                            wallpaper =
                                when (result) {
                                    is Resource.Success -> LoadableState.Success(result.value)
                                    else -> LoadableState.Error(result.getErrorMessage())
                                },
                        )
                    }
                }
        }
    }

    private fun logApplyWallpaperEvent() {
        viewModelScope.launch {
            // The state is read when the coroutine runs, so if the wallpaper has not loaded
            // successfully, the event is sent with an empty name.
            val wallpaper = uiState.value.wallpaper

            val continuation =
                ApplyWallpaperContinuation(
                    interactor = analyticsLogger,
                    wallpaperName = if (wallpaper is LoadableState.Success) wallpaper.data.name else "",
                    isSingleChat = isOneOnOne,
                )

            // Runs the continuation in the logger's own coroutine context and passes it that inner
            // scope.
            withContext(analyticsLogger.coroutineContext) { continuation(this) }
        }
    }

    fun onClickApply() {
        viewModelScope.launch {
            val flow =
                if (wallpaperId == "-1") {
                    chatWallpaperRepository.wallpaperDataSource.resetChatWallpaper(chatId)
                } else {
                    chatWallpaperRepository.wallpaperDataSource.setChatWallpaper(chatId, wallpaperId)
                }

            // catch sits before flowOn so it handles exceptions from the upstream set or reset
            // call, handing the flow collector and the exception to SetChatWallpaperErrorHandler.
            flow
                .catch { SetChatWallpaperErrorHandler(chatWallpaperRepository)(this, it) }
                .flowOn(dispatchers.defaultDispatcher)
                .onStart {
                    state.update {
                        it.copy(applyWallpaperState = ApplyWallpaperState.Applying)
                    }
                }
                .collect { result ->
                    state.update {
                        when (result) {
                            is Resource.Success -> {
                                // Logging is launched as a separate coroutine, so the Applied
                                // state does not wait for analytics.
                                logApplyWallpaperEvent()
                                it.copy(applyWallpaperState = ApplyWallpaperState.Applied)
                            }

                            else -> it.copy(
                                applyWallpaperState = ApplyWallpaperState.Error(result.getErrorMessage()),
                            )
                        }
                    }
                }
        }
    }
}
