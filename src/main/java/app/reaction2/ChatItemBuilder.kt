/*
 * Turns a page of server messages into the list a chat screen shows. mergeMessages maps each
 * message by status and type to a chat item and combines the page with items kept from the
 * previous list. It inserts date headers where the day changes, puts a conversation header or a
 * load-more marker on top, stores the result in messages and hands off to buildDisplayList.
 * buildDisplayList drops pending items and places cached sends after the message they follow.
 * toggleReaction edits one entry of that same messages list, and the mutable fields must be set
 * before merging because every conversion reads them.
 */
package app.reaction2

import app.helpers.AppHelpers

import app.ui.GroupAvatarItem
import app.util2.AppUtils
import app.videocall2.VideoCallMetaParser
import com.telvero.android.domain.companions.model.Publication
import com.telvero.android.domain.companions.model.RawPublication
import com.telvero.android.domain.companions.model.toAudio
import com.telvero.android.domain.companions.model.toGif
import com.telvero.android.domain.companions.model.toImage
import com.telvero.android.domain.companions.model.toSticker
import com.telvero.android.domain.companions.model.toText
import com.telvero.android.domain.companions.model.toVideo
import com.telvero.android.domain.games.ppi.model.PPIInvitation
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.ChatMessage
import com.telvero.android.domain.messaging.model.ConversationParticipant
import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.messaging.model.Messages
import com.telvero.android.domain.messaging.model.Ownable
import com.telvero.android.domain.messaging.model.Reactionable
import com.telvero.android.domain.messaging.model.RemovedType
import com.telvero.android.domain.messaging.model.Sendable
import com.telvero.android.domain.messaging.model.toCustomEmojiChatItem
import com.telvero.android.domain.messaging.model.toCustomStickerChatItem
import com.telvero.android.domain.messaging.model.toGameInvitationChatItem
import com.telvero.android.domain.messaging.model.toGameSessionChatItem
import com.telvero.android.domain.messaging.model.toGifChatItem
import com.telvero.android.domain.messaging.model.toPhotoChatItem
import com.telvero.android.domain.messaging.model.toRemovedChatItem
import com.telvero.android.domain.messaging.model.toStickerAssetChatItem
import com.telvero.android.domain.messaging.model.toStickerChatItem
import com.telvero.android.domain.messaging.model.toSystemChatItem
import com.telvero.android.domain.messaging.model.toTextChatItem
import com.telvero.android.domain.messaging.model.toUnsupportedChatItem
import com.telvero.android.domain.messaging.model.toVideoCallChatItem
import com.telvero.android.domain.messaging.model.toVideoChatItem
import com.telvero.android.domain.messaging.model.toAudioChatItem
import com.telvero.android.domain.reaction.model.Reaction
import com.telvero.android.domain.reaction.model.ReactionOption
import com.telvero.android.domain.video_call.model.toModel
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

/**
 * The four strings are labels: todayLabel and yesterdayLabel for date headers, unsupportedText for
 * every message that can't be shown, and deletedUserName for participants removed without their
 * data.
 */
class ChatItemBuilder(
    val todayLabel: String,
    val yesterdayLabel: String,
    val unsupportedText: String,
    val deletedUserName: String,
    val itemCache: ChatItemCache,
    val metadataParser: VideoCallMetaParser
) {

    var title: String? = null
    var showSenderNames: Boolean = false
    var isGroup = false

    /**
     * currentUserId decides which items count as the user's own in each conversion and is left out
     * of participant lists; cacheKey picks the itemCache list that buildDisplayList reads.
     */
    var currentUserId: Int = -100
    var cacheKey: Int = -200

    /**
     * participants feeds the video-call receiver name, game-session items and the header's
     * avatars.
     */
    var participants = emptyList<ConversationParticipant>()
    /**
     * The list last built, date headers and top header included; mergeMessages replaces it,
     * toggleReaction swaps one entry and buildDisplayList reads it.
     */
    var messages: List<ChatMessage> = emptyList()

    /**
     * Toggles one reaction option for a user and returns the updated item; the change reaches the
     * next buildDisplayList call only if an entry with the same id is in messages.
     */
    fun toggleReaction(
        chatItem: ChatMessage,
        reaction: ReactionOption,
        userId: Int
    ): ChatItem {
        // Items that are not Reactionable come back unchanged.
        var target = chatItem as ChatItem
        if (target is Reactionable) {
            val reactions = mutableListOf<Reaction>()

            val currentReactions = target.reactions
            var wasEnabled = false
            if (currentReactions != null) {
                // Every reaction by this user is removed first, so a user keeps at most one
                // reaction per item. Example: user 5 has option 2; toggling 3 drops 2 and adds 3,
                // while toggling 2 again drops it and adds nothing.
                reactions.addAll(currentReactions.filter { existing -> existing.userID != userId })
                // check if previous state of the current reaction option was enabled
                wasEnabled = currentReactions.any { existing ->
                    existing.userID == userId &&
                            existing.assetID == reaction.id
                }
            }

            if (wasEnabled) {
                target = target.withReactions(reactions)
            } else {
                // Inserted at index 0, so the newest reaction leads the list.
                reactions.add(
                    0,
                    Reaction(
                        -1,
                        userId,
                        reaction.id,
                        reaction.url,
                        ZonedDateTime.now()
                    )
                )
                target = target.withReactions(reactions)
            }
        }

        // Entries are matched by id, so each entry with the target's id is replaced and all others
        // are kept as they were.
        messages = messages.map {
            if (it.id == target.id) {
                target
            } else {
                it
            }
        }

        return target
    }

    /**
     * loadingFirstPage discards what was shown before; hasFailedItems both changes where the page
     * is placed and suppresses the top header.
     */
    fun mergeMessages(newMessages: Messages, loadingFirstPage: Boolean, hasFailedItems: Boolean): ArrayList<ChatMessage> {
        // The page is reversed before mapping, so its order is flipped relative to how it arrives.
        val items: List<ChatMessage> = newMessages.messages.reversed().map { message ->
            when {
                // Status is checked before type, so a deleted or reported message becomes a
                // removed item whatever its type.
                message.status == MessageItem.Status.DELETED -> message.toRemovedChatItem(currentUserId, RemovedType.DELETED)
                message.status == MessageItem.Status.REPORTED -> message.toRemovedChatItem(currentUserId, RemovedType.REPORTED)
                else -> {
                    when (message.type) {
                        MessageItem.Type.TEXT -> (message as MessageItem.Message).toTextChatItem(currentUserId, showSenderNames)
                        MessageItem.Type.SYSTEM -> (message as MessageItem.Message).toSystemChatItem()
                        MessageItem.Type.VIDEO -> (message as MessageItem.Message).toVideoChatItem(currentUserId)
                        MessageItem.Type.PHOTO -> (message as MessageItem.Message).toPhotoChatItem(currentUserId)
                        MessageItem.Type.AUDIO -> (message as MessageItem.Message).toAudioChatItem(currentUserId)
                        MessageItem.Type.STICKER -> (message as MessageItem.Message).toStickerChatItem(currentUserId)
                        MessageItem.Type.ACTIVITY -> {
                            val invitationMessage = message as MessageItem.Message
                            // A missing payload, a parse that yields null or any exception while
                            // parsing all give the unsupported item, so one bad invitation does
                            // not stop the page from building.
                            if (invitationMessage.metadata == null) {
                                invitationMessage.toUnsupportedChatItem(unsupportedText)
                            } else {
                                try {
                                    val invitation: PPIInvitation? = metadataParser.ppiInvitationAdapter.value.fromJson(invitationMessage.metadata)
                                    if (invitation != null) {
                                        invitationMessage.toGameInvitationChatItem(currentUserId, invitation)
                                    } else {
                                        invitationMessage.toUnsupportedChatItem(unsupportedText)
                                    }
                                } catch (e: Exception) {
                                    invitationMessage.toUnsupportedChatItem(unsupportedText)
                                }
                            }
                        }
                        MessageItem.Type.GIF -> (message as MessageItem.Message).toGifChatItem(currentUserId)
                        MessageItem.Type.CUSTOM_STICKER -> (message as MessageItem.Message).toCustomStickerChatItem(currentUserId)
                        MessageItem.Type.VIDEO_CALL -> {
                            val invitationMessage = message as MessageItem.Message
                            if (invitationMessage.metadata == null) {
                                invitationMessage.toUnsupportedChatItem(unsupportedText)
                            } else {
                                try {
                                    val metadata = metadataParser.parseVideoCallMeta(invitationMessage.metadata)
                                    if (metadata != null) {
                                        // The receiver is the first participant who is not the
                                        // current user; if there is none, first() throws
                                        // NoSuchElementException, which the catch below turns into
                                        // a printed stack trace and an unsupported item.
                                        val receiverName = participants.filter {
                                            it.id != currentUserId
                                        }.first().firstName

                                        invitationMessage.toVideoCallChatItem(currentUserId, receiverName, metadata.toModel())
                                    } else {
                                        invitationMessage.toUnsupportedChatItem(unsupportedText)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    invitationMessage.toUnsupportedChatItem(unsupportedText)
                                }
                            }
                        }
                        MessageItem.Type.STICKER_PACK_STICKER -> (message as MessageItem.Message).toStickerAssetChatItem(currentUserId)
                        MessageItem.Type.CUSTOM_EMOJI -> (message as MessageItem.Message).toCustomEmojiChatItem(currentUserId)
                        MessageItem.Type.SHARED_PUBLICATION -> {
                            val sharedPublicationMessage = message as MessageItem.SharedPublicationMessage
                            // A null thumbnail URL becomes an empty string, so the converters
                            // below get a non-null value.
                            val profilePictureUrl = AppUtils.getThumbnailUrl(sharedPublicationMessage.user?.profilePicture?.id)
                                .orEmpty()
                            // Each publication type has its own converter taking the same
                            // arguments; the third is true when the sharer is not the current
                            // user, which includes a null user. Other types become unsupported
                            // items.
                            when (sharedPublicationMessage.attachment.type) {
                                Publication.Type.TEXT -> (sharedPublicationMessage.attachment as RawPublication).toText(
                                    sharedPublicationMessage.id,
                                    profilePictureUrl,
                                    sharedPublicationMessage.user?.id != currentUserId,
                                    sharedPublicationMessage.createdAt,
                                    sharedPublicationMessage.metadata,
                                    AppHelpers.initials(
                                        sharedPublicationMessage.user?.firstName,
                                        sharedPublicationMessage.user?.lastName
                                    ),
                                    sharedPublicationMessage.user
                                )
                                Publication.Type.IMAGE -> (sharedPublicationMessage.attachment as RawPublication).toImage(
                                    sharedPublicationMessage.id,
                                    profilePictureUrl,
                                    sharedPublicationMessage.user?.id != currentUserId,
                                    sharedPublicationMessage.createdAt,
                                    sharedPublicationMessage.metadata,
                                    AppHelpers.initials(
                                        sharedPublicationMessage.user?.firstName,
                                        sharedPublicationMessage.user?.lastName
                                    ),
                                    sharedPublicationMessage.user
                                )
                                Publication.Type.AUDIO -> (sharedPublicationMessage.attachment as RawPublication).toAudio(
                                    sharedPublicationMessage.id,
                                    profilePictureUrl,
                                    sharedPublicationMessage.user?.id != currentUserId,
                                    sharedPublicationMessage.createdAt,
                                    sharedPublicationMessage.metadata,
                                    AppHelpers.initials(
                                        sharedPublicationMessage.user?.firstName,
                                        sharedPublicationMessage.user?.lastName
                                    ),
                                    sharedPublicationMessage.user
                                )
                                Publication.Type.VIDEO -> (sharedPublicationMessage.attachment as RawPublication).toVideo(
                                    sharedPublicationMessage.id,
                                    profilePictureUrl,
                                    sharedPublicationMessage.user?.id != currentUserId,
                                    sharedPublicationMessage.createdAt,
                                    sharedPublicationMessage.metadata,
                                    AppHelpers.initials(
                                        sharedPublicationMessage.user?.firstName,
                                        sharedPublicationMessage.user?.lastName
                                    ),
                                    sharedPublicationMessage.user
                                )
                                Publication.Type.GIF -> (sharedPublicationMessage.attachment as RawPublication).toGif(
                                    sharedPublicationMessage.id,
                                    profilePictureUrl,
                                    sharedPublicationMessage.user?.id != currentUserId,
                                    sharedPublicationMessage.createdAt,
                                    sharedPublicationMessage.metadata,
                                    AppHelpers.initials(
                                        sharedPublicationMessage.user?.firstName,
                                        sharedPublicationMessage.user?.lastName
                                    ),
                                    sharedPublicationMessage.user
                                )
                                Publication.Type.STICKER -> (sharedPublicationMessage.attachment as RawPublication).toSticker(
                                    sharedPublicationMessage.id,
                                    profilePictureUrl,
                                    sharedPublicationMessage.user?.id != currentUserId,
                                    sharedPublicationMessage.createdAt,
                                    sharedPublicationMessage.metadata,
                                    AppHelpers.initials(
                                        sharedPublicationMessage.user?.firstName,
                                        sharedPublicationMessage.user?.lastName
                                    ),
                                    sharedPublicationMessage.user
                                )
                                else -> {
                                    sharedPublicationMessage.toUnsupportedChatItem(
                                        unsupportedText
                                    )
                                }
                            }
                        }
                        // Game sessions need the participant list as well as the user id.
                        MessageItem.Type.GAME_SESSION -> (message as MessageItem.GameSessionMessage).toGameSessionChatItem(
                            currentUserId,
                            participants
                        )
                        MessageItem.Type.UNKNOWN -> message.toUnsupportedChatItem(unsupportedText)
                    }
                }
            }
        }

        // Unless this is the first page, items from the previous list survive only if they are
        // Sendable and neither failed nor sending, or if they are Ownable; the rest are dropped.
        val pendingItems: List<ChatMessage> = if (loadingFirstPage) {
            listOf()
        } else {
            messages.filter {
                (it is Sendable && !it.isFailed && !it.isSending) || it is Ownable
            }
        }

        val displayList: MutableList<ChatMessage> = pendingItems.toMutableList()
        // With failed items the page goes after the kept items, otherwise at index 0 before them.
        // Example: kept [a, b] and page [c, d] give [a, b, c, d] with failed items and [c, d, a,
        // b] without.
        displayList.addAll(if (hasFailedItems) displayList.size else 0, items)

        val withHeaderList = mutableListOf<ChatMessage>()
        if (displayList.isNotEmpty()) {
            // A single item gets one date header and needs no day comparison.
            if (displayList.size == 1) {
                val chatItem = displayList.first()
                withHeaderList += createDateHeader(chatItem)
                withHeaderList += chatItem
            } else {
                // Old Header items are removed, since a new header or load-more marker is added
                // below.
                val nextList = displayList.filter { it !is ChatItem.Header }
                // a date header goes before the first item and wherever the day changes
                nextList.reduceIndexed { index, previous, next ->
                    if (index == 1) {
                        // reduceIndexed first runs with index 1 and the first item as previous, so
                        // the first item and its header are emitted once; the fold's return value
                        // is unused. Example: Mon m1, Mon m2, Tue t1 gives Date, m1, m2, Date, t1.
                        withHeaderList += createDateHeader(previous)
                        withHeaderList += previous
                    }

                    // A null time gives a null date: two nulls count as the same day, while a null
                    // next to a dated item starts a new header.
                    val previousDate = previous.rawTime?.toLocalDate()
                    val nextDate = next.rawTime?.toLocalDate()

                    if (previousDate != nextDate) {
                        withHeaderList += createDateHeader(next)
                    }

                    withHeaderList += next
                    next
                }
            }
        }

        // The conversation header goes on top only when nothing failed and the page is the last
        // one; it carries the title, whether anything is shown and an avatar for each other
        // participant. Otherwise a non-empty list gets a LoadMore carrying its first item's id,
        // and an empty list gets neither.
        if (!hasFailedItems && newMessages.isLastPage) {
            val participantList = participants.filter { it.id != currentUserId }
                .map {
                    // Participants deleted without keeping data show deletedUserName in place of
                    // their nickname.
                    val nickname = if (it.status == ConversationParticipant.Status.DELETED_NOT_KEEPING_DATA) {
                        deletedUserName
                    } else {
                        it.nickname
                    }

                    GroupAvatarItem(
                        it.firstName,
                        it.lastName,
                        nickname,
                        AppUtils.getThumbnailUrl(it.profilePicture?.id),
                        it.hasLeft
                    )
                }

            withHeaderList.add(0, ChatItem.Header(-3, groupName = title, hasContent = displayList.isNotEmpty(), groupAvatars = participantList))
        } else if (displayList.isNotEmpty()) {
            withHeaderList.add(0, ChatItem.LoadMore(-1, lastMessageId = displayList.first().id))
        }

        // messages keeps the date and top headers; buildDisplayList removes only pending items.
        messages = withHeaderList

        return buildDisplayList()
    }

    /**
     * Labels an item's day: todayLabel or yesterdayLabel when its date equals the device's current
     * date or the day before, otherwise month name, day and year. The header's id is the item's
     * hashCode, so it follows the item it precedes.
     */
    fun createDateHeader(chatItem: ChatMessage): ChatItem.Date {
        val date = if (chatItem.rawTime?.toLocalDate() == LocalDate.now()) {
            todayLabel
        } else if (chatItem.rawTime?.toLocalDate() == LocalDate.now().minusDays(1)) {
            yesterdayLabel
        } else {
            "${chatItem.rawTime?.month} ${chatItem.rawTime?.dayOfMonth}, ${chatItem.rawTime?.year}"
        }

        return ChatItem.Date(
            chatItem.hashCode(),
            chatItem.rawTime,
            date
        )
    }

    /**
     * Each item that passes NotPendingPredicate is followed by every cached Sendable item under
     * cacheKey whose afterMessageId equals its id. Cached items matching no kept item are left
     * out, and a missing cache key adds nothing.
     */
    fun buildDisplayList(): ArrayList<ChatMessage> {
        val list = ArrayList<ChatMessage>()

        messages.filter(NotPendingPredicate).forEach {
            val item = it
            val cacheItem = itemCache.itemsByKey[cacheKey].orEmpty()
            val collection = cacheItem.filter { cacheItem -> cacheItem is Sendable }
            val afterMessageId = collection.filter { cacheItem -> (cacheItem as Sendable).afterMessageId == item.id }

            list.add(it)
            list.addAll(afterMessageId)
        }

        return list
    }
}
