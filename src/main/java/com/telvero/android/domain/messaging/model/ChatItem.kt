/*
 * Defines the closed set of rows a chat message list can hold, each an immutable data class under
 * one sealed parent that extends ChatMessage. Text, GameInvitation, Audio, Video, Photo,
 * CustomSticker, Sticker, Gif, CustomEmoji, StickerAsset and GameSession implement both Sendable
 * and Reactionable. They carry send state (isSending, isFailed, afterMessageId, sendingTime,
 * localFilePath) next to the sender and reactions. Audio, Video and Photo also implement
 * AWSPayloadRetainable through a mutable retainedAWSPayload, while Removed and VideoCall implement
 * only Ownable. Header, System, Date, LoadMore, TryAgain and NewMessageHeader carry no sender, and
 * every other field is a val, so a changed row is a new instance, usually made with the generated
 * copy.
 */
package com.telvero.android.domain.messaging.model

import com.telvero.android.domain.file.model.FileModel
import com.telvero.android.domain.games.model.GameScore
import com.telvero.android.domain.games.ppi.model.PPIInvitation
import com.telvero.android.domain.reaction.model.Reaction
import com.telvero.android.domain.stickers.model.StickerPackSticker
import com.telvero.android.domain.video_call.model.VideoCallMessage
import org.threeten.bp.ZonedDateTime
import app.ui.GroupAvatarItem

/**
 * Sealed, so a when expression over ChatItem must cover every subclass, and adding a subclass
 * makes such expressions fail to compile until they handle it.
 */
sealed class ChatItem : ChatMessage() {

    /**
     * Every subclass sets id from its constructor; the separator and load rows that have no time
     * keep the null rawTime.
     */
    override val id: Int = -1
    override val rawTime: ZonedDateTime? = null

    /**
     * Plain text message. All constructor parameters, including the overridden id and rawTime,
     * take part in the generated equals, hashCode and copy. Two Text rows that differ only in
     * isSending are therefore unequal. metadata defaults to an empty string rather than null, and
     * enableLinks defaults to false unless the caller asks for links.
     */
    data class Text(override val id: Int,
                    override val rawTime: ZonedDateTime?,
                    override val isSending: Boolean = false,
                    override val isFailed: Boolean = false,
                    override val afterMessageId: Int? = null,
                    override val sendingTime: ZonedDateTime? = null,
                    override val localFilePath: String? = null,
                    override val user: ConversationParticipant?,
                    override val userImageUrl: String?,
                    override val isIncoming: Boolean,
                    override val reactions: List<Reaction>? = null,
                    override val time: String,
                    val text: String,
                    val metadata: String? = "",
                    val enableLinks : Boolean = false
        ): ChatItem(), Sendable, Reactionable

    /**
     * Conversation header row with the group name and its avatars. Unlike the message rows,
     * rawTime defaults to null here, so a header can be built from id, groupName, hasContent and
     * groupAvatars alone. Because it has no sender, it implements none of Sendable, Reactionable
     * or Ownable.
     */
    data class Header(override val id: Int,
                      override val rawTime: ZonedDateTime? = null,
                      val groupName: String?,
                      val hasContent: Boolean,
                      val groupAvatars: List<GroupAvatarItem>): ChatItem()

    /**
     * Nested sealed level under ChatItem: a when over ChatItem can match every activity at once
     * with `is Activity`, or list its subclasses. GameInvitation is the only one present, and
     * adding another forces each exhaustive when over Activity to handle it.
     */
    sealed class Activity:ChatItem(){
        /**
         * Invitation to a game inside the chat, sendable and reactable like other messages.
         * isDownloadingGame defaults to false and marks the row while the game is downloading.
         * invitation is nullable, so code that reads it must handle a missing invitation.
         */
        data class GameInvitation(
                override val id: Int,
                override val rawTime: ZonedDateTime?,
                override val isSending: Boolean = false,
                override val isFailed: Boolean = false,
                override val afterMessageId: Int? = null,
                override val sendingTime: ZonedDateTime?= null,
                override val localFilePath: String? = null,
                override val user: ConversationParticipant?,
                override val userImageUrl: String?,
                override val isIncoming: Boolean,
                override val reactions: List<Reaction>? = null,
                override val time: String,
                val isDownloadingGame: Boolean = false,
                val invitation: PPIInvitation?
        ) : Activity(), Sendable, Reactionable {
            /**
             * Replaces the toString that the data class would generate, listing the same fields in
             * constructor order. Since this string is written by hand, a property added to the
             * constructor will not appear in it until it is added here too. Equality and copy, by
             * contrast, pick up new properties without any change.
             */
            override fun toString(): String {
                return "GameInvitation(id=$id, rawTime=$rawTime, isSending=$isSending, isFailed=$isFailed, afterMessageId=$afterMessageId, sendingTime=$sendingTime, localFilePath=$localFilePath, user=$user, userImageUrl=$userImageUrl, isIncoming=$isIncoming, reactions=$reactions, time=$time, isDownloadingGame=$isDownloadingGame, invitation=$invitation)"
            }
        }
    }

    /**
     * Voice message with its length, a level list and the current playback position and player
     * state. retainedAWSPayload is a var inside the primary constructor, so it can change after
     * construction and still counts in equals and hashCode. Changing it on an instance held in a
     * hashed collection changes that instance's hash.
     */
    data class Audio(
        override val id: Int,
        override val rawTime: ZonedDateTime?,
        override val isSending: Boolean = false,
        override val isFailed: Boolean = false,
        override val afterMessageId: Int? = null,
        override val sendingTime: ZonedDateTime? = null,
        override val localFilePath: String? = null,
        override var retainedAWSPayload: Any? = null,
        override val user: ConversationParticipant?,
        override val userImageUrl: String?,
        override val isIncoming: Boolean,
        override val reactions: List<Reaction>? = null,
        override val time: String,
        val duration: Int,
        val levels: List<Int>,
        val file: FileModel?,
        val audioDurationPosition: Double,
        val audioPlayingState: PlayerState,
        val metadata: String? = ""
    ) : ChatItem(), AWSPayloadRetainable, Sendable, Reactionable


    /**
     * Video message with its size, duration, file and preview image. rawTime defaults to null
     * here, unlike Text and Audio. localPreviewFilePath is optional while previewImageUrl must be
     * passed, though it may be null. As with Audio and Photo, the mutable retainedAWSPayload is
     * part of equality.
     */
    data class Video(
        override val id: Int,
        override val rawTime: ZonedDateTime? = null,
        override val isSending: Boolean = false,
        override val isFailed: Boolean = false,
        override val afterMessageId: Int? = null,
        override val sendingTime: ZonedDateTime? = null,
        override val localFilePath: String? = null,
        override var retainedAWSPayload: Any? = null,
        override val user: ConversationParticipant?,
        override val userImageUrl: String?,
        override val isIncoming: Boolean,
        override val reactions: List<Reaction>? = null,
        override val time: String,
        val width: Int,
        val height: Int,
        val duration: Int,
        val file: FileModel?,
        val localPreviewFilePath: String? = null,
        val previewImageUrl: String?,
        val metadata: String? = "",
    ) : ChatItem(), Sendable, AWSPayloadRetainable, Reactionable

    /** Photo message. */
    data class Photo constructor(
        override val id: Int,
        override val rawTime: ZonedDateTime?,
        override val isSending: Boolean = false,
        override val isFailed: Boolean = false,
        override val afterMessageId: Int? = null,
        override val sendingTime: ZonedDateTime? = null,
        override val localFilePath: String? = null,
        override var retainedAWSPayload: Any? = null,
        override val user: ConversationParticipant?,
        override val userImageUrl: String?,
        override val isIncoming: Boolean,
        override val reactions: List<Reaction>? = null,
        override val time: String,
        val width: Int,
        val height: Int,
        val photoUrl: String?,
        val fullPhotoUrl: String?,

        /**
         * Optional metadata assigned to this photo.
         */
        val metadata: String? = ""
    ) : ChatItem(), Sendable, AWSPayloadRetainable, Reactionable

    /** User's custom sticker sent in the chat. */
    data class CustomSticker constructor(
        override val id: Int,
        override val rawTime: ZonedDateTime?,
        override val isSending: Boolean = false,
        override val isFailed: Boolean = false,
        override val afterMessageId: Int? = null,
        override val sendingTime: ZonedDateTime? = null,
        override val localFilePath: String? = null,
        override val user: ConversationParticipant?,
        override val userImageUrl: String?,
        override val isIncoming: Boolean,
        override val reactions: List<Reaction>? = null,
        override val time: String,

        /**
         * Optional metadata assigned to this sticker.
         */
        val metadata: String? = ""
    ) : ChatItem(), Sendable, Reactionable

    /** Sticker message: url is the sticker image. */
    data class Sticker(
        override val id: Int,
        override val rawTime: ZonedDateTime?,
        override val isSending: Boolean = false,
        override val isFailed: Boolean = false,
        override val afterMessageId: Int? = null,
        override val sendingTime: ZonedDateTime? = null,
        override val localFilePath: String? = null,
        override val user: ConversationParticipant?,
        override val userImageUrl: String?,
        override val isIncoming: Boolean,
        override val reactions: List<Reaction>? = null,
        override val time: String,
        val url: String,
        val metadata: String? = ""
    ) : ChatItem(), Sendable, Reactionable

    /** GIF message; gifUrl is null until the sent GIF's address is known. */
    data class Gif(
        override val id: Int,
        override val rawTime: ZonedDateTime?,
        override val isSending: Boolean = false,
        override val isFailed: Boolean = false,
        override val afterMessageId: Int? = null,
        override val sendingTime: ZonedDateTime? = null,
        override val localFilePath: String? = null,
        override val user: ConversationParticipant?,
        override val userImageUrl: String?,
        override val isIncoming: Boolean,
        override val reactions: List<Reaction>? = null,
        override val time: String,
        val gifUrl: String?,
        val metadata: String? = ""
    ) : ChatItem(), Sendable, Reactionable

    /** Custom emoji message; metadata names the emoji asset. */
    data class CustomEmoji(
        override val id: Int,
        override val rawTime: ZonedDateTime?,
        override val isSending: Boolean = false,
        override val isFailed: Boolean = false,
        override val afterMessageId: Int? = null,
        override val sendingTime: ZonedDateTime? = null,
        override val localFilePath: String? = null,
        override val user: ConversationParticipant?,
        override val userImageUrl: String?,
        override val isIncoming: Boolean,
        override val reactions: List<Reaction>? = null,
        override val time: String,
        val metadata: String? = ""
    ) : ChatItem(), Sendable, Reactionable

    /** Sticker from a sticker pack. */
    data class StickerAsset(
        override val id: Int,
        override val rawTime: ZonedDateTime?,
        override val isSending: Boolean = false,
        override val isFailed: Boolean = false,
        override val afterMessageId: Int? = null,
        override val sendingTime: ZonedDateTime? = null,
        override val localFilePath: String? = null,
        override val user: ConversationParticipant?,
        override val userImageUrl: String?,
        override val isIncoming: Boolean,
        override val reactions: List<Reaction>? = null,
        override val time: String,
        val sticker: StickerPackSticker?
    ) : ChatItem(), Sendable, Reactionable

    /**
     * In-chat game round: players and their scores; enabled is false once the current user left
     * the conversation.
     */
    data class GameSession(
        override val id: Int,
        override val rawTime: ZonedDateTime?,
        override val user: ConversationParticipant?,
        override val userImageUrl: String?,
        override val isIncoming: Boolean,
        override val reactions: List<Reaction>? = null,
        override val time: String,
        val inChatImageURL: String?,
        val contentUrl: String?,
        val analyticsId: String?,
        val count: Int,
        val maxPlayers: Int,
        val minPlayers: Int,
        val scores: List<GameScore>?,
        val players: List<ConversationParticipant>,
        val currentUserId: Int,
        val gameID: String,
        val conversationID: Int,
        val maxAttempts: Int,
        val forceOrientation: String?,
        val attachmentId: Int,
        val showScoreboard: Boolean,
        val alreadyPlayed: Boolean,
        val enabled: Boolean,
        override val isSending: Boolean = false,
        override val isFailed: Boolean = false,
        override val afterMessageId: Int? = null,
        override val sendingTime: ZonedDateTime? = null,
        override val localFilePath: String? = null
    ) : ChatItem(), Sendable, Reactionable

    /** Line of system text, e.g. a member joined. */
    data class System(
        override val id: Int,
        override val rawTime: ZonedDateTime?,
        val text: String
    ) : ChatItem()

    /** Message that was deleted or reported; only its sender and time stay. */
    data class Removed(
        override val id: Int,
        override val rawTime: ZonedDateTime?,
        override val user: ConversationParticipant?,
        override val userImageUrl: String?,
        override val isIncoming: Boolean,
        val time: String,
        val removedType: RemovedType
    ) : ChatItem(), Ownable

    /** Video call or blip record; metadata holds the call's type and status. */
    data class VideoCall(
        override val id: Int,
        override val rawTime: ZonedDateTime?,
        override val user: ConversationParticipant?,
        override val userImageUrl: String?,
        override val isIncoming: Boolean,
        val time: String,
        val metadata: VideoCallMessage?,
        val recipientName: String?
    ) : ChatItem(), Ownable

    /** Day separator; text is the shown day. */
    data class Date(
        override val id: Int,
        override val rawTime: ZonedDateTime?,
        val text: String
    ) : ChatItem()

    /** Top row that loads messages older than lastMessageId. */
    data class LoadMore(
        override val id: Int,
        val lastMessageId: Int
    ) : ChatItem()

    /** Top row shown when loading older messages failed; retries from lastMessageId. */
    data class TryAgain(
        override val id: Int,
        val lastMessageId: Int
    ) : ChatItem()

    /** Separator above the messages that arrived since the chat was last read. */
    data class NewMessageHeader(
        override val id: Int,
        val newMessageCount: Int
    ) : ChatItem()

    /**
     * Empty companion with no members. Its presence lets extension functions be declared on
     * ChatItem.Companion and called as ChatItem.name(...), the way static helpers are called.
     */
    companion object

}
