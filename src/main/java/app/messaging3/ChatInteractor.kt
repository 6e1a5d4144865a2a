package app.messaging3

import app.file.media.FileStore
import app.reaction2.ChatItemBuilder
import stickers3.StickersLoader
import stickers3.StickersRequest
import app.ui.helpers.ViewHelpers
import b40.l_2
import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.ImageSize
import com.telvero.android.domain.messaging.model.AWSPayloadRetainable
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.ChatMessage
import com.telvero.android.domain.messaging.model.LocalChatMessage
import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.messaging.model.PlayerState
import com.telvero.android.domain.messaging.model.toAudioChatItem
import com.telvero.android.domain.messaging.model.toCustomEmojiChatItem
import com.telvero.android.domain.messaging.model.toCustomStickerChatItem
import com.telvero.android.domain.messaging.model.toGifChatItem
import com.telvero.android.domain.messaging.model.toPhotoChatItem
import com.telvero.android.domain.messaging.model.toStickerAssetChatItem
import com.telvero.android.domain.messaging.model.toStickerChatItem
import com.telvero.android.domain.messaging.model.toSystemChatItem
import com.telvero.android.domain.messaging.model.toTextChatItem
import com.telvero.android.domain.messaging.model.toVideoChatItem
import reaction.interactor.ReactionSender
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import kotlin.coroutines.CoroutineContext

/**
 * Drives an outgoing chat message through its stages. It shows a pending item, runs the matching
 * sender, then either deletes local media or marks the item unsent, and finally appends the
 * server's copy to the message list.
 */
class ChatInteractor(
    val itemBuilder: ChatItemBuilder,
    val getChatInteractor: GetChatInteractor,
    val messageSyncService: MessageSyncService,
    private val sendTextMessage: SendTextMessage,
    private val sendAudioMessageInteractor: SendAudioMessageInteractor,
    private val messagingDependencies: MessagingDependencies,
    private val sendPhotoDependencies: SendPhotoDependencies,
    private val chatRepositoryHolder: ChatRepositoryHolder2,
    private val stickersRequest: StickersRequest,
    private val messagingRepositoryHolder: MessagingRepositoryHolder,
    val reactionSender: ReactionSender,
    private val sendCustomStickerInteractor: SendCustomStickerInteractor,
    private val stickerMessageDeps: StickerMessageDeps,
    private val sendCustomEmojiInteractor: SendCustomEmojiInteractor,
    private val fileDeleter: FileStore,
) : CoroutineScope {

    /**
     * This is a getter, so each access builds a fresh context. Dispatchers.IO is added last, so it
     * replaces any dispatcher already held by the elements to its left.
     */
    override val coroutineContext: CoroutineContext
        get() = l_2.j() + CoroutineName(ChatInteractor::class.java.simpleName) + Dispatchers.IO

    var tempIdOne = -100

    var tempIdTwo = -200

    var flag = false

    /**
     * The when has no else branch, so it must cover every LocalChatMessage subtype, and a new
     * subtype won't compile until it gets a sender here. Each sender runs on IO, and the result is
     * Any? because the senders return different types.
     */
    suspend fun loadMessageContent(message: LocalChatMessage, tag: Int): Any? {
        return when (message) {
            is LocalChatMessage.Text ->
                withContext(
                    Dispatchers.IO,
                    SendTextMessageCoroutine(
                        sendTextMessage, tag, message.content
                    )
                )

            is LocalChatMessage.Audio -> {
                val fileLocation: String = message.fileLocation
                // The sender takes an Int, so the duration is narrowed here. The same conversion
                // is used when the pending audio item is built.
                val duration: Int = message.duration.toInt()
                val recordedDecibelLevels: List<Int> = message.recordedDecibelLevels
                // Passed on as stored on the message. checkErrorAndDeleteFile puts an API error's
                // extras into this field on the cached item.
                val retainedAWSPayload = message.retainedAWSPayload

                withContext(
                    Dispatchers.IO,
                    SendAudioMessageCoroutine(
                        awsPayload = retainedAWSPayload,
                        sendAudioMessageInteractor = sendAudioMessageInteractor,
                        tag = tag,
                        fileLocation = fileLocation,
                        duration = duration,
                        recordedDecibelLevels = recordedDecibelLevels
                    )
                )
            }

            is LocalChatMessage.Photo -> {
                val photo: String = message.absoluteUrl
                val imageSize: ImageSize =
                    ImageSize(message.width, message.height)
                val retainedAWSPayload = message.retainedAWSPayload

                withContext(
                    Dispatchers.IO,
                    SendPhotoMessageExecute(
                        awsPayload = retainedAWSPayload,
                        sendPhotoDependencies = sendPhotoDependencies,
                        tag = tag,
                        photo = photo,
                        imageSize = imageSize
                    )
                )
            }

            is LocalChatMessage.Video -> {
                // For video the argument named photo carries the video file's URL, and previewUrl
                // carries its preview.
                val photo: String = message.absoluteUrl
                val previewUrl: String = message.previewUrl
                val duration: Int = message.duration
                val width: Int = message.width
                val height: Int = message.height
                val retainedAWSPayload = message.retainedAWSPayload

                withContext(
                    Dispatchers.IO,
                    SendVideoMessageCoroutine(
                        awsPayload = retainedAWSPayload,
                        messagingDependencies = messagingDependencies,
                        tag = tag,
                        photo = photo,
                        previewUrl = previewUrl,
                        duration = duration,
                        width = width,
                        height = height
                    )
                )
            }

            is LocalChatMessage.Sticker ->
                withContext(
                    Dispatchers.IO,
                    SendTextMessageCoroutine(
                        sendTextMessage, tag, message.content
                    )
                )

            is LocalChatMessage.Gif ->
                withContext(
                    Dispatchers.IO,
                    GifMessageSend(
                        messagingRepositoryHolder, tag, message.metadata
                    )
                )

            is LocalChatMessage.CustomSticker ->
                withContext(
                    Dispatchers.IO,
                    SendCustomStickerMessageCall(
                        sendCustomStickerInteractor, tag, message.metadata
                    )
                )

            is LocalChatMessage.CustomEmoji ->
                withContext(
                    Dispatchers.IO,
                    SendCustomEmojiMessageCall(
                        sendCustomEmojiInteractor, tag, message.metadata
                    )
                )

            is LocalChatMessage.StickerPackAsset ->
                withContext(
                    Dispatchers.IO,
                    SendStickerPackStickerContinuation(
                        stickerMessageDeps, tag, message.sticker
                    )
                )
        }
    }

    /**
     * Shows the outgoing message right away as a sending item. A chatItem passed in is reused with
     * its flags reset to sending. Otherwise a new item is built from the message. Returns the
     * cached item that checkErrorAndDeleteFile needs later, or null for text.
     */
    suspend fun addPendingItem(
        message: LocalChatMessage,
        chatItem: ChatItem?,
        onUpdate: (List<ChatMessage>) -> Unit
    ): ChatItem? {
        // Read once before the item is built. previousMessageId points at the last message in this
        // list, or 0 when the list is empty.
        val currentItems = itemBuilder.messages
        // The parameter is shadowed here. New items take message.hashCode() as their id, so the id
        // follows LocalChatMessage's own equality. "hh:mm a" gives a 12-hour time with a marker,
        // such as "02:05 PM" for 14:05 local time.
        val chatItem = if (chatItem != null) {
            // CustomSticker, CustomEmoji, StickerAsset and any other subtype without a branch are
            // reused as they are, so their sending and unsent flags stay as the caller left them.
            when (chatItem) {
                is ChatItem.Text ->
                    chatItem.copy(
                        isSendingMessage = true,
                        isUnsentMessage = false
                    )
                is ChatItem.Audio ->
                    chatItem.copy(
                        isSendingMessage = true,
                        isUnsentMessage = false
                    )
                is ChatItem.Video ->
                    chatItem.copy(
                        isSendingMessage = true,
                        isUnsentMessage = false
                    )
                is ChatItem.Photo ->
                    chatItem.copy(
                        isSendingMessage = true,
                        isUnsentMessage = false
                    )
                is ChatItem.Sticker ->
                    chatItem.copy(
                        isSendingMessage = true,
                        isUnsentMessage = false
                    )

                is ChatItem.Gif -> chatItem.copy(isSendingMessage = true, isUnsentMessage = false)

                else -> chatItem
            }
        } else
            when (message) {
                is LocalChatMessage.Text ->
                    ChatItem.Text(
                        id = message.hashCode(),
                        senderId = null,
                        createdAt = ZonedDateTime.now(),
                        text = message.content,
                        spannedMessage = null,
                        eventMessage = null,
                        timestamp = ViewHelpers.formatDate(
                            formatDate = "hh:mm a",
                            zonedDateTime = ZonedDateTime.now()
                                .withZoneSameInstant(ZoneId.systemDefault()),
                            default = "0"
                        ),
                        isTemporarilyHidden = false,
                        translatedText = "",
                        isSendingMessage = true,
                        isUnsentMessage = false,
                        previousMessageId = if (currentItems.isNotEmpty()) currentItems.last().id else 0
                    )


                is LocalChatMessage.Audio ->
                    ChatItem.Audio(
                        id = message.hashCode(),
                        senderId = null,
                        isSendingMessage = true,
                        isUnsentMessage = false,
                        createdAt = ZonedDateTime.now(),
                        audioUrl = message.fileLocation,
                        retainedAWSPayload = message.retainedAWSPayload,
                        spannedMessage = null,
                        eventMessage = null,
                        timestamp = ViewHelpers.formatDate(
                            formatDate = "hh:mm a",
                            zonedDateTime = ZonedDateTime.now()
                                .withZoneSameInstant(ZoneId.systemDefault()),
                            default = "0"
                        ),
                        isTemporarilyHidden = false,
                        previousMessageId = if (currentItems.isNotEmpty()) currentItems.last().id else 0,
                        duration = message.duration.toInt(),
                        recordedDecibelLevels = message.recordedDecibelLevels,
                        audioTranscript = null,
                        playbackSpeed = 0.0,
                        state = PlayerState.PAUSED,
                        transcriptionId = ""
                    )

                is LocalChatMessage.Photo ->
                    ChatItem.Photo(
                        id = message.hashCode(),
                        senderId = null,
                        isSendingMessage = true,
                        isUnsentMessage = false,
                        createdAt = ZonedDateTime.now(),
                        photoUrl = message.absoluteUrl,
                        retainedAWSPayload = message.retainedAWSPayload,
                        spannedMessage = null,
                        eventMessage = null,
                        timestamp = ViewHelpers.formatDate(
                            formatDate = "hh:mm a",
                            zonedDateTime = ZonedDateTime.now()
                                .withZoneSameInstant(ZoneId.systemDefault()),
                            default = "0"
                        ),
                        isTemporarilyHidden = false,
                        previousMessageId = if (currentItems.isNotEmpty()) currentItems.last().id else 0,
                        width = message.width,
                        height = message.height,
                        url = null,
                        urlSmall = null,
                        altText = ""
                    )

                is LocalChatMessage.Video ->
                    ChatItem.Video(
                        id = message.hashCode(),
                        senderId = null,
                        isSendingMessage = true,
                        isUnsentMessage = false,
                        createdAt = ZonedDateTime.now(),
                        videoUrl = message.absoluteUrl,
                        retainedAWSPayload = message.retainedAWSPayload,
                        spannedMessage = null,
                        eventMessage = null,
                        timestamp = ViewHelpers.formatDate(
                            formatDate = "hh:mm a",
                            zonedDateTime = ZonedDateTime.now()
                                .withZoneSameInstant(ZoneId.systemDefault()),
                            default = "0"
                        ),
                        isTemporarilyHidden = false,
                        previousMessageId = if (currentItems.isNotEmpty()) currentItems.last().id else 0,
                        width = message.width,
                        height = message.height,
                        duration = message.duration,
                        thumbnail = null,
                        imageUrl = message.previewUrl,
                        transcript = null,
                        transcriptionId = ""
                    )


                is LocalChatMessage.Sticker ->
                    ChatItem.Sticker(
                        id = message.hashCode(),
                        senderId = null,
                        isSendingMessage = true,
                        isUnsentMessage = false,
                        createdAt = ZonedDateTime.now(),
                        stickerUrl = message.absoluteUrl,
                        spannedMessage = null,
                        eventMessage = null,
                        timestamp = ViewHelpers.formatDate(
                            formatDate = "hh:mm a",
                            zonedDateTime = ZonedDateTime.now()
                                .withZoneSameInstant(ZoneId.systemDefault()),
                            default = "0"
                        ),
                        isTemporarilyHidden = false,
                        previousMessageId = if (currentItems.isNotEmpty()) currentItems.last().id else 0,
                        text = message.content,
                        imagePath = ""
                    )

                is LocalChatMessage.Gif ->
                    ChatItem.Gif(
                        id = message.hashCode(),
                        senderId = null,
                        isSendingMessage = true,
                        isUnsentMessage = false,
                        createdAt = ZonedDateTime.now(),
                        stickerUrl = null,
                        spannedMessage = null,
                        eventMessage = null,
                        timestamp = ViewHelpers.formatDate(
                            formatDate = "hh:mm a",
                            zonedDateTime = ZonedDateTime.now()
                                .withZoneSameInstant(ZoneId.systemDefault()),
                            default = "0"
                        ),
                        isTemporarilyHidden = false,
                        previousMessageId = if (currentItems.isNotEmpty()) currentItems.last().id else 0,
                        text = message.gifUrl,
                        gifMetadata = message.metadata
                    )
                is LocalChatMessage.CustomSticker ->
                    ChatItem.CustomSticker(
                        id = message.hashCode(),
                        senderId = null,
                        isSendingMessage = true,
                        isUnsentMessage = false,
                        createdAt = ZonedDateTime.now(),
                        stickerUrl = null,
                        spannedMessage = null,
                        eventMessage = null,
                        timestamp = ViewHelpers.formatDate(
                            formatDate = "hh:mm a",
                            zonedDateTime = ZonedDateTime.now()
                                .withZoneSameInstant(ZoneId.systemDefault()),
                            default = "0"
                        ),
                        isTemporarilyHidden = false,
                        previousMessageId = if (currentItems.isNotEmpty()) currentItems.last().id else 0,
                        stickerMetadata = message.metadata
                    )

                is LocalChatMessage.CustomEmoji ->
                    ChatItem.CustomEmoji(
                        id = message.hashCode(),
                        senderId = null,
                        isSendingMessage = true,
                        isUnsentMessage = false,
                        createdAt = ZonedDateTime.now(),
                        stickerUrl = null,
                        spannedMessage = null,
                        eventMessage = null,
                        timestamp = ViewHelpers.formatDate(
                            formatDate = "hh:mm a",
                            zonedDateTime = ZonedDateTime.now()
                                .withZoneSameInstant(ZoneId.systemDefault()),
                            default = "0"
                        ),
                        isTemporarilyHidden = false,
                        previousMessageId = if (currentItems.isNotEmpty()) currentItems.last().id else 0,
                        stickerMetadata = message.metadata
                    )

                is LocalChatMessage.StickerPackAsset ->
                    ChatItem.StickerAsset(
                        id = message.hashCode(),
                        senderId = null,
                        isSendingMessage = true,
                        isUnsentMessage = false,
                        createdAt = ZonedDateTime.now(),
                        stickerUrl = null,
                        spannedMessage = null,
                        eventMessage = null,
                        timestamp = ViewHelpers.formatDate(
                            formatDate = "hh:mm a",
                            zonedDateTime = ZonedDateTime.now()
                                .withZoneSameInstant(ZoneId.systemDefault()),
                            default = "0"
                        ),
                        isTemporarilyHidden = false,
                        previousMessageId = if (currentItems.isNotEmpty()) currentItems.last().id else 0,
                        sticker = message.sticker
                    )
            }

        // Text items are not kept in the pending cache
        val removeChatItem = when (chatItem) {
            is ChatItem.Text -> null

            else -> {
                // Every non-text item goes into the pending cache under cacheKey. The same
                // instance is returned, so a later failure can find and replace it.
                itemBuilder.apply {
                    itemCache.addItem(cacheKey, chatItem!!)
                }
                chatItem
            }
        }

        // The list is built on the caller's dispatcher. Only the callback is switched to Main.
        val displayList = itemBuilder.buildDisplayList()
        withContext(Dispatchers.Main) {
            onUpdate(displayList)
        }

        // Null tells checkErrorAndDeleteFile that there is no cache entry to mark as unsent.
        return removeChatItem
    }


    /**
     * Settles a send result. On Success the local media files are deleted and false is returned.
     * Any other result marks the cached pending item as unsent and returns true, so true means the
     * send failed.
     */
    suspend fun checkErrorAndDeleteFile(
        message: LocalChatMessage,
        removeChatItem: ChatItem?,
        Resource: Resource<MessageItem>,
        onUpdate: (List<ChatMessage>) -> Unit
    ): Boolean {
        when (Resource) {
            is Resource.Success -> {
                deleteLocalFiles(message)
            }

            else -> {
                // On an API error the error's extras are stored on the pending item before it is
                // re-cached below, so the unsent copies carry them as the retained payload. Other
                // failure kinds leave the payload as it was.
                if (removeChatItem != null && removeChatItem is AWSPayloadRetainable && Resource is Resource.ApiError) {
                    removeChatItem.setRetainedAWSPayload(Resource.extras)
                }

                itemBuilder.apply {
                    // Text items and a null item were never cached, so there is nothing to update.
                    // The display list is still rebuilt and true is still returned.
                    if (removeChatItem == null) {
                        null
                    } else when (removeChatItem) {
                        is ChatItem.Text -> null

                        else -> {
                            // The old entry is removed first, so the cache holds one entry for
                            // this message, now in the unsent state, and not both the sending and
                            // unsent versions.
                            itemCache.removeItem(cacheKey, removeChatItem)

                            // The Text branch here can't be reached, since Text returns null
                            // above. Subtypes with no branch, such as StickerAsset, are put back
                            // unchanged and keep isSendingMessage = true.
                            itemCache.addItem(
                                cacheKey,
                                when (removeChatItem) {
                                    is ChatItem.Text ->
                                        removeChatItem.copy(
                                            isSendingMessage = false,
                                            isUnsentMessage = true
                                        )

                                    is ChatItem.Sticker ->
                                        removeChatItem.copy(
                                            isSendingMessage = false,
                                            isUnsentMessage = true
                                        )

                                    is ChatItem.Audio ->
                                        removeChatItem.copy(
                                            isSendingMessage = false,
                                            isUnsentMessage = true,
                                            retainedAWSPayload = removeChatItem.retainedAWSPayload
                                        )

                                    is ChatItem.Video ->
                                        removeChatItem.copy(
                                            isSendingMessage = false,
                                            isUnsentMessage = true,
                                            retainedAWSPayload = removeChatItem.retainedAWSPayload
                                        )

                                    is ChatItem.Photo ->
                                        removeChatItem.copy(
                                            isSendingMessage = false,
                                            isUnsentMessage = true,
                                            retainedAWSPayload = removeChatItem.retainedAWSPayload
                                        )

                                    is ChatItem.Gif ->
                                        removeChatItem.copy(
                                            isSendingMessage = false,
                                            isUnsentMessage = true
                                        )

                                    is ChatItem.CustomSticker ->
                                        removeChatItem.copy(
                                            isSendingMessage = false,
                                            isUnsentMessage = true
                                        )

                                    is ChatItem.CustomEmoji ->
                                        removeChatItem.copy(
                                            isSendingMessage = false,
                                            isUnsentMessage = true
                                        )

                                    else -> removeChatItem
                                }
                            )
                        }
                    }
                }

                val displayList = itemBuilder.buildDisplayList()
                // Only the callback runs on Main. The display list was built on the caller's
                // dispatcher.
                withContext(Dispatchers.Main) {
                    onUpdate(displayList)
                }

                return true
            }
        }

        return false
    }

    /**
     * Merges a successful send into the message list. For any non-Success result it returns
     * without changing anything or calling onUpdate.
     */
    suspend fun combineRemoteWithCacheMessages(
        chatItem: ChatItem?,
        sendMessageResult: Resource<MessageItem>,
        onUpdate: (List<ChatMessage>) -> Unit
    ) {


        if (sendMessageResult !is Resource.Success) return

        var messageItem = sendMessageResult.value

        // Sticker bodies are resolved to a URL before conversion, so toStickerChatItem sees the
        // URL and not the ":id:" text.
        if (messageItem.type == MessageItem.Type.STICKER)
            messageItem = getStickers(messageItem)

        val newMessage = itemBuilder.run {
            val currentUserId = currentUserId
            val showSenderNames = showSenderNames

            // Only PHOTO, VIDEO and STICKER get the pending item as existingMessage. For any other
            // type, or when chatItem is a different subtype, the as? cast yields null.
            val removeChatItem = when (messageItem.type) {
                // Each cast to MessageItem.Message throws ClassCastException if a Success value of
                // a convertible type is some other MessageItem.
                MessageItem.Type.TEXT ->
                    toTextChatItem(
                        message = messageItem as MessageItem.Message,
                        currentUserId = currentUserId,
                        showSenderNames = showSenderNames
                    )

                MessageItem.Type.PHOTO ->
                    toPhotoChatItem(
                        message = messageItem as MessageItem.Message,
                        currentUserId = currentUserId,
                        existingMessage = chatItem as? ChatItem.Photo
                    )

                MessageItem.Type.SYSTEM ->
                    toSystemChatItem(message = messageItem as MessageItem.Message)

                MessageItem.Type.GIF ->
                    toGifChatItem(
                        message = messageItem as MessageItem.Message,
                        currentUserId = currentUserId
                    )

                MessageItem.Type.VIDEO ->
                    toVideoChatItem(
                        message = messageItem as MessageItem.Message,
                        currentUserId = currentUserId,
                        existingMessage = chatItem as? ChatItem.Video
                    )

                MessageItem.Type.STICKER ->
                    toStickerChatItem(
                        message = messageItem as MessageItem.Message,
                        currentUserId = currentUserId,
                        existingMessage = chatItem as? ChatItem.Sticker
                    )

                MessageItem.Type.AUDIO ->
                    toAudioChatItem(
                        message = messageItem as MessageItem.Message,
                        currentUserId = currentUserId
                    )

                MessageItem.Type.CUSTOM_STICKER ->
                    toCustomStickerChatItem(
                        message = messageItem as MessageItem.Message,
                        currentUserId = currentUserId
                    )

                MessageItem.Type.CUSTOM_EMOJI ->
                    toCustomEmojiChatItem(
                        message = messageItem as MessageItem.Message,
                        currentUserId = currentUserId
                    )

                MessageItem.Type.STICKER_PACK_STICKER ->
                    toStickerAssetChatItem(
                        message = messageItem as MessageItem.Message,
                        currentUserId = currentUserId
                    )

                // These types have no chat item form. error() throws IllegalStateException out of
                // this suspend call, and no list update is sent.
                MessageItem.Type.UNKNOWN,
                MessageItem.Type.ACTIVITY,
                MessageItem.Type.VIDEO_CALL,
                MessageItem.Type.SHARED_PUBLICATION,
                MessageItem.Type.GAME_SESSION -> error("Unknown cannot be converted")
            }

            // A new list is assigned and the old list object is not modified. The server item is
            // always appended last, whatever its createdAt. The pending entry in itemCache is not
            // removed here.
            messages = ArrayList<ChatMessage>().apply {
                addAll(messages)
                add(removeChatItem)
            }

            // The value of this run block is the rebuilt display list, and it is what onUpdate
            // receives.
            buildDisplayList()
        }

        withContext(Dispatchers.Main) {
            onUpdate(newMessage)
        }
    }

    /**
     * Only audio, video and photo messages own local files. A video deletes both its file and its
     * preview. Every other type is left alone.
     */
    fun deleteLocalFiles(message: LocalChatMessage) {
        when (message) {
            is LocalChatMessage.Audio ->
                fileDeleter.deleteFile(message.fileLocation)

            is LocalChatMessage.Video -> {
                // The preview is deleted too, because the pending video item displayed it as
                // imageUrl and it is not needed once the send succeeded.
                fileDeleter.deleteFile(message.absoluteUrl)
                fileDeleter.deleteFile(message.previewUrl)
            }

            is LocalChatMessage.Photo ->
                fileDeleter.deleteFile(message.absoluteUrl)

            else -> Unit
        }
    }

    /**
     * Changes the given message in place and returns that same object. A null body or no matching
     * id leaves the body unchanged.
     */
    suspend fun getStickers(message: MessageItem): MessageItem {
        // Loads the sticker list on IO and looks for a sticker whose id equals the body with every
        // ':' removed, so ":smile:" matches id "smile". On a match the body is replaced with that
        // sticker's URL.
        val stickers = withContext(Dispatchers.IO, StickersLoader(stickersRequest))

        stickers.map { stickers ->
            stickers
                .firstOrNull { it.id == message.body?.replace(":", "") }
                ?.url?.let {
                    message.body = it
                }
        }

        return message
    }
}
