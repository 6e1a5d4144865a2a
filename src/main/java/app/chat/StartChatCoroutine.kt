package app.chat

import analytics2.ConversationStartContinuation
import androidx.lifecycle.viewModelScope
import app.storage.prefs.NotificationEventType
import app.ui.LiveEventUtils
import com.telvero.android.conversations.ConversationArgs
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import stickers.StickerRepository

suspend fun CoroutineScope.startChat(viewModel: ChatViewModel, args: ConversationArgs) {
    viewModel.args = args
    viewModel.userAuthType = viewModel.authTokenInteractor.getToken()?.type

    // Sticker events are debounced by 500 ms; only Updated events report progress, taken from the
    // first item, or null when empty.
    launch {
        viewModel.stickerRepository.observe(viewModel).debounce(500).collect {
            if (it !is StickerRepository.Event.Updated) return@collect

            viewModel.reportProgress.postValue(it.firstOrNull()?.progress)
        }
    }

    viewModel.isSending.value = args.isOneOnOne

    // Setup stops here when no conversation id resolves.
    val conversationId =
        viewModel.getConversationId(args = args) { viewModel.onInitialLoad() } ?: return

    val accountResource = viewModel.accountIdInteractor.getCurrentAccount(false)

    // -100 and -200 stand for an unknown account and conversation
    viewModel.lastUnreadIndex =
        if (accountResource is Resource.Success) accountResource.value.id else -100
    // The repository gets its conversation, account and adult flag before messages load below.
    viewModel.chatInteractor.apply {
        this.conversationId = viewModel.conversationId ?: -200
        this.accountId = viewModel.lastUnreadIndex
        this.isAdult = (viewModel.userAuthType == AuthToken.Type.ADULT)
    }
    // The resolved id is published before loading, paging and observers start.
    viewModel.showKeyboardEvent.value = conversationId

    val loaded = viewModel.loadMessagesAt(conversationId)

    LiveEventUtils.postEvent(viewModel.paginationEvent, conversationId)

    viewModel.observeUnread()
    launch { viewModel.observeTyping() }
    // The device's incoming-message notices: each is dispatched by its type and updates the chat.
    launch { subscribeToMessageNotifications(viewModel) }
    // The other member's presence, once the load has named them.
    launch { loaded.join(); ConnectivityStatusCoroutine(viewModel).run() }
    // The Tenor key the GIF rows load with (ChatFragment hands input to the adapter).
    launch { GetTenorKeyJob(viewModel).execute() }
    // A refreshed wallpaper source reloads the chat, whose details bring its wallpaper.
    launch { WallpaperUpdatesCoroutine(viewModel).run(this) }

    viewModel.analyticsInteractor.ConversationStartContinuation()
}

/** Applies the gateway's events for the open chat (new messages, reactions) while the view model lives. */
@Suppress("UNCHECKED_CAST")
private fun ChatViewModel.observeUnread() = viewModelScope.launch {
    (state.observeMessages(this@observeUnread) as Flow<Pair<NotificationEventType, Map<String, String?>?>>)
        .collect(ChatEventHandler(this@observeUnread))
}

/** Shows the other members' typing in the open chat. */
private suspend fun ChatViewModel.observeTyping() = ParticipantTypingObserver(this).observe()
