package com.telvero.android.conversations.chat

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ChatFragmentBinding
import app.chat.AudioClickHandler
import app.chat.AudioStateUpdater
import app.chat.AudioViewModel
import app.chat.ChatActionListener
import app.chat.ChatAdapter
import app.chat.ChatFragmentArgs
import app.chat.ChatFragmentSelectionHandler
import app.chat.ChatIdObserver
import app.chat.ChatItemClickHandler
import app.chat.ChatNavigationHandler
import app.chat.ChatPositionCallback
import app.chat.SetGamesForChatId
import app.chat.SetGamesForMessages
import app.chat.OpenGameEditorAction
import app.chat.ChatToolbarClickListener
import app.chat.ChatThemeApplier
import app.chat.ChatViewModel
import app.chat.ChildAttachListener
import app.chat.ComposerStickersReset
import app.chat.ComposerTouchListener
import app.chat.DraftTextUpdater
import app.chat.EmojiListCallback
import app.chat.EmojisViewStateBinder
import app.chat.FetchMessagesAction
import app.chat.GameLaunchHandler
import app.chat.GameItemLaunchHandler
import app.chat.GifsUpdateHandler
import app.chat.MarketplaceOpener
import app.chat.MediaMessageSender
import app.chat.SendConversationQuitEventJob
import app.chat.SetAudioPlayingId
import app.chat.VideoCallArgsHandler
import app.chat.WallpaperState
import app.chat.startChat
import app.companions4.CompanionViewModel
import app.content.model.TelveroActivitiesViewModel
import app.emojis.EmojisViewModel
import app.conversations.groupname.TutorialCheckerViewModel
import app.dialogs.showExclamationDialogDefault
import app.util2.AppUtils
import base.BaseFragment
import base.PermissionHelper
import com.telvero.android.R
import androidx.navigation.fragment.findNavController
import com.telvero.android.conversations.widgets.composer.emojis.EmojisView
import com.telvero.android.conversations.widgets.composer.games.GamesView
import com.telvero.android.conversations.widgets.composer.stickers.StickersView
import com.telvero.android.conversations.widgets.composer.gifs.GifsView
import androidx.core.widget.doAfterTextChanged
import app.chat.StickerSendHandler
import app.chat.CustomStickerSendHandler
import app.chat.CustomEmojiSender
import app.chat.GifSendHandler
import app.chat.MessageLongClickHandler
import app.chat.SetActiveChatId
import app.chat.SendMediaEventObserver
import app.livedata.EventLiveData
import app.livedata.LiveDataRegistry
import app.chat.ChatRefreshCallback
import app.chat.ComposerSendingState
import app.chat.RemoveDeletedMessageIds
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.LocalChatMessage
import navargs.PhotoResult
import navargs.VideoResult
import kotlinx.coroutines.launch
import notifications.NotificationCanceller
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import audiorecording.RecordingResultViewModel
import app.chat.ChatHeaderViewModel
import app.chat.OpenMarketplace
import app.chat.PublicationLongClickHandler
import app.chat.ReceivedMessageErrorHandler
import app.chat.RecordAudioPermissionCheck
import app.chat.ScrollPositionHandler
import app.chat.SendMediaMessageHandler
import app.chat.SetOneOnOneAction
import app.chat.ShowLongClickDialog
import app.chat.TutorialStickerPromoDismisser
import app.ui.SingleLiveEvent
import base.PaginationScrollListener
import chat.ChatAction
import chat.ChatItemViewAttributes
import chat.ReactionAction
import com.telvero.android.domain.messaging.model.LongClickDialogType
import app.chat.SelectPlayerAction
import com.telvero.android.domain.games.ppi.model.SelectedPlayerItem
import org.koin.android.ext.android.inject
import app.chat.ReviewRequestHandler
import app.chat.TranscodeErrorHandler
import app.chat.RefreshConversationAction
import app.chat.RingtoneSelectionHandler
import app.chat.ToggleMenuButtonsAction
import app.chat.StickersLoadedHandler
import app.chat.ChatPayloadHandler
import app.chat.AccountTypeSetter
import app.chat.ApplyComposerResource
import app.chat.ChatCallButtonsToggler
import app.chat.ChatClearCallback
import app.chat.ChatErrorHandler
import app.chat.ChatFragmentStopPlayerAction
import app.chat.ChatResourceObserver
import app.chat.ChatThemeCallback
import app.chat.ChatTitleSetter
import app.chat.ComposerEnabledUpdater
import app.chat.EvneTroInitializer
import app.chat.FirstMessageBubbleInit
import app.chat.FirstMessageBubbleVisibility
import app.chat.HandleViewModelAction
import app.chat.HideFirstMessageBubble
import app.chat.LoadingIndicatorVisibilityUpdater
import app.chat.PhotoViewerOpener
import app.chat.PlaybackRequestHandler
import app.chat.RefreshGifsView
import app.chat.ResetComposerEmojis
import app.chat.ScrollToGifsTray
import app.chat.ShowChatLayout
import app.chat.TryAgainButtonVisibilityUpdater
import app.chat.VideoPlayerOpener
import app.chat.ViewModelEventDispatcher
import org.koin.core.parameter.parametersOf
import app.chat.reviewReport
import navargs.ReportTarget
import com.google.android.play.core.review.ReviewManager

/**
 * The chat screen of one conversation (nav_conv's chatFragment, opened with a ChatFragmentArgs
 * "conversation"): the header with title and call buttons, the paged message list and the
 * composer. ChatViewModel holds the conversation; the app/chat handlers act on this fragment's
 * views and state through the members below.
 */
class ChatFragment : BaseFragment<ChatFragmentBinding, ChatViewModel>() {

    /** The arguments the screen was opened with. */
    internal val chatArgs by lazy { ChatFragmentArgs.fromBundle(requireArguments()) }

    /** The conversation id once resolved, -1 before. */
    var chatId: Int = -1

    val conversationId: Int?
        get() = getViewModel().conversationId


    var scrolledToBottom: Boolean = false

    /** Which composer modes were used on this screen: first text, second multimedia. */
    val modeState = ModeState()

    /** Set while a phone call rings or runs; a video call is refused then. */
    @JvmField
    var hasIncomingCall: Boolean = false

    /** A video call waits for the permissions requested for it. */
    @JvmField
    var pendingVideoCall: Boolean = false

    val permissionHelper by lazy { PermissionHelper(requireContext()) }

    /** Asks for every permission a call needs; the call starts when all are granted. */
    lateinit var requestAllPermissions: ActivityResultLauncher<Array<String>>

    /** Asks for the microphone before a voice note is recorded. */
    lateinit var recordAudioPermissionLauncher: ActivityResultLauncher<String>

    val messagesAdapter by lazy {
        ChatAdapter(onMediaClick = CompanionMediaHandler(this), onPublicationAudioClick = AudioItemHandler(this))
    }

    val callViewModel: TutorialCheckerViewModel by viewModel()

    val composerViewModel: AudioViewModel by viewModel()

    val companionViewModelLazy: Lazy<CompanionViewModel> = viewModel()

    /** The games and activities of the composer's trays (the game and custom sticker launches). */
    val menuViewModel: TelveroActivitiesViewModel by viewModel()

    /** The custom emojis of the composer's emoji tray. */
    val emojisViewModel: EmojisViewModel by viewModel()

    val notificationCanceller = lazy { NotificationCanceller(NotificationManagerCompat.from(requireContext())) }

    /**
     * The app's notification state: the open chat (no notification is shown for it) and the ids of
     * the message notifications shown, which this screen cancels once their messages are loaded.
     */
    val selectionState: Lazy<app.selection.SelectionState> = inject()

    val chatNavigationController: Lazy<ChatNavigationController> = inject { parametersOf(this) }

    /** The header's state: whether the toolbar shows the title, and the toolbar's color. */
    val headerViewModel: ChatHeaderViewModel by viewModel()

    /** The player picked for the game opened from this chat; the game screen reads it. */
    val selectedParticipant: Lazy<SelectedPlayerItem> = inject()

    /** The voice note the recording screen (opened from this chat, in the same activity) hands back. */
    val recordingResultViewModel: RecordingResultViewModel by activityViewModel()

    /** Starts the store's in-app review flow. */
    val reviewFlowLauncher: ReviewManager by inject()

    override fun inflateBinding(): (LayoutInflater, ViewGroup?, Boolean) -> ChatFragmentBinding =
        ChatFragmentBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestAllPermissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (pendingVideoCall && result.values.all { it }) startVideoCall()
            // A denial offers the app's settings, where the permissions can still be granted.
            else if (!result.values.all { it }) permissionHelper.showPermissionDeniedDialog(R.string.error_body_denied_permissions, OpenAppSettingsCallback(this))
        }
        recordAudioPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycle.addObserver(chatNavigationController.value)
        val binding = getBinding()
        val viewModel = getViewModel()
        val layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        binding.chatRecycler.layoutManager = layoutManager
        binding.chatRecycler.adapter = messagesAdapter
        // The "load more" row pages in the messages before its last message id.
        messagesAdapter.onLoadMoreClick = ChatPositionCallback(this)
        // The last message seen is stored as rows come on screen.
        binding.chatRecycler.addOnChildAttachStateChangeListener(ChildAttachListener(layoutManager, this))
        // A touch on the message list hides the keyboard and the composer's trays.
        binding.chatRecycler.setOnTouchListener(ComposerTouchListener(this))

        binding.chatBtnScrollDown.setOnClickListener(ChatActionListener(this, 0))
        binding.chatComposer.getSendButton().setOnClickListener(ChatActionListener(this, 1))
        binding.chatBtnVideoCall.setOnClickListener(ChatActionListener(this, 2))
        binding.chatBtnMenuDelete.setOnClickListener(ChatActionListener(this, 3))
        binding.chatBtnBack.setOnClickListener(ChatToolbarClickListener(this, 0))
        binding.chatTitle.setOnClickListener(ChatToolbarClickListener(this, 1))
        binding.chatBtnBlipCall.setOnClickListener(ChatToolbarClickListener(this, 2))
        binding.chatBtnTryAgain.setOnClickListener(ChatToolbarClickListener(this, 3))

        viewModel.messages.observe(viewLifecycleOwner) { messages -> messagesAdapter.submitList(messages) }
        viewModel.title.observe(viewLifecycleOwner, ChatTitleSetter(this)::invoke)
        // A chat the user has left takes no more messages: its menu gives way to the delete button.
        viewModel.isInputEnabled.observe(viewLifecycleOwner, ToggleMenuButtonsAction(this)::invoke)
        // The games tray's editor opens for a picked custom-sticker game; the composer lists the
        // games that fit the conversation's member count.
        menuViewModel.gamePath.observe(viewLifecycleOwner, OpenGameEditorAction(this)::invoke)
        // One whose content needs a player pick opens the picker, whose pick launches the game.
        menuViewModel.playerSelection.observe(viewLifecycleOwner) { findNavController().navigate(R.id.action_chat_to_playerSelection, it.toBundle()) }
        menuViewModel.gamesLiveData.observe(viewLifecycleOwner, SetGamesForMessages(this)::invoke)
        viewModel.unreadLiveData.observe(viewLifecycleOwner, SetGamesForChatId(this)::invoke)
        // The adapter hands this value (the Tenor key) to the GIF rows.
        viewModel.input.observe(viewLifecycleOwner, DraftTextUpdater(this)::invoke)
        viewModel.loadingState.observe(viewLifecycleOwner) { binding.chatPbLoading.isVisible = it }
        // A failed request shows its error and reloads the chat; a message's error hides the keyboard first.
        viewModel.resource.observe(viewLifecycleOwner, ChatResourceObserver(this)::invoke)
        viewModel.messageError.observe(viewLifecycleOwner, ApplyComposerResource(this)::invoke)
        viewModel.scrollToBottomEvent.observe(viewLifecycleOwner) {
            binding.chatRecycler.scrollToPosition(messagesAdapter.itemCount - 1)
        }
        viewModel.wallpaperState.observe(viewLifecycleOwner) { state ->
            if (state is WallpaperState.Chosen) ChatThemeApplier(this)(state.wallpaper)
        }
        viewModel.showScrollButton.observe(viewLifecycleOwner) { binding.chatBtnScrollDown.isVisible = it }
        // Scrolling updates the header, saves the position and hides the new-messages mark.
        binding.chatRecycler.addOnScrollListener(PaginationScrollListener(layoutManager, ScrollPositionHandler(layoutManager, this), false))
        headerViewModel.colorResId.observe(viewLifecycleOwner, ChatThemeCallback(this)::invoke)
        messagesAdapter.onPublicationAction = PublicationLongClickHandler(this)
        // The screen's own parts: the view models' values they take and the composer's tray callbacks.
        viewModel.isEmpty.observe(viewLifecycleOwner, FirstMessageBubbleVisibility(this)::invoke)
        viewModel.composerMode.observe(viewLifecycleOwner, HandleViewModelAction(this)::invoke)
        viewModel.canReply.observe(viewLifecycleOwner, ChatCallButtonsToggler(this)::invoke)
        viewModel.onlineStatus.observe(viewLifecycleOwner, ComposerEnabledUpdater(this)::invoke)
        viewModel.hasNewMessages.observe(viewLifecycleOwner, LoadingIndicatorVisibilityUpdater(this)::invoke)
        viewModel.hasNewMessages.observe(viewLifecycleOwner, TryAgainButtonVisibilityUpdater(this)::invoke)
        viewModel.clearSelection.observe(viewLifecycleOwner, ChatClearCallback(this)::invoke)
        viewModel.openGifsEvent.observe(viewLifecycleOwner, RefreshGifsView(this)::invoke)
        viewModel.refresh.observe(viewLifecycleOwner, ShowChatLayout(this)::invoke)
        viewModel.chatStateHelper.stateLiveData.observe(viewLifecycleOwner, ChatErrorHandler(this)::invoke)
        callViewModel.userTypeLiveData.observe(viewLifecycleOwner, AccountTypeSetter(this)::invoke)
        composerViewModel.playerStateEvents.observe(viewLifecycleOwner, PlaybackRequestHandler(this)::invoke)
        composerViewModel.stopEvent.observe(viewLifecycleOwner, ChatFragmentStopPlayerAction(this)::invoke)
        emojisViewModel.loadResource.observe(viewLifecycleOwner, ResetComposerEmojis(this)::invoke)
        companionViewModelLazy.value.photoViewerEvents.observe(viewLifecycleOwner, PhotoViewerOpener(this)::invoke)
        companionViewModelLazy.value.videoPlayerEvents.observe(viewLifecycleOwner, VideoPlayerOpener(this)::invoke)
        binding.chatComposer.onEmojisComposerViewClick = EvneTroInitializer(this)
        binding.chatComposer.onGifsComposerViewClick = ScrollToGifsTray(this)
        binding.chatComposer.onStickersComposerViewClick = FirstMessageBubbleInit(this)
        binding.chatComposer.onTextComposerViewClick = HideFirstMessageBubble(this)
        binding.chatComposer.findChildView<StickersView>(R.id.stickers_view).onStickerMakerButtonClick = ViewModelEventDispatcher(this)
        viewModel.isSending.observe(viewLifecycleOwner) { SetOneOnOneAction(this)(it) }
        // A photo, video or voice note ready to go is handed to the send service.
        viewModel.translatedMessages.observe(viewLifecycleOwner) { SendMediaMessageHandler(this)(it) }
        // A voice note taken on the recording screen goes out in this chat once the screen is back.
        recordingResultViewModel.recordingResult.observe(viewLifecycleOwner) { take ->
            val voiceNote = LocalChatMessage.Audio(take.fileLocation, take.recordedDecibelLevels, take.duration)
            viewModel.viewModelScope.launch { MediaMessageSender(viewModel, voiceNote).run() }
        }
        // The send service reports what it does on channel 1; the screen shows it.
        EventLiveData().also { LiveDataRegistry.liveDatas.put(1, it) }.observe(viewLifecycleOwner, SendMediaEventObserver(this))
        viewModel.signalingMessages.observe(viewLifecycleOwner) { ReceivedMessageErrorHandler(this)(it) }
        viewModel.chatReviewEvent.observe(viewLifecycleOwner) { ReviewRequestHandler(this)(it) }
        viewModel.retryEvent.observe(viewLifecycleOwner) { TranscodeErrorHandler(this)(it) }
        // A call's type and ringtone start the call unless the network only has another transport.
        viewModel.messageVcState.observe(viewLifecycleOwner) { RingtoneSelectionHandler(this)(it) }
        viewModel.stickers.observe(viewLifecycleOwner) { StickersLoadedHandler(this)(it) }
        // A game invitation's buttons open the game, its picture or the invite.
        messagesAdapter.onGameInvitationClick = ChatPayloadHandler(this)
        viewModel.openPpiEvent.observe(viewLifecycleOwner) { SelectPlayerAction(this)(it) }
        callViewModel.tutorialEvent.observe(viewLifecycleOwner) { ShowLongClickDialog(this)(it) }
        binding.chatComposer.onAudioComposerViewClick = { RecordAudioPermissionCheck(this)(Unit) }
        binding.chatComposer.findViewById<GamesView>(com.telvero.android.R.id.games_view).onMarketplaceClick = OpenMarketplace(this)
        binding.chatComposer.findViewById<GamesView>(com.telvero.android.R.id.games_view).onGameTryAgainClick = RefreshConversationAction(this)
        // Opening the games tray loads its games (once loaded, the load does not run again).
        binding.chatComposer.onGamesComposerViewClick = RefreshConversationAction(this)
        binding.chatComposer.findViewById<StickersView>(com.telvero.android.R.id.stickers_view).onSetUserHasSeenStickerPromo =
            TutorialStickerPromoDismisser(this)
        val navigationHandler = ChatNavigationHandler(this)
        viewModel.action.observe(viewLifecycleOwner) { navigationHandler(it) }

        // Message rows: taps open media or the retry sheet, audio rows play, game sessions open.
        messagesAdapter.onItemClick = ChatItemClickHandler(this)
        messagesAdapter.onAudioClick = AudioClickHandler(this)
        messagesAdapter.onAudioRecycled = AudioStateUpdater(this)
        messagesAdapter.onGameSessionClick = GameLaunchHandler(this)
        // The resolved conversation id starts the per-chat observers and the tutorial checks.
        viewModel.showKeyboardEvent.observe(viewLifecycleOwner, ChatIdObserver(this)::invoke)
        viewModel.audioPlayingId.observe(viewLifecycleOwner, SetAudioPlayingId(this)::invoke)
        viewModel.gifs.observe(viewLifecycleOwner, GifsUpdateHandler(this)::invoke)
        viewModel.openStickerView.observe(viewLifecycleOwner, ComposerStickersReset(this)::invoke)
        viewModel.videoCallArgs.observe(viewLifecycleOwner, VideoCallArgsHandler(this)::invoke)
        binding.chatComposer.findChildView<StickersView>(R.id.stickers_view).apply {
            onRetryLoadStickersClick = FetchMessagesAction(this@ChatFragment)
            onAddStickerButtonClick = MarketplaceOpener(this@ChatFragment)
            onAddCustomStickerClick = ChatFragmentSelectionHandler(this@ChatFragment)
        }
        binding.chatComposer.findChildView<GamesView>(R.id.games_view).onGameItemClick = GameItemLaunchHandler(this)
        // A picked sticker, custom sticker, custom emoji or GIF goes out as its message; the trays
        // hand these on to their lists when they fill.
        binding.chatComposer.findChildView<StickersView>(R.id.stickers_view).apply {
            onStickerItemSelected = StickerSendHandler(this@ChatFragment)
            onCustomStickerClick = CustomStickerSendHandler(this@ChatFragment)
        }
        binding.chatComposer.findChildView<EmojisView>(R.id.emojis_view).onCustomEmojiItemClick = CustomEmojiSender(this)
        // The emoji tray's add tile launches the emoji maker, as the sticker tray's launches the sticker maker.
        binding.chatComposer.findChildView<EmojisView>(R.id.emojis_view).onAddCustomEmojiButtonClick = ChatFragmentSelectionHandler(this)
        binding.chatComposer.findChildView<GifsView>(R.id.gifs_view).apply {
            onGifItemSelected = GifSendHandler(this@ChatFragment)
            onRetryLoadGifsClick = ChatRefreshCallback(this@ChatFragment)
        }
        // The composer's camera opens the media capture, whose photo or video comes back as request 200.
        binding.chatComposer.onVideoComposerViewClick = { viewModel.action.value = ChatAction.ShowOptions }
        // A text going out holds the composer; once sent, its text is cleared (a refused word keeps it).
        viewModel.isEmpty.observe(viewLifecycleOwner, ComposerSendingState(this)::invoke)
        // A long-pressed message opens the reaction dialog (react, report the message).
        messagesAdapter.onMessageAction = MessageLongClickHandler(this)
        // Typing in the composer tells the other members.
        binding.chatComposer.getTextInput().doAfterTextChanged { if (!it.isNullOrEmpty()) viewModel.onUserTyping() }
        // The open conversation gets no notifications; those of its loaded messages are cancelled.
        viewModel.showKeyboardEvent.observe(viewLifecycleOwner, SetActiveChatId(this)::invoke)
        viewModel.updateSelectionStateEvent.observe(viewLifecycleOwner, RemoveDeletedMessageIds(this)::invoke)
        // A deleted conversation closes the screen.
        viewModel.finishEvent.observe(viewLifecycleOwner) { navigationHandler(ChatAction.Back) }
        // Back (the toolbar's or the device's) logs that the conversation was quit; the view model's Back then leaves it.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { viewModel.viewModelScope.launch { SendConversationQuitEventJob(viewModel).execute() } }
        })
        binding.chatComposer.findChildView<EmojisView>(R.id.emojis_view).onRetryLoadEmojisClick = emojisViewModel::loadCustomEmojis
        emojisViewModel.emojiList.observe(viewLifecycleOwner, EmojiListCallback(this)::invoke)
        emojisViewModel.selectedEmoji.observe(viewLifecycleOwner, EmojisViewStateBinder(this)::invoke)
        // The sticker packs, the GIF categories and the custom emojis load once per view creation.
        FetchMessagesAction(this)()
        ChatRefreshCallback(this)()
        emojisViewModel.start()

        viewModel.args = chatArgs.conversation
        // The chat starts once for its view model: a view created again (back from the recorder) keeps it.
        if (viewModel.startJob == null) viewModel.startJob = viewModel.viewModelScope.launch { startChat(viewModel, chatArgs.conversation) }
    }

    /** A photo (3000) or video (1000) packaged by the media capture (request 200) is sent to the chat. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A reported message (the report screen returns its target) is shown as removed.
        if (requestCode == 300 && resultCode == android.app.Activity.RESULT_OK) {
            data?.getParcelableExtra<ReportTarget>("extra-report-type")?.let { target ->
                viewModel.viewModelScope.launch { reviewReport(target, viewModel) }
            }
        }
        // After a missed call the caller may leave a voice message (111) or a video message (112).
        if (requestCode == 500) when (resultCode) {
            111 -> RecordAudioPermissionCheck(this)(Unit)
            112 -> viewModel.action.value = ChatAction.ShowOptions
        }
        if (requestCode != 200 || data == null) return
        val message = when (resultCode) {
            3000 -> data.getParcelableExtra<PhotoResult>("extra-photo-result")
                ?.let { LocalChatMessage.Photo(it.absoluteUrl, it.width, it.height) }
            1000 -> data.getParcelableExtra<VideoResult>("extra-video-result")
                ?.let { LocalChatMessage.Video(it.absoluteUrl, it.previewUrl, it.duration, it.width, it.height) }
            else -> null
        } ?: return
        val viewModel = getViewModel()
        viewModel.viewModelScope.launch { MediaMessageSender(viewModel, message).run() }
    }

    override fun onDestroy() {
        // Notifications of this conversation show again once the screen is gone.
        if (selectionState.value.pendingIndex == chatId) selectionState.value.pendingIndex = -200
        super.onDestroy()
    }

    /** The composer's send button takes taps only while enabled. */
    fun setSendEnabled(enabled: Boolean) {
        getBinding().chatComposer.getSendButton().isEnabled = enabled
    }

    /** A failed resource shows its error dialog; null or a success shows nothing. */
    fun showError(resource: Resource<*>?) {
        if (resource == null || resource is Resource.Success) return
        val message = AppUtils.getErrorMessage(resource)
        showExclamationDialogDefault(message.titleResId, message.bodyResId)
    }

    /** Starts the video call with sending paused until the call screen takes over. */
    fun startVideoCall() {
        pendingVideoCall = false
        setSendEnabled(false)
        getViewModel().onVideoCallClicked()
    }

    /** Starts a Blip (a call of limited length) with sending paused until the call screen takes over. */
    fun startBlipCall() {
        pendingVideoCall = false
        setSendEnabled(false)
        getViewModel().onBlipClicked()
    }

    fun bindingOf(): ChatFragmentBinding = getBinding()

    /** The view model that keeps the tutorial and sticker-promo flags. */
    fun getPromoViewModel(): TutorialCheckerViewModel = callViewModel

    /**
     * Opens the long-click menu over the item at [attributes] through [event]: with
     * [isCompanionialMediaDisabled] no menu entry is shown; a picked action goes to
     * [onTranslateAction] when one is given, else to [onReportAction].
     */
    fun showLongClickDialog(
        event: SingleLiveEvent<ChatAction>,
        attributes: ChatItemViewAttributes,
        params: LongClickDialogType,
        isCompanionialMediaDisabled: Boolean,
        onTranslateAction: ((ReactionAction) -> Unit)?,
        onReportAction: (ReactionAction) -> Unit,
    ) {
        event.value = ChatAction.LongClickDialog(
            attributes.startingX,
            attributes.startingY,
            attributes.height,
            if (isCompanionialMediaDisabled) LongClickDialogType.NONE else params,
            false,
            null
        ) { action -> (onTranslateAction ?: onReportAction)(action) }
    }

    /** Composer modes used on the screen. */
    class ModeState(var first: Boolean = false, var second: Boolean = false)

    companion object {
        /** Request code of a start for which no result is awaited. */
        const val NO_REQUEST_CODE = -1

        @JvmStatic
        fun bindingOf(fragment: ChatFragment): ChatFragmentBinding = fragment.getBinding()
    }
}
