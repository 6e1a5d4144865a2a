package com.telvero.android.domain.messaging.model

import com.telvero.android.domain.file.model.FileModel
import com.telvero.android.domain.reaction.model.Reaction
import org.threeten.bp.ZonedDateTime

/**
 * Sealed, so a when over ChatItem can list every subtype without an else branch; adding a subtype
 * makes such exhaustive whens stop compiling until they handle it.
 */
sealed class ChatItem : ChatMessage() {

    abstract val id: Int
    /**
     * Nullable: Video defaults it to null, so readers must handle an item with no time.
     */
    abstract val rawTime: ZonedDateTime?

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
}
