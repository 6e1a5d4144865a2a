/*
 * Drives an outgoing chat message through its stages and keeps the displayed chat list in step
 * with it. addPendingItem first shows the message as a sending item and puts each non-text item
 * into the builder's item cache. loadMessageContent then sends it on the IO dispatcher through the
 * sender that matches its type. checkErrorAndDeleteFile either deletes the local media files on
 * success or re-caches the pending item as failed, and combineRemoteWithCacheMessages appends the
 * server's copy of a successful message to the builder's messages. These steps share
 * chatItemBuilder's messages, itemCache and cacheKey, and each one that changes them ends by
 * rebuilding the display list and passing it to onUpdate on the main dispatcher.
 */
package app.messaging3

import app.file.media.FileStore
import app.reaction2.ChatItemBuilder
import stickers3.StickersLoader
import stickers3.StickersRequest
import org.threeten.bp.format.DateTimeFormatter
import com.telvero.android.domain.Resource
import imagesize.ImageSize
import com.telvero.android.domain.messaging.model.AWSPayloadRetainable
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.ChatMessage
import com.telvero.android.domain.messaging.model.LocalChatMessage
import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.reaction.model.ReactionOption
import com.telvero.android.domain.messaging.model.Messages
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
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import kotlin.coroutines.CoroutineContext

/**
 * The collaborators declared as public vals can be reached by any code holding the interactor,
 * including the helper functions further down that are passed this; the private ones are reachable
 * only from inside this class.
 */
class ChatInteractor(
    val chatItemBuilder: ChatItemBuilder,
    val getChatInteractor: GetChatInteractor,
    val messageSyncService: MessageSyncService,
    private val sendTextMessage: SendTextMessage,
    private val sendAudioMessageInteractor: SendAudioMessageInteractor,
    private val messagingDependencies: MessagingDependencies,
    private val sendPhotoDependencies: SendPhotoMessage,
    val chatRepositoryHolder: ChatRepositoryHolder2,
    private val stickersRequest: StickersRequest,
    private val messagingRepositoryHolder: MessagingRepositoryHolder,
    val reactionSender: ReactionSender,
    private val sendCustomStickerInteractor: SendCustomStickerInteractor,
    private val stickerMessageDeps: StickerMessageDeps,
    private val sendCustomEmojiInteractor: SendCustomEmojiInteractor,
    private val fileDeleter: FileStore,
) : CoroutineScope {

    /**
     * The context is built on every read from a SupervisorJob, under which a failing child does
     * not cancel its siblings, the coroutine name "ChatInteractor" and the IO dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + CoroutineName(ChatInteractor::class.java.simpleName) + Dispatchers.IO

    /**
     * Public and writable; it holds -100 until a caller assigns it.
     */
    var accountId = -100

    /** [zonedDateTime] in the [formatDate] pattern, or [default] when it formats to nothing. */
    private fun formatDate(formatDate: String, zonedDateTime: ZonedDateTime, default: String): String =
        zonedDateTime.format(DateTimeFormatter.ofPattern(formatDate)) ?: default

    /**
     * Public and writable; it holds -200 until set. The send methods here take the chat as an
     * explicit tag or chatId argument rather than reading this field.
     */
    var conversationId = -200

    /**
     * Public and writable, false until a caller sets it.
     */
    var isAdult = false

    /**
     * The when has no else branch, so it must cover every LocalChatMessage subtype, and a new
     * subtype won't compile until it gets a sender here. Each sender runs on IO and returns the
     * posted message.
     */
    suspend fun loadMessageContent(message: LocalChatMessage, tag: Int): Resource<MessageItem> {
        // tag is the chat id for every branch. Each sender is built with it and run inside
        // withContext(Dispatchers.IO), so the caller suspends until the send ends and gets the
        // Resource back on its own dispatcher.
        return when (message) {
            is LocalChatMessage.Text ->
                withContext(Dispatchers.IO) {
                    sendTextMessageCoroutine(
                        this, sendTextMessage, tag, message.content
                    )
                }

            is LocalChatMessage.Audio -> {
                val fileLocation: String = message.fileLocation
                // duration is converted with toInt() for the sender's Int parameter, and the
                // decibel levels are passed on as the parameter named recipientIds.
                val duration: Int = message.duration.toInt()
                val recordedDecibelLevels: List<Int> = message.recordedDecibelLevels
                // The payload is handed to the sender as audioSource. On an ApiError,
                // checkErrorAndDeleteFile stores the error's extras in the pending item's
                // retainedAWSPayload, the field addPendingItem fills from this same message
                // property.
                val retainedAWSPayload = message.retainedAWSPayload

                withContext(Dispatchers.IO) {
                    // The sender object is built with named arguments and then invoked with () to
                    // perform the send.
                    SendAudioMessageCoroutine(
                        audioSource = retainedAWSPayload,
                        sender = sendAudioMessageInteractor,
                        conversationId = tag,
                        filePath = fileLocation,
                        durationSeconds = duration,
                        recipientIds = recordedDecibelLevels
                    )()
                }
            }

            is LocalChatMessage.Photo -> {
                val photo: String = message.absoluteUrl
                // The photo's width and height are wrapped in an ImageSize for the sender, next to
                // the local path taken from absoluteUrl.
                val imageSize: ImageSize =
                    ImageSize(message.width, message.height)
                val retainedAWSPayload = message.retainedAWSPayload

                withContext(Dispatchers.IO) {
                    // Same shape as the audio branch: the retained payload goes in as existingId
                    // and the tag as chatId.
                    SendPhotoMessageExecute(
                        existingId = retainedAWSPayload,
                        dependencies = sendPhotoDependencies,
                        chatId = tag,
                        photoPath = photo,
                        imageSize = imageSize
                    )()
                }
            }

            is LocalChatMessage.Video -> {
                val photo: String = message.absoluteUrl
                val previewUrl: String = message.previewUrl
                val duration: Int = message.duration
                val width: Int = message.width
                val height: Int = message.height
                val retainedAWSPayload = message.retainedAWSPayload

                withContext(Dispatchers.IO) {
                    // Unlike the audio and photo senders, this is a direct suspend call with
                    // messagingDependencies rather than an object invoked with ().
                    sendVideoMessageCoroutine(
                        mediaItem = retainedAWSPayload,
                        messageRepository = messagingDependencies,
                        chatId = tag,
                        filePath = photo,
                        description = previewUrl,
                        fileSize = duration,
                        maxWidth = width,
                        maxHeight = height
                    )
                }
            }

            is LocalChatMessage.Sticker ->
                withContext(Dispatchers.IO) {
                    // A Sticker goes through the same text sender as Text, and only
                    // message.content is passed; its absoluteUrl is used just for the pending
                    // item.
                    sendTextMessageCoroutine(
                        this, sendTextMessage, tag, message.content
                    )
                }

            is LocalChatMessage.Gif ->
                withContext(Dispatchers.IO) {
                    // GifMessageSend receives the IO block's scope when invoked, while the custom
                    // sticker and emoji calls below take it as a constructor argument. All three
                    // send only the message's metadata, not a file.
                    GifMessageSend(
                        messagingRepositoryHolder, tag, message.metadata
                    )(this)
                }

            is LocalChatMessage.CustomSticker ->
                withContext(Dispatchers.IO) {
                    SendCustomStickerMessageCall(
                        this, sendCustomStickerInteractor, tag, message.metadata
                    )()
                }

            is LocalChatMessage.CustomEmoji ->
                withContext(Dispatchers.IO) {
                    SendCustomEmojiMessageCall(
                        this, sendCustomEmojiInteractor, tag, message.metadata
                    )()
                }

            is LocalChatMessage.StickerPackAsset ->
                withContext(Dispatchers.IO) {
                    // The pack asset is sent as the message's sticker object, the same value the
                    // pending StickerAsset item shows.
                    SendStickerPackStickerContinuation(
                        stickerMessageDeps, tag, message.sticker
                    )(this)
                }
        }
    }

    /**
     * Shows a message at once as a sending item and returns the item put in the pending cache,
     * which fits checkErrorAndDeleteFile's removeChatItem parameter. A non-null chatItem is reused
     * with isSending set and isFailed cleared instead of building a new item. Text items are never
     * cached and come back as null.
     */
    suspend fun addPendingItem(
        message: LocalChatMessage,
        chatItem: ChatItem?,
        onUpdate: (List<ChatMessage>) -> Unit
    ): ChatItem? {
        // Snapshot of the builder's messages, taken before the new item exists and used only for
        // afterMessageId. That is the id of the last message, or 0 for an empty chat: with
        // messages whose ids are 40 and 41, a new pending item gets afterMessageId 41.
        val currentItems = chatItemBuilder.messages
        // A newly built item gets message.hashCode() as its id, so two messages with the same hash
        // get the same pending id. Its time is the current moment in the system zone in the "hh:mm
        // a" pattern, so 14:05 shows as "02:05" plus the locale's PM marker, while rawTime keeps
        // the unformatted now().
        val chatItem = if (chatItem != null) {
            // Only Text, Audio, Video, Photo, Sticker and Gif items are reset to sending. Any
            // other type, such as CustomSticker, CustomEmoji or StickerAsset, is returned as given
            // with its flags unchanged.
            when (chatItem) {
                is ChatItem.Text ->
                    chatItem.copy(
                        isSending = true,
                        isFailed = false
                    )
                is ChatItem.Audio ->
                    chatItem.copy(
                        isSending = true,
                        isFailed = false
                    )
                is ChatItem.Video ->
                    chatItem.copy(
                        isSending = true,
                        isFailed = false
                    )
                is ChatItem.Photo ->
                    chatItem.copy(
                        isSending = true,
                        isFailed = false
                    )
                is ChatItem.Sticker ->
                    chatItem.copy(
                        isSending = true,
                        isFailed = false
                    )

                is ChatItem.Gif -> chatItem.copy(isSending = true, isFailed = false)

                else -> chatItem
            }
        } else
            when (message) {
                is LocalChatMessage.Text ->
                    ChatItem.Text(
                        id = message.hashCode(),
                        user = null,
                        userImageUrl = null,
                        isIncoming = false,
                        rawTime = ZonedDateTime.now(),
                        text = message.content,
                        time = formatDate(
                            formatDate = "hh:mm a",
                            zonedDateTime = ZonedDateTime.now()
                                .withZoneSameInstant(ZoneId.systemDefault()),
                            default = "0"
                        ),
                        metadata = "",
                        isSending = true,
                        isFailed = false,
                        afterMessageId = if (currentItems.isNotEmpty()) currentItems.last().id else 0
                    )


                is LocalChatMessage.Audio ->
                    ChatItem.Audio(
                        id = message.hashCode(),
                        user = null,
                        userImageUrl = null,
                        isIncoming = false,
                        isSending = true,
                        isFailed = false,
                        rawTime = ZonedDateTime.now(),
                        localFilePath = message.fileLocation,
                        retainedAWSPayload = message.retainedAWSPayload,
                        time = formatDate(
                            formatDate = "hh:mm a",
                            zonedDateTime = ZonedDateTime.now()
                                .withZoneSameInstant(ZoneId.systemDefault()),
                            default = "0"
                        ),
                        afterMessageId = if (currentItems.isNotEmpty()) currentItems.last().id else 0,
                        duration = message.duration.toInt(),
                        levels = message.recordedDecibelLevels,
                        file = null,
                        audioDurationPosition = 0.0,
                        audioPlayingState = PlayerState.PAUSED
                    )

                is LocalChatMessage.Photo ->
                    ChatItem.Photo(
                        id = message.hashCode(),
                        user = null,
                        userImageUrl = null,
                        isIncoming = false,
                        isSending = true,
                        isFailed = false,
                        rawTime = ZonedDateTime.now(),
                        localFilePath = message.absoluteUrl,
                        retainedAWSPayload = message.retainedAWSPayload,
                        time = formatDate(
                            formatDate = "hh:mm a",
                            zonedDateTime = ZonedDateTime.now()
                                .withZoneSameInstant(ZoneId.systemDefault()),
                            default = "0"
                        ),
                        afterMessageId = if (currentItems.isNotEmpty()) currentItems.last().id else 0,
                        width = message.width,
                        height = message.height,
                        photoUrl = null,
                        fullPhotoUrl = null,
                        metadata = ""
                    )

                is LocalChatMessage.Video ->
                    ChatItem.Video(
                        id = message.hashCode(),
                        user = null,
                        userImageUrl = null,
                        isIncoming = false,
                        isSending = true,
                        isFailed = false,
                        rawTime = ZonedDateTime.now(),
                        localFilePath = message.absoluteUrl,
                        retainedAWSPayload = message.retainedAWSPayload,
                        time = formatDate(
                            formatDate = "hh:mm a",
                            zonedDateTime = ZonedDateTime.now()
                                .withZoneSameInstant(ZoneId.systemDefault()),
                            default = "0"
                        ),
                        afterMessageId = if (currentItems.isNotEmpty()) currentItems.last().id else 0,
                        width = message.width,
                        height = message.height,
                        duration = message.duration,
                        file = null,
                        localPreviewFilePath = message.previewUrl,
                        previewImageUrl = null
                    )


                is LocalChatMessage.Sticker ->
                    ChatItem.Sticker(
                        id = message.hashCode(),
                        user = null,
                        userImageUrl = null,
                        isIncoming = false,
                        isSending = true,
                        isFailed = false,
                        rawTime = ZonedDateTime.now(),
                        localFilePath = message.absoluteUrl,
                        time = formatDate(
                            formatDate = "hh:mm a",
                            zonedDateTime = ZonedDateTime.now()
                                .withZoneSameInstant(ZoneId.systemDefault()),
                            default = "0"
                        ),
                        afterMessageId = if (currentItems.isNotEmpty()) currentItems.last().id else 0,
                        url = message.content
                    )

                is LocalChatMessage.Gif ->
                    ChatItem.Gif(
                        id = message.hashCode(),
                        user = null,
                        userImageUrl = null,
                        isIncoming = false,
                        isSending = true,
                        isFailed = false,
                        rawTime = ZonedDateTime.now(),
                        time = formatDate(
                            formatDate = "hh:mm a",
                            zonedDateTime = ZonedDateTime.now()
                                .withZoneSameInstant(ZoneId.systemDefault()),
                            default = "0"
                        ),
                        afterMessageId = if (currentItems.isNotEmpty()) currentItems.last().id else 0,
                        gifUrl = message.gifUrl,
                        metadata = message.metadata
                    )
                is LocalChatMessage.CustomSticker ->
                    ChatItem.CustomSticker(
                        id = message.hashCode(),
                        user = null,
                        userImageUrl = null,
                        isIncoming = false,
                        isSending = true,
                        isFailed = false,
                        rawTime = ZonedDateTime.now(),
                        time = formatDate(
                            formatDate = "hh:mm a",
                            zonedDateTime = ZonedDateTime.now()
                                .withZoneSameInstant(ZoneId.systemDefault()),
                            default = "0"
                        ),
                        afterMessageId = if (currentItems.isNotEmpty()) currentItems.last().id else 0,
                        metadata = message.metadata
                    )

                is LocalChatMessage.CustomEmoji ->
                    ChatItem.CustomEmoji(
                        id = message.hashCode(),
                        user = null,
                        userImageUrl = null,
                        isIncoming = false,
                        isSending = true,
                        isFailed = false,
                        rawTime = ZonedDateTime.now(),
                        time = formatDate(
                            formatDate = "hh:mm a",
                            zonedDateTime = ZonedDateTime.now()
                                .withZoneSameInstant(ZoneId.systemDefault()),
                            default = "0"
                        ),
                        afterMessageId = if (currentItems.isNotEmpty()) currentItems.last().id else 0,
                        metadata = message.metadata
                    )

                is LocalChatMessage.StickerPackAsset ->
                    ChatItem.StickerAsset(
                        id = message.hashCode(),
                        user = null,
                        userImageUrl = null,
                        isIncoming = false,
                        isSending = true,
                        isFailed = false,
                        rawTime = ZonedDateTime.now(),
                        time = formatDate(
                            formatDate = "hh:mm a",
                            zonedDateTime = ZonedDateTime.now()
                                .withZoneSameInstant(ZoneId.systemDefault()),
                            default = "0"
                        ),
                        afterMessageId = if (currentItems.isNotEmpty()) currentItems.last().id else 0,
                        sticker = message.sticker
                    )
            }

        // Text items are not kept in the pending cache
        val removeChatItem = when (chatItem) {
            is ChatItem.Text -> null

            else -> {
                // Inside apply, itemCache and cacheKey resolve to the builder's members, so the
                // item is cached under the builder's current key.
                chatItemBuilder.apply {
                    itemCache.addItem(cacheKey, chatItem!!)
                }
                // The cached instance itself is returned, so the payload write and removeItem in
                // checkErrorAndDeleteFile act on this same object.
                chatItem
            }
        }

        // The list is built on the calling dispatcher and only the onUpdate callback is moved to
        // Main.
        val displayList = chatItemBuilder.buildDisplayList()
        withContext(Dispatchers.Main) {
            onUpdate(displayList)
        }

        // null for a text item, otherwise the instance now in the cache.
        return removeChatItem
    }


    /**
     * Settles a send result against the pending item. On Success it deletes the message's local
     * media files and returns false. On any other Resource it marks the cached item failed, posts
     * a rebuilt list to onUpdate and returns true.
     */
    suspend fun checkErrorAndDeleteFile(
        message: LocalChatMessage,
        removeChatItem: ChatItem?,
        Resource: Resource<MessageItem>,
        onUpdate: (List<ChatMessage>) -> Unit
    ): Boolean {
        when (Resource) {
            is Resource.Success -> {
                // Local files are removed only on this path, so after a failed send they stay in
                // place.
                deleteLocalFiles(message)
            }

            else -> {
                // Only an ApiError carries extras to keep, and only items that implement
                // AWSPayloadRetainable can hold them. The object is written in place before it is
                // removed from the cache below.
                if (removeChatItem != null && removeChatItem is AWSPayloadRetainable && Resource is Resource.ApiError) {
                    removeChatItem.retainedAWSPayload = Resource.extras
                }

                chatItemBuilder.apply {
                    // Null and text items have no cache entry, so these branches do nothing and
                    // their null values are discarded.
                    if (removeChatItem == null) {
                        null
                    } else when (removeChatItem) {
                        is ChatItem.Text -> null

                        else -> {
                            // removeItem gets the same instance addPendingItem cached, and a
                            // failed copy is added in its place. A Photo that failed with an
                            // ApiError comes back with isSending false, isFailed true and
                            // retainedAWSPayload holding the error's extras.
                            itemCache.removeItem(cacheKey, removeChatItem)

                            // The Text branch here can't be reached, since Text returns null
                            // above. Subtypes with no branch are put back unchanged.
                            itemCache.addItem(
                                cacheKey,
                                when (removeChatItem) {
                                    is ChatItem.Text ->
                                        removeChatItem.copy(
                                            isSending = false,
                                            isFailed = true
                                        )

                                    is ChatItem.Sticker ->
                                        removeChatItem.copy(
                                            isSending = false,
                                            isFailed = true
                                        )

                                    is ChatItem.Audio ->
                                        removeChatItem.copy(
                                            isSending = false,
                                            isFailed = true,
                                            retainedAWSPayload = removeChatItem.retainedAWSPayload
                                        )

                                    is ChatItem.Video ->
                                        removeChatItem.copy(
                                            isSending = false,
                                            isFailed = true,
                                            retainedAWSPayload = removeChatItem.retainedAWSPayload
                                        )

                                    is ChatItem.Photo ->
                                        removeChatItem.copy(
                                            isSending = false,
                                            isFailed = true,
                                            retainedAWSPayload = removeChatItem.retainedAWSPayload
                                        )

                                    is ChatItem.Gif ->
                                        removeChatItem.copy(
                                            isSending = false,
                                            isFailed = true
                                        )

                                    is ChatItem.CustomSticker ->
                                        removeChatItem.copy(
                                            isSending = false,
                                            isFailed = true
                                        )

                                    is ChatItem.CustomEmoji ->
                                        removeChatItem.copy(
                                            isSending = false,
                                            isFailed = true
                                        )

                                    is ChatItem.StickerAsset ->
                                        removeChatItem.copy(
                                            isSending = false,
                                            isFailed = true
                                        )

                                    else -> removeChatItem
                                }
                            )
                        }
                    }
                }

                // Rebuilt after the cache change, then posted on Main as in addPendingItem.
                val displayList = chatItemBuilder.buildDisplayList()
                withContext(Dispatchers.Main) {
                    onUpdate(displayList)
                }

                // true means the send did not succeed; the Success branch falls through to false
                // below.
                return true
            }
        }

        return false
    }

    /**
     * After a successful send, converts the returned MessageItem to a ChatItem, appends it to the
     * builder's messages and passes the rebuilt display list to onUpdate on Main. The pending
     * chatItem serves only as previousPendingChatItem for photo, video and sticker conversions,
     * and this method does not remove it from the item cache.
     */
    suspend fun combineRemoteWithCacheMessages(
        chatItem: ChatItem?,
        sendMessageResult: Resource<MessageItem>,
        onUpdate: (List<ChatMessage>) -> Unit
    ) {


        // Anything but Success returns without touching the list or calling onUpdate.
        if (sendMessageResult !is Resource.Success) return

        // var, because a sticker message is replaced by getStickers' result just below.
        var messageItem = sendMessageResult.value

        // Before conversion, getStickers swaps a sticker message's body for the sticker's URL; it
        // returns the same object, changed in place.
        if (messageItem.type == MessageItem.Type.STICKER)
            messageItem = getStickers(messageItem)

        // run makes currentUserId, showSenderNames and messages the builder's members, and its
        // last expression, buildDisplayList(), becomes newMessage.
        val newMessage = chatItemBuilder.run {
            val currentUserId = currentUserId
            val showSenderNames = showSenderNames

            // Each convertible type is cast to MessageItem.Message, which throws
            // ClassCastException for any other MessageItem subtype. For photo, video and sticker
            // the pending item is passed with as?, so a pending item of another type becomes null
            // rather than an error.
            val removeChatItem = when (messageItem.type) {
                // For text, the builder's showSenderNames is passed as the isAdult argument.
                MessageItem.Type.TEXT ->
                    (messageItem as MessageItem.Message).toTextChatItem(
                        currentUserId = currentUserId,
                        isAdult = showSenderNames
                    )

                MessageItem.Type.PHOTO ->
                    (messageItem as MessageItem.Message).toPhotoChatItem(
                        currentUserId = currentUserId,
                        previousPendingChatItem = chatItem as? ChatItem.Photo
                    )

                MessageItem.Type.SYSTEM ->
                    (messageItem as MessageItem.Message).toSystemChatItem()

                MessageItem.Type.GIF ->
                    (messageItem as MessageItem.Message).toGifChatItem(
                        currentUserId = currentUserId
                    )

                MessageItem.Type.VIDEO ->
                    (messageItem as MessageItem.Message).toVideoChatItem(
                        currentUserId = currentUserId,
                        previousPendingChatItem = chatItem as? ChatItem.Video
                    )

                MessageItem.Type.STICKER ->
                    (messageItem as MessageItem.Message).toStickerChatItem(
                        currentUserId = currentUserId,
                        previousPendingChatItem = chatItem as? ChatItem.Sticker
                    )

                MessageItem.Type.AUDIO ->
                    (messageItem as MessageItem.Message).toAudioChatItem(
                        currentUserId = currentUserId
                    )

                MessageItem.Type.CUSTOM_STICKER ->
                    (messageItem as MessageItem.Message).toCustomStickerChatItem(
                        currentUserId = currentUserId
                    )

                MessageItem.Type.CUSTOM_EMOJI ->
                    (messageItem as MessageItem.Message).toCustomEmojiChatItem(
                        currentUserId = currentUserId
                    )

                MessageItem.Type.STICKER_PACK_STICKER ->
                    (messageItem as MessageItem.Message).toStickerAssetChatItem(
                        currentUserId = currentUserId
                    )

                // These types throw IllegalStateException through error(), which leaves the method
                // before messages is changed or onUpdate is called.
                MessageItem.Type.UNKNOWN,
                MessageItem.Type.ACTIVITY,
                MessageItem.Type.VIDEO_CALL,
                MessageItem.Type.SHARED_PUBLICATION,
                MessageItem.Type.GAME_SESSION -> error("Unknown cannot be converted")
            }

            // messages is set to a new ArrayList holding the old messages with the new item last,
            // rather than changing the old list in place.
            messages = ArrayList<ChatMessage>().apply {
                addAll(messages)
                add(removeChatItem)
            }

            buildDisplayList()
        }

        withContext(Dispatchers.Main) {
            onUpdate(newMessage)
        }
    }

    /** Loads the page of messages before [lastMessageId] and shows it ahead of the loaded ones. */
    suspend fun loadMoreMessages(lastMessageId: Int, onUpdate: (List<ChatMessage>) -> Unit) =
        LoadMoreMessagesContinuation(this, lastMessageId, onUpdate)()

    /** Loads the messages after [lastMessageId] and shows them after the loaded ones. */
    suspend fun loadNewMessages(lastMessageId: Int, onUpdate: (List<ChatMessage>) -> Unit) =
        loadNewMessageCoroutine(this, lastMessageId, onUpdate)

    /** Sends a message again from scratch: a new pending item, then the send stages. */
    suspend fun retryMessage(
        message: LocalChatMessage,
        onUpdate: (List<ChatMessage>) -> Unit = {}
    ): Resource<*> = sendChatMessageCoroutine(this, message, null, onUpdate)

    /** Shows a message as pending without sending it; returns its cached item (null for text). */
    suspend fun saveLocalMessage(
        message: LocalChatMessage,
        onUpdate: (List<ChatMessage>) -> Unit = {}
    ): ChatItem? = addPendingItem(message, null, onUpdate)

    /**
     * Removes the message's local media: the audio file, the video file with its preview, or the
     * photo file. Every other type has no local file here and is ignored.
     */
    fun deleteLocalFiles(message: LocalChatMessage) {
        when (message) {
            is LocalChatMessage.Audio ->
                fileDeleter.deleteFile(message.fileLocation)

            is LocalChatMessage.Video -> {
                // The preview is deleted too, because the pending video item displayed it as
                // localPreviewFilePath and it is not needed once the send succeeded.
                fileDeleter.deleteFile(message.absoluteUrl)
                fileDeleter.deleteFile(message.previewUrl)
            }

            is LocalChatMessage.Photo ->
                fileDeleter.deleteFile(message.absoluteUrl)

            else -> Unit
        }
    }

    /**
     * Looks up a sticker message's body in the loaded sticker list and, on a match, replaces the
     * body with that sticker's URL. The same message object is returned whether or not a match is
     * found.
     */
    suspend fun getStickers(message: MessageItem): MessageItem {
        // The sticker list is fetched again on every call, on the IO dispatcher.
        val stickers = withContext(Dispatchers.IO) { StickersLoader(stickersRequest).execute() }

        // map is used only for its lambda's side effect, and its result is dropped. Every colon is
        // stripped from the body before comparing, so ":wave:" matches a sticker whose id is
        // "wave". The first match wins, and a match whose url is null leaves the body unchanged.
        stickers.map { stickers ->
            stickers
                .firstOrNull { it.id == message.body?.replace(":", "") }
                ?.url?.let {
                    // The message is changed in place, so the caller's object already carries the
                    // URL.
                    message.body = it
                }
        }

        return message
    }

    /** The dispatcher the interactor's repository work runs on. */
    val dispatcher: CoroutineContext
        get() = Dispatchers.IO

    /** Sends a photo, video or voice note that is not yet on the list to conversation [chatId]; once sent, its local files go. */
    suspend fun sendMediaMessage(message: LocalChatMessage, chatId: Int): Resource<MessageItem> =
        sendMediaChatMessageCoroutine(this, message, chatId)

    /** Toggles [reaction] on [chatItem] at once and sends it; each new list goes to [onUpdate]. */
    suspend fun sendReaction(
        chatItem: ChatItem,
        reaction: ReactionOption,
        onUpdate: (List<ChatMessage>) -> Unit
    ): Resource<Any> = sendReactionCoroutine(this, chatItem, reaction, onUpdate)
}
