/*
 * Loads a conversation's messages, newest first, and publishes its metadata, messages and
 * family-member ids into the ChatViewModel's observable state. Messages load on the chat
 * interactor's context and the video-call check runs on IO. Video-call setup is then launched
 * without being awaited. A failed load returns early. Once isChatClosed is set at the end, later
 * runs no longer change isTyping or call onInitialLoad.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import app.messaging3.LoadMessagesOf
import app.ui.LiveEventUtils
import com.telvero.android.domain.Resource
import domain.auth.interactor.VerifyKidCanMakeVideoCallContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun ChatViewModel.loadInitialMessages(conversationId: Int, scope: CoroutineScope) {
    if (!isChatClosed) isTyping.value = true

    val result = withContext(chatInteractor.coroutineContext) {
        LoadMessagesOf(chatInteractor, conversationId, descending = true).invoke(this)
    }

    // On failure nothing else is updated; only onInitialLoad runs, and only while isChatClosed is
    // still false.
    if (result !is Resource.Success) {
        if (!isChatClosed) onInitialLoad()
        return
    }

    result.value.let { (metadata, loaded) ->
        title.value = metadata.title
        wallpaperState.value = metadata.wallpaper.toWallpaperState()
        unreadLiveData.value = metadata.users.size
        // Example: users with ids [5, 9] and lastUnreadIndex 5 give selectedParticipant 5 and
        // conversationParticipant 9.
        selectedParticipant = metadata.users.firstOrNull { it.id == lastUnreadIndex }
        conversationParticipant.value = metadata.users.firstOrNull { it.id != lastUnreadIndex }

        LiveEventUtils.updateValue(isSending, metadata.isOneOnOne)
        isInputEnabled.value = !metadata.isComposerDisabled
        isReplyMode = metadata.hasLeft
        // The flag is true only for a one-on-one chat where isUserDeletedExcept(lastUnreadIndex)
        // also holds.
        val showVideoCallButton = metadata.isOneOnOne && metadata.isUserDeletedExcept(lastUnreadIndex)
        canReply.value = showVideoCallButton

        val canExit = metadata.hasAnyUserLeft()
        val isKidHasNoVideoCall = withContext(Dispatchers.IO) {
            VerifyKidCanMakeVideoCallContinuation(accountIdInteractor).invoke()
        }

        // This runs concurrently, so the messages below may be published before video-call setup
        // finishes.
        viewModelScope.launch(dispatchers.ioDispatcher) {
            setupVideoCallCoroutine(this@loadInitialMessages, metadata.isOneOnOne, showVideoCallButton, canExit, isKidHasNoVideoCall)
        }

        val messagesWithLastUnread = markLastUnread(loaded)
        messages.value = messagesWithLastUnread
        // Ids are taken from what the LiveData now holds
        val messagesIds = messages.value?.map { it.id } ?: emptyList()
        LiveEventUtils.sendEvent(updateSelectionStateEvent, messagesIds)

        val members = scope.async { familyMemberLoader.loadFamilyMembers() }
        val familyMembers = members.await()
        // Returning here leaves the messages already published and isTyping still true.
        if (familyMembers !is Resource.Success) {
            if (!isChatClosed) onInitialLoad()
            return
        }
        // The whole list is replaced with the ids of every loaded family member.
        blockedUserIds = familyMembers.value.map { it.id }.toMutableList()

        if (!isChatClosed) isTyping.value = false

        isChatClosed = true
        // True only when exactly one message was loaded; 0 or 3 messages give false.
        snackbarEvent.value = loaded.size == 1
    }
}
