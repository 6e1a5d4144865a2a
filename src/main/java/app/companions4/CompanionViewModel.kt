/*
 * Holds the companion conversation screen's state: the publications list, the argument and account
 * fields, and a set of live event channels that the screen observes. Public methods launch work in
 * viewModelScope, mostly by handing the view model itself to job functions and callable classes,
 * so those read and write its fields directly. Results reach the UI only through the channels:
 * uiState carries list snapshots, mute results and errors, while sideEffects, listEvents and the
 * viewer events carry one-off actions. Option selection feeds its request result back through
 * handleAction.
 */
package app.companions4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.PathStoreAnalytics
import app.analytics2.AnalyticsValue
import app.companions3.CompanionsDependencies
import app.game.bridge.UserContextService
import app.rating.GoogleReviewRequester
import app.review.GoogleReviewManager
import app.ui.LiveEventUtils
import app.ui.SingleLiveEvent
import app.util2.AppUtils
import app.videocall2.DispatcherHolder
import com.telvero.android.conversations.billing.stickers.StickerConfirmationArgs
import com.telvero.android.conversations.companions.CompanionMediaArgs
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.companions.model.Action
import com.telvero.android.domain.companions.model.Code
import com.telvero.android.domain.companions.model.Mute
import com.telvero.android.domain.companions.model.PublicationItem
import com.telvero.android.domain.messaging.model.PlayerState
import com.telvero.android.domain.rating.model.ReviewRequestState
import com.telvero.android.domain.stickers.model.ImageType
import com.telvero.android.navigation.CompanionArgs
import conversations.dummy.DummyHomeAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navargs.PhotoViewerArgs
import navargs.VideoPlayerArgs
import ppi.interactor.GetPPIGames
import stickers3.PayloadParser

class CompanionViewModel(
    val repositories: CompanionsDependencies,
    val dispatchers: DispatcherHolder,
    private val assetRepository: PayloadParser,
    internal val conversationRepository: GetPPIGames,
    internal val unreadRepository: UserContextService,
    val preferences: PathStoreAnalytics,
    internal val muteApi: GoogleReviewManager,
    val analyticsTracker: GoogleReviewRequester,
) : ViewModel() {

    internal val refreshEvents = SingleLiveEvent<Unit>()
    internal val showLoadingEvents = SingleLiveEvent<Boolean>()
    val videoPlayerEvents = SingleLiveEvent<VideoPlayerArgs>()
    val photoViewerEvents = SingleLiveEvent<PhotoViewerArgs>()
    internal val publicationCountEvents = SingleLiveEvent<Int>()
    /**
     * As a MutableLiveData, uiState keeps its latest value for observers that subscribe later; it
     * carries list snapshots, mute results and errors.
     */
    val uiState = MutableLiveData<CompanionEvent2>()
    val listEvents = SingleLiveEvent<DummyHomeAction>()
    val reviewRequestEvents = SingleLiveEvent<ReviewRequestState>()
    val sideEffects = SingleLiveEvent<CompanionEvent>()

    var pendingCount = 0
    var job: Job? = null
    val publications = ArrayList<PublicationItem>()
    /**
     * Computed once on first read, so authTokenType and isDummy must be set before then, and a
     * later change does not alter it. A CHILD token is reported as a dummy user when isDummy is
     * true, and a null token gives null.
     */
    val userType by lazy {
        when (authTokenType) {
            AuthToken.Type.ADULT -> AnalyticsValue.USER_TYPE_ADULT
            AuthToken.Type.CHILD -> if (isDummy) AnalyticsValue.USER_TYPE_DUMMY else AnalyticsValue.USER_TYPE_CHILD
            else -> null
        }
    }
    var isInitialized = false
    var isLoading = false
    /**
     * Read by fetchUnreadPublications and by a LIMIT_CONTENT_FOR_DUMMIES action, so it must be
     * assigned first; earlier access throws UninitializedPropertyAccessException.
     */
    lateinit var companionArgs: CompanionArgs
    var currentPage = 0
    var authTokenType: AuthToken.Type? = null
    var isDummy = false

    internal fun handleAction(action: Action?) {
        // Dispatches on the action's code: a sticker pack shows a popup, the sticker maker starts
        // a job, the sticker store posts Dismissed, and the dummy limit posts a path blocker with
        // the companion's avatar; any other code does nothing.
        val code = action?.code
        if (code == Code.SHOW_STICKER_PACK.code) {
            // The cast relies on SHOW_STICKER_PACK arriving only as Action.ShowStickerPack. The
            // thumbnail is the first parsed asset of type X8; if parsing yields null or no X8
            // asset, a null URL goes to toCdnUrl.
            val popupArgs = StickerConfirmationArgs(
                name = (action as Action.ShowStickerPack).data.stickerPackName,
                thumbnailUrl = AppUtils.toCdnUrl(
                    assetRepository
                        .parseAssets(action.data.stickerPackThumbUrl)
                        ?.firstOrNull { it.type == ImageType.X8 }
                        ?.url
                ),
                defaultText = false,
            )
            sideEffects.value = CompanionEvent.ShowStickerPopup(popupArgs)
        } else if (code == Code.OPEN_STICKER_MAKER.code) {
            viewModelScope.launch { stickerMakerInfoJob(this@CompanionViewModel) }
        } else if (code == Code.OPEN_STICKER_STORE.code) {
            sideEffects.value = CompanionEvent.Dismissed
        } else if (code == Code.LIMIT_CONTENT_FOR_DUMMIES.code) {
            listEvents.value =
                DummyHomeAction.DummyPathBlocker(
                    companionArgs.companionAvatar
                )
        }
    }

    /**
     * Returns the index of the last publication once typing indicators are dropped. For example,
     * three messages plus an indicator give 2, and an empty list gives -1.
     */
    internal fun countVisiblePublications(): Int {
        return publications
            .filterNot { it is PublicationItem.TypingIndicator }
            .size - 1
    }

    /** Starts the feed for [args]: first page, polling, scorecard button, analytics and mark-read. */
    fun startCompanionUpdates(initial: Boolean, args: CompanionArgs) = viewModelScope.launch { startCompanionJob(initial, args) }

    /** The header colour for the signed-in account type. */
    fun getDominantColorResId(): LiveData<Int> = liveData { companionHeaderColorJob(this, this@CompanionViewModel) }

    fun logScreenView(screenName: String) = viewModelScope.launch { LogPathStoreScreenAnalytics(this@CompanionViewModel, screenName)() }

    /** An answered poll may prompt the app review. */
    fun trackReaction() = viewModelScope.launch { LaunchAppReviewIfNeeded(this@CompanionViewModel)() }

    fun loadMoreMessages(beforeId: Int) = viewModelScope.launch { LoadMoreMessages(this@CompanionViewModel, beforeId)() }

    fun showScorecard() = viewModelScope.launch { sendScorecardOpenAnalyticsJob(isDummy) }

    /** Scrolls the list to its newest publication. */
    fun scrollToEnd() = LiveEventUtils.postEvent(publicationCountEvents, countVisiblePublications())

    /** For a dummy account: fetches the companion's scheduled publications and posts them to be shown. */
    internal suspend fun playDummyPublications() {
        // The fetch runs on the IO dispatcher and the result is posted back on the caller's
        // context; anything other than Success is ignored.
        val resource = withContext(Dispatchers.IO) { repositories.preferences() }
        if (resource is Resource.Success) listEvents.value = DummyHomeAction.DummyScheduledPublications(resource.value)
    }

    internal suspend fun fetchUnreadPublications(): CompanionEvent2 {
        // Requests the single key last-unread-publication_ followed by the companion id. The
        // upstream runs on the default dispatcher, and each emission goes to
        // CompanionPublicationsCollector, which receives this view model. The returned event wraps
        // the publications list after collection finishes.
        unreadRepository.store.sendBatch(
            listOf("last-unread-publication_${companionArgs.companionId}")
        )
            .flowOn(dispatchers.defaultDispatcher)
            .collect(CompanionPublicationsCollector(this))

        return CompanionEvent2.PublicationsReceived(publications)
    }

    /**
     * Calls function with the audio item's id only when the row at index i is an audio publication
     * that is currently PLAYING; an index at or past the end does nothing.
     */
    fun ifAudioPlaying(i: Int, function: (Int) -> Unit) {
        if (i >= publications.size) {
            return
        }
        val item = publications[i]
        if (item is PublicationItem.Audio) {
            if (item.audioPlayingState == PlayerState.PLAYING) {
                function.invoke(item.id)
            }
        }
    }

    fun mute(companionId: String, companionName: String, isMuted: Boolean) {
        viewModelScope.launch {
            // Each emission from the request flow replaces uiState. Success posts Mute with the
            // requested state and launches the notification analytics in a separate coroutine;
            // anything else posts an Error built from the resource.
            repositories.clock(
                    companionId,
                    isMuted
            )
                .flowOn(dispatchers.defaultDispatcher)
                .collect(object : FlowCollector<Resource<*>> {
                    override suspend fun emit(resource: Resource<*>) {
                        (
                            if (resource is Resource.Success) {
                                viewModelScope.launch { sendPathNotificationAnalyticsJob(
                                    isMuted, companionName
                                ) }
                                CompanionEvent2.Mute(isMuted)
                            } else {
                                CompanionEvent2.Error(AppUtils.getErrorMessage(resource), false)
                            }
                        ).let {
                            uiState.value = it
                        }
                    }
                })
        }
    }

    fun navigate(args: CompanionMediaArgs) {
        // When both argument sets are present, the video player wins; with neither, nothing is
        // posted.
        viewModelScope.launch {
            when {
                args.videoPlayerArgs != null -> {
                    LiveEventUtils.postEvent(videoPlayerEvents, args.videoPlayerArgs)
                }
                args.photoViewerArgs != null -> {
                    LiveEventUtils.postEvent(photoViewerEvents, args.photoViewerArgs)
                }
            }
        }
    }

    fun onPublicationClicked(i: Int) {
        viewModelScope.launch { saveLastVisiblePublication(i) }
    }

    fun selectOption(optionIndex: Int, optionId: String, notify: Boolean) {
        viewModelScope.launch {
            // The typing indicator is shown before the request starts, and the posted index is
            // its own, the last row.
            publications.add(PublicationItem.TypingIndicator())
            uiState.value = CompanionEvent2.PublicationsReceived(publications)
            LiveEventUtils.postEvent(publicationCountEvents, publications.size - 1)

            val result = withContext(
                Dispatchers.IO,
                { repositories.userContextStore(optionIndex, optionId) }
            )
            // Only a Success continues; otherwise nothing further happens here.
            if (result is Resource.Success) {
                if (notify) {
                    // With notify set, the scheduled-publication fetch and the new-publication
                    // load are launched separately and not awaited, so handleAction below runs
                    // without waiting for either.
                    viewModelScope.launch {
                        val resource = withContext(
                            Dispatchers.IO,
                            { repositories.preferences() }
                        )
                        if (resource is Resource.Success) {
                            listEvents.value =
                                DummyHomeAction.DummyScheduledPublications(
                                    resource.value
                                )
                        }
                    }
                    if (publications.isNotEmpty()) {
                        // New publications are loaded after the id of the last row that is not a
                        // typing indicator.
                        viewModelScope.launch { LoadNewPublications(
                            this@CompanionViewModel,
                            publications.filterNot { it is PublicationItem.TypingIndicator }.last().id
                        )() }
                    }
                }
                // The Success value is handled as an action, so it may open a sticker popup, post
                // Dismissed, or block content for dummies.
                handleAction(result.value)
            }
        }
    }

    fun unmute(companionId: String, companionName: String) {
        viewModelScope.launch { unfollow(companionId, companionName) }
    }

    fun updateAudioState(integer: Int?, playerState: PlayerState, d: Double) {
        // Rebuilds the list for observers without changing publications. The audio row whose id
        // equals integer gets the new state and position, and every other audio row is reset to
        // ENDED at 0.0; a null integer resets all of them.
        uiState.value =
            CompanionEvent2.PublicationsReceived(
                this.publications.map {
                    if (it is PublicationItem.Audio) {
                        if (integer != null && it.id == integer.toInt()) {
                            it.copy(
                                audioPlayingState = playerState,
                                audioDurationPosition = d
                            )
                        } else {
                            it.copy(
                                audioPlayingState = PlayerState.ENDED,
                                audioDurationPosition = 0.0
                            )
                        }
                    } else {
                        it
                    }
                } as List<PublicationItem>
            )
    }
}
