package app.chat

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.messaging3.AuthTokenMappings
import app.messaging3.ChatInteractor
import conversations.ConversationMapper
import app.messaging3.ConversationCreationHolder
import app.messaging3.CreateConversationCoroutine
import app.messaging3.MessageSyncService
import app.messaging3.DeleteConversationInteractor
import app.conversations.notification.NotificationHandler
import signaling3.SignalingServerInteractor
import app.messaging3.ConversationRepositoryHolder
import app.messaging3.ConversationUpdater
import app.ui.SingleLiveEvent
import app.ui.call
import app.videocall2.DispatcherHolder
import app.gifs2.GifInteractor
import analytics2.InAppPurchaseAnalyticsInteractor
import app.file.media.MediaToDeviceSaver
import app.globalcontext2.GlobalContextSource
import app.game.bridge.UserContextService
import app.review.GoogleReviewManager
import app.socket.subscribe.ConnectivityClientHolder
import app.rating.GoogleReviewRequester
import app.socket.subscribe.NotificationSubscriber
import app.socket.subscribe.TypingClientHolder
import app.socket.subscribe.TypingPublisher
import app.socket.subscribe.VideoCallNotificationSubscriber
import app.preferences.PreferencesHolder
import app.marketplace.MarketplaceInteractors
import app.videocall3.VideoCallMetadataInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import app.network.NetworkStateReceiver
import app.presence.PresenceState
import app.attachments.AttachmentType
import app.analytics2.AnalyticsValue
import analytics2.ChatAnalyticsInteractor
import analytics2.VideoCallStartedContinuation
import app.global.interactor.GlobalBlipRepositoryHolder
import wallpaper2.WallpaperSourceHolder
import app.file.media.FileStore
import domain.auth.interactor.GetAuthTokenInteractor
import app.signup3.FamilyMemberLoader
import ppi.interactor.GetPPIGames
import stickers3.UserStickerPacksRequest
import navargs.MediaReportArgs
import navargs.ReportTarget
import chat.ChatAction
import conversations.MessageRetrySheet
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.properties.Delegates
import com.telvero.android.conversations.ConversationArgs
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.games.ppi.model.PlayerSelectionItem
import com.telvero.android.domain.gifs.model.GifCategory
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.ChatMessage
import com.telvero.android.domain.messaging.model.Conversation
import com.telvero.android.domain.messaging.model.ConversationParticipant
import com.telvero.android.domain.messaging.model.LocalChatMessage
import com.telvero.android.domain.messaging.model.Ownable
import com.telvero.android.domain.messaging.model.PlayerState
import com.telvero.android.domain.rating.model.ReviewRequestState
import com.telvero.android.domain.stickers.model.StickerPack
import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.VideoCallArgs
import com.telvero.android.navigation.GameArgs
import com.telvero.android.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import stickers.StickerRepository

class ChatViewModel(
    val dispatchers: DispatcherHolder,
    private val context: Context,
    val chatInteractor: ChatInteractor,
    val navigation: DeleteConversationInteractor,
    private val conversationCreationHolder: ConversationCreationHolder,
    private val messageSyncService: MessageSyncService,
    val familyMemberLoader: FamilyMemberLoader,
    val authTokenInteractor: GetAuthTokenInteractor,
    val stickerRequest: UserStickerPacksRequest,
    val analyticsInteractor: ChatAnalyticsInteractor,
    val ppiInteractor: GetPPIGames,
    val gifInteractor: GifInteractor,
    private val mediaStoreDownloadCallback: MediaToDeviceSaver,
    private val authTokenMappings: AuthTokenMappings,
    private val chatItemMapper: ConversationMapper,
    val callMetadataInteractor: VideoCallMetadataInteractor,
    val appInfoHolder: GlobalContextSource,
    private val signalingClient: SignalingServerInteractor,
    private val conversationHolder: ConversationRepositoryHolder,
    val conversationFlow: ConversationUpdater,
    val vcSignalingClient: GlobalBlipRepositoryHolder,
    val inAppPurchaseAnalyticsInteractor: InAppPurchaseAnalyticsInteractor,
    val fileStoreInteractor: FileStore,
    val accountIdInteractor: GetCurrentAccountInteractor,
    val reviewManager: GoogleReviewManager,
    val reviewPromptManager: GoogleReviewRequester,
    val connectivityClient: ConnectivityClientHolder,
    val typingClient: TypingClientHolder,
    val typingPublisher: TypingPublisher,
    val notificationsHolder: NotificationSubscriber,
    val videoCallNotificationsHolder: VideoCallNotificationSubscriber,
    val notificationService: NotificationHandler,
    val sharedStorage: PreferencesHolder,
    val marketplaceRepositoryHolder: MarketplaceInteractors,
    private val userContextService: UserContextService,
    val wallpaperSource: WallpaperSourceHolder
) : ViewModel(), KoinComponent {
    /** The sticker fetches an open chat follows (the app's single StickerRepository). */
    val stickerRepository: StickerRepository by inject()
    /** Share of the sticker fetch under way, null when none runs. */
    val reportProgress = MutableLiveData<Int?>()
    var isLoadingHistory: Boolean = false
    var isChatClosed: Boolean = false
    var isMessageSending: Boolean = false
    var blockedUserIds: List<Int>? = null
    var conversationId: Int? = null
    var lastUnreadIndex: Int = 0
    var selectedParticipant: ConversationParticipant? = null
    var userAuthType: AuthToken.Type? = null
    var selectedChatItem: ChatItem? = null
    var isMuted: Boolean = false
    var isReplyMode: Boolean = false
    var isVideoCallAllowed: Boolean = false
    var sendJob: Job? = null
    var loadJob: Job? = null
    /** The chat's start (its subscriptions and first load), launched once for this view model. */
    var startJob: Job? = null

    val unreadIndex = MutableLiveData<Int>()
    val isEmpty = MutableLiveData<Boolean>()
    val input = MutableLiveData<String>()
    val presenceState = MutableLiveData<PresenceState>()
    val onlineStatus = MutableLiveData<Boolean>()
    val videoCallEnabled = MutableLiveData<Boolean>()
    /** The conversation's member count. */
    val unreadLiveData = MutableLiveData<Int>()
    /** Whether the conversation is one-on-one. */
    val isSending = MutableLiveData<Boolean>()
    /** True when every other member's account is deleted. */
    val canReply = MutableLiveData<Boolean>()
    val adultStatus = MutableLiveData<Boolean>()
    val messages = MutableLiveData<List<ChatMessage>>()
    val scrollToBottomEvent = SingleLiveEvent<Unit>()
    val snackbarEvent = SingleLiveEvent<Boolean>()
    val hasNewMessages = MutableLiveData<Boolean>()
    val stickers = MutableLiveData<List<StickerPack>>()
    val openStickerView = SingleLiveEvent<Unit>()
    val gifs = MutableLiveData<List<GifCategory>>()
    val openGifsEvent = SingleLiveEvent<Unit>()
    val title = MutableLiveData<String>()
    val isTyping = MutableLiveData<Boolean>()
    val resource = SingleLiveEvent<Resource<*>>()
    val composerMode = SingleLiveEvent<ComposerMode>()
    val finishEvent = SingleLiveEvent<Unit>()
    /** A new message arrived in the open chat. */
    val closeEvent = SingleLiveEvent<Unit>()
    /** The conversation id once resolved, for the screen's per-chat observers. */
    val showKeyboardEvent = SingleLiveEvent<Int>()
    val showScrollButton = MutableLiveData<Boolean>()
    val scrollToPosition = SingleLiveEvent<Int>()
    val isInputEnabled = MutableLiveData<Boolean>()
    val refresh = SingleLiveEvent<Unit>()
    val showMessageEvent = SingleLiveEvent<ChatItem>()
    val paginationEvent = SingleLiveEvent<Int>()
    val updateSelectionStateEvent = SingleLiveEvent<List<Int>>()
    val scrollToMessageEvent = SingleLiveEvent<Int>()
    val focusMessage = SingleLiveEvent<Unit>()
    val clearSelection = SingleLiveEvent<Unit>()
    val action = SingleLiveEvent<ChatAction>()
    val openPpiEvent = SingleLiveEvent<PlayerSelectionItem>()
    val videoCallCountEvent = SingleLiveEvent<Int>()
    val messageVcState = SingleLiveEvent<Pair<VideoCallMessage.Type, Int>>()
    val videoCallArgs = SingleLiveEvent<VideoCallArgs>()
    // This is read once at construction from the holder, so the same state object is exposed for
    // the life of the view model.
    val state = conversationHolder.chatRepository
    val attachmentEvent = SingleLiveEvent<AttachmentType>()
    val translatedMessages = SingleLiveEvent<Pair<LocalChatMessage, Int>>()
    val messageError = SingleLiveEvent<Resource<*>>()
    val chatReviewEvent = SingleLiveEvent<ReviewRequestState>()
    // Reading args before it is assigned throws IllegalStateException.
    var args: ConversationArgs by Delegates.notNull()
    var currentUserId: Int = -100
    var conversationParticipant = MutableLiveData<ConversationParticipant>()
    val selectedCount = MutableLiveData<Int>()
    val menuState = MutableLiveData<Pair<Boolean, Boolean>>()
    var loadingState = MutableLiveData<Boolean>(false)
    // The helper is built on first access and shares viewModelScope, so its work stops when this
    // view model is cleared.
    val chatStateHelper by lazy { NetworkStateReceiver(context, viewModelScope) }
    // The wallpaper state stays Default until the stored state is loaded in init.
    val wallpaperState = MutableLiveData<WallpaperState>(WallpaperState.Default)

    init {
        // userAuthType stays null until this finishes. Code that reads it in the meantime treats
        // the user as not adult, or skips the prompt.
        viewModelScope.launch {
            userAuthType = authTokenInteractor.getToken()?.type
        }
        viewModelScope.launch {
            wallpaperState.value = wallpaperSource.getWallpaperState()
        }
    }

    enum class ComposerMode {
        TEXT,
        MULTIMEDIA
    }

    fun cancelLoadJob() {
        // The reference is cleared as well, so a null loadJob means no load is running.
        loadJob?.cancel()
        loadJob = null
    }

    val userType: AnalyticsValue
        get() = if (userAuthType == AuthToken.Type.ADULT) AnalyticsValue.USER_TYPE_ADULT else AnalyticsValue.USER_TYPE_CHILD

    // Creates the conversation first when the screen was opened for a set of participants
    suspend fun getConversationId(
        args: ConversationArgs,
        onError: (Resource<*>) -> Unit
    ): Int? {
        // Once an id is cached, it is returned for every later call and the passed args are
        // ignored, so a conversation is created at most once per view model.
        conversationId?.let { return it }
        return when (args) {
            is ConversationArgs.ChatArgs -> {
                conversationId = args.id
                conversationId
            }
            is ConversationArgs.IdListArgs -> {
                val resource = withContext(dispatchers.ioDispatcher) { CreateConversationCoroutine(conversationCreationHolder, args.ids.toList(), null)() }
                // A failed creation leaves conversationId null, so the next call tries to create
                // the conversation again.
                if (resource !is Resource.Success) {
                    onError(resource)
                    return null
                }
                conversationId = (resource.data as Conversation).id
                conversationId
            }
        }
    }

    // Returns a mutable copy of the items once the stored last unread message has been read
    suspend fun markLastUnread(items: List<ChatMessage>): List<ChatMessage> {
        // An empty list is returned as is, without observing the stored unread id.
        if (items.isEmpty()) return items
        val result = items.toMutableList()
        // The preference key is per conversation, so it depends on conversationId having been
        // resolved before this runs.
        sharedStorage.preferences.observe(stringPreferencesKey("last-unread-message_$conversationId"))
            .flowOn(dispatchers.ioDispatcher)
            .collect { lastUnreadId ->
                setUnreadIndex(result.indexOfFirst { it.id.toString() == lastUnreadId })
            }
        return result
    }

    fun onInitialLoad() {
        // When the chat is closed, only the scroll is skipped. The new-messages and non-empty
        // flags are still set.
        if (!isChatClosed)
            scrollToBottomEvent.call()
        hasNewMessages.value = true
        isEmpty.value = false
    }

    private fun setUnreadIndex(index: Int) {
        // Setting LiveData.value has to happen on the main thread. Launching in viewModelScope
        // runs the assignment on the main dispatcher, whatever thread calls this.
        viewModelScope.launch {
            unreadIndex.value = index
        }
    }

    fun reportIfReportable(
        item: ChatItem,
        onReport: (Int, ConversationParticipant) -> Unit
    ) {
        // Only owned items with a known user who passes isReportable against the current user and
        // the blocked ids trigger the report callback.
        if (item is Ownable) {
            val participant = item.user
            if (participant != null && participant.isReportable(currentUserId, blockedUserIds)) {
                onReport(item.id, participant)
            }
        }
    }

    fun showAddFriendPrompt(id: Int, participant: ConversationParticipant) {
        // Nothing is shown until the auth type has loaded or when the participant has no first
        // name.
        val userType = userAuthType ?: return
        val firstName = participant.firstName ?: return
        val isAdult = userType == AuthToken.Type.ADULT
        action.value = ChatAction.OpenLocation(
            ReportTarget.Message(id, participant.id, firstName, isAdult)
        )
    }

    fun showBlockPrompt(id: Int, participant: ConversationParticipant) {
        // This has the same preconditions as the add-friend prompt: the auth type must be loaded
        // and the participant must have a first name.
        val userType = userAuthType ?: return
        val firstName = participant.firstName ?: return
        val isAdult = userType == AuthToken.Type.ADULT
        action.value = ChatAction.OpenLocation(
            ReportTarget.User(participant.id, id, firstName, isAdult)
        )
    }

    fun retryMessage(message: LocalChatMessage) {
        viewModelScope.launch {
            chatInteractor.retryMessage(message) { messages.value = it }
        }
    }

    fun saveLocalMessage(message: LocalChatMessage) {
        viewModelScope.launch {
            chatInteractor.saveLocalMessage(message) { messages.value = it }
        }
    }

    fun createReportRequest(
        id: Int,
        participant: ConversationParticipant?
    ): MediaReportArgs? {
        val firstName = participant?.firstName
        val isReportable = participant?.isReportable(currentUserId, blockedUserIds) == true
        // Returns null when the participant is missing, has no first name, or is not reportable.
        // The adult flag is false while the auth type is unknown.
        return if (participant != null && firstName != null && isReportable)
            MediaReportArgs(
                participant.id,
                firstName,
                userAuthType == AuthToken.Type.ADULT,
                id
            )
        else null
    }

    fun logChatScreenAnalytics(screen: String): Job =
        viewModelScope.launch {
            // Locale.ROOT keeps the lowercased value independent of the device language. While
            // userAuthType is still loading, toString() gives "null".
            analyticsInteractor.logScreenView(screen, userAuthType.toString().lowercase(Locale.ROOT))
        }

    fun onVideoCallClicked() {
        // Only an explicit false blocks the call; a value that was never set lets the call
        // through.
        if (videoCallEnabled.value == false) return
        messageVcState.value = Pair(VideoCallMessage.Type.UNLIMITED, R.raw.default_video_call_ringtone)
        viewModelScope.launch {
            VideoCallStartedContinuation(analyticsInteractor, AnalyticsValue.VIDEO_CALL_TYPE_REGULAR, userType)(this)
        }
    }

    /** Opens the conversation's details: one-on-one details or the group's. */
    /** Deletes the conversation; success fires finishEvent, a failure reloads the chat. */
    fun deleteConversation(conversationId: Int): Job =
        viewModelScope.launch { DeleteConversationCoroutine(this@ChatViewModel, conversationId).run() }

    fun openChatDetails(): Job = viewModelScope.launch { OpenChatDetails(this@ChatViewModel)() }

    /** Loads the conversation again after a failed load. */
    fun retryLoading() = refreshConversation()

    fun refreshConversation() {
        viewModelScope.launch {
            messageSyncService.refresh()
        }
    }

    fun loadNextPage(): Job = viewModelScope.launch {
        conversationId?.let { loadInitialMessages(it, this) }
    }

    /** Loads the conversation's details and messages again, as when the chat opened. */
    fun loadMessagesAt(conversationId: Int): Job = viewModelScope.launch { loadInitialMessages(conversationId, this) }

    /** Loads the resolved conversation again; nothing runs before its id is known. */
    fun loadMessages() = RefreshMessagesCoroutine(this).run()

    fun sendMessage(message: LocalChatMessage) {
        viewModelScope.launch {
            // The interactor posts to the conversation id set when the chat started.
            SendMessageJob(this@ChatViewModel, message, null).run()
        }
    }

    fun showRetrySheet(item: ChatItem) {
        action.value = ChatAction.ShowReactionPicker { result: MessageRetrySheet.RetryAction ->
            viewModelScope.launch {
                retryConfirmation(result, this@ChatViewModel, item)
            }
        }
    }

    fun onPlayerStateChanged(
        messageId: Int?,
        playerState: PlayerState,
        progress: Double
    ) {
        viewModelScope.launch {
            UpdateAudioItemsJob(this@ChatViewModel, messageId, playerState, progress).execute()
        }
    }

    /** The sticker tray's banner: empty, or a hint to claim gifts or browse stickers. */
    val userStateLiveData = MutableLiveData<BannerState>()

    /** A Blip goes out as a LIMITED call with the Blip ringtone; an explicit false blocks it as it does a call. */
    fun onBlipClicked() {
        if (videoCallEnabled.value == false) return
        messageVcState.value = Pair(VideoCallMessage.Type.LIMITED, R.raw.blip_ring_tone)
        viewModelScope.launch {
            VideoCallStartedContinuation(analyticsInteractor, AnalyticsValue.VIDEO_CALL_TYPE_BLIP, userType)(this)
        }
    }

    /** A drawn-together result's Play again: logs it, then asks the screen to clear the messages selected on it. */
    fun launchClearSelection(): Job = viewModelScope.launch { sendTryAgainDTEvent(); clearSelection.call() }

    /** The file id of an audio message that plays while its row leaves the screen. */
    val audioPlayingId = SingleLiveEvent<Int>()

    /** Logs that a game session shared in the chat was opened. */
    fun launchGameOpened(args: GameArgs): Job =
        viewModelScope.launch { SendGameReceivedEventJob(this@ChatViewModel, args).execute() }

    /** Logs that the game [gameName] was opened from the games tray. */
    fun incrementAgeAgreementCount(gameName: String): Job =
        viewModelScope.launch { sendOpenGameEvent(gameName) }

    /** Logs that the games store was opened from the chat's games tray. */
    fun openGamesStore(): Job = viewModelScope.launch { logGamesStoreClickCoroutine(this@ChatViewModel) }

    /** Messages from the call signaling server; an error among them is shown on the chat. */
    val signalingMessages
        get() = signalingClient.messagesView

    /** Opens the game of a game invitation (see [StartGameJob]). */
    fun launchStartGame(invitation: ChatItem.Activity.GameInvitation, clearSelection: Boolean): Job =
        viewModelScope.launch { StartGameJob(this@ChatViewModel, invitation, clearSelection).execute() }

    /** Logs that a drawn-together game was opened from its invitation. */
    fun launchDtInvite(): Job = viewModelScope.launch { sendOpenDtInviteEvent() }

    /** Asks for the rating again after the next sent message (the prompt is not shown now). */
    fun launchRateApp(): Job = viewModelScope.launch { ResetRateAppCoroutine(this@ChatViewModel).run() }

    /** A picked video that could not be prepared for sending, with the reason shown to the user. */
    val retryEvent = SingleLiveEvent<transcoding.TranscodeError>()

    /**
     * The member typed in the composer: the other members are told at once, then every three
     * seconds while typing goes on, and once that it stopped (see [handleUserTypingState]).
     */
    fun onUserTyping() {
        isVideoCallAllowed = true
        if (sendJob != null) return
        viewModelScope.launch { sendTypingData(true) }
        sendJob = viewModelScope.launch { handleUserTypingState() }
    }
}
