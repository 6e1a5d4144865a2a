package com.telvero.android.domain.messaging.model

import com.telvero.android.domain.file.model.FileModel
import com.telvero.android.domain.reaction.model.Reaction

import org.threeten.bp.ZonedDateTime

/**
 * Sealed, so a when over ChatItem that covers every subtype declared here needs no else branch,
 * and adding a subtype breaks such whens at compile time.
 */
sealed class ChatItem : ChatMessage() {

    abstract val id: Int

    /**
     * Nullable; Audio has no default for it, so callers must pass null explicitly, and readers
     * must handle a missing timestamp.
     */
    abstract val rawTime: ZonedDateTime?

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

}
