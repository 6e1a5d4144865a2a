package com.telvero.android.domain.messaging.model

import com.telvero.android.domain.reaction.model.Reaction
import org.threeten.bp.ZonedDateTime
import app.ui.GroupAvatarItem

/**
 * Sealed, so a when expression over ChatItem must cover Text and Header, and adding a subclass
 * makes such expressions fail to compile until they handle it.
 */
sealed class ChatItem : ChatMessage() {

    /**
     * Both subclasses override these from their constructors, so Text and Header never report this
     * -1 or null default.
     */
    override val id: Int = -1
    override val rawTime: ZonedDateTime? = null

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
     * Implements neither Sendable nor Reactionable, so checks against those interfaces always skip
     * headers.
     */
    data class Header(override val id: Int,
                      override val rawTime: ZonedDateTime? = null,
                      val groupName: String?,
                      val hasContent: Boolean,
                      val groupAvatars: List<GroupAvatarItem>): ChatItem()

    companion object

}
