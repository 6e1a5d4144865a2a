package app.media.review

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.AuthTokenUserTypeProvider
import app.ar.ArProvider
import app.chat.BannerState
import com.telvero.android.domain.file.model.FaceFilter
import app.editor.events.ResultState
import garrano.GarraNoProvider
import app.game.bridge.UserContextService
import domain.auth.interactor.GetCurrentAccountInteractor
import kotlinx.coroutines.launch
import app.marketplace.MarketplaceInteractors
import app.review.ApiKeyProvider
import media.MediaFileStore
import storage.FileStore
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder

/**
 * Holds face-filter and capture-mode state. Logging and saving run as jobs in viewModelScope, so
 * clearing the view model cancels any job still running.
 */
class MediaCaptureViewModel(
    provider: GarraNoProvider,
    fileStore: FileStore,
    userTypeProvider: AuthTokenUserTypeProvider,
    dispatcherHolder: DispatcherHolder,
    fileStoreMedia: MediaFileStore,
    apiKeyProvider: ApiKeyProvider,
    callEventHandler: CallEventHandler,
    marketplaceInteractors: MarketplaceInteractors,
    getCurrentAccountInteractor: GetCurrentAccountInteractor,
    userContextService: UserContextService,
) : ViewModel() {
    val mediaRepository = provider
    val pathResolver = fileStore
    val faceFilterRepository = userTypeProvider
    val analyticsRepository = dispatcherHolder
    val settingsStore = fileStoreMedia
    val storageRepository = apiKeyProvider
    val analyticsTracker = callEventHandler
    val marketplaceRepository = marketplaceInteractors
    val subscriptionRepository = getCurrentAccountInteractor
    val userRepository = userContextService
    val captureModeState = MutableLiveData<BannerState>(BannerState.Hidden)
    val garraNoState = MutableLiveData<ResultState<FaceFilter>>()
    /**
     * preferences is read only on the first access of value, not when the view model is built.
     */
    val lazyFileCache = lazy {
        pathResolver.preferences
    }
    var lastFaceFilterSelection = Pair(1, "")

    init {
        MediatorLiveData(BannerState.Hidden)
    }

    fun resolveFilePath(path: String): String = pathResolver.readText(path)

    /**
     * Runs in the background and returns at once. The log is lost if the view model is cleared
     * before the job finishes.
     */
    fun logSelectedFaceFilter(filterId: String, filterName: String) {
        viewModelScope.launch {
            SelectedFaceFilterLogJob(this@MediaCaptureViewModel, filterId, filterName).execute()
        }
    }

    /** Logs the filter a photo or video ([mode]) was taken with, as applied; returns at once. */
    fun logChosenFaceFilter(mode: String, id: String) {
        viewModelScope.launch { ChosenFaceFilterLogJob(this@MediaCaptureViewModel, mode, id).execute() }
    }

    fun saveMediaAsFile(bitmap: Bitmap, onSaved: (String) -> Unit) {
        viewModelScope.launch {
            saveMediaAsFile({ uri -> onSaved(uri.toString()) }, bitmap)
        }
    }

    /**
     * Fetches the face filters of [engine]; the result lands in garraNoState.
     */
    fun fetchGarraNo(engine: ArProvider) {
        viewModelScope.launch {
            FetchFiltersCoroutine(this@MediaCaptureViewModel, engine)()
        }
    }

    /**
     * Combines the account, the filters and the seen empty states into the carousel banner
     * (captureModeState).
     */
    fun checkEmptyCarousel() {
        viewModelScope.launch {
            CheckEmptyCarouselCoroutine(this@MediaCaptureViewModel)()
        }
    }

    /**
     * Stores that the user has seen the empty-carousel banner: the welcome gift one when
     * [hasSeenGift], else the marketplace one.
     */
    fun saveGarraNoState(hasSeenGift: Boolean) {
        viewModelScope.launch(analyticsRepository.ioDispatcher) {
            saveGarraNoStateUserContext(hasSeenGift)
        }
    }

    /** Logs a screen view of [screen]. */
    fun track(screen: String) {
        viewModelScope.launch {
            ChatScreenAnalyticsJob(this@MediaCaptureViewModel, screen).execute()
        }
    }

    /** Logs a lifecycle state of the face filter screen. */
    fun trackState(state: String) {
        analyticsTracker.onEvent("FACE_FILTER_STATE", state)
    }

    /** Logs that the face-filter store was opened from the carousel. */
    fun logClickedMarketplace() {
        viewModelScope.launch {
            MarketplaceClickLogJob(this@MediaCaptureViewModel).execute()
        }
    }

    /**
     * Saves a captured photo to a temp file and hands its uri to [onSaved].
     */
    fun processBitmap(bitmap: Bitmap, onSaved: (Uri) -> Unit) {
        viewModelScope.launch {
            saveMediaAsFile(onSaved, bitmap)
        }
    }
}
