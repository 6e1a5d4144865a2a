package com.telvero.android.domain.messaging.model

import com.telvero.android.domain.games.ppi.model.PPIInvitation
import com.telvero.android.domain.reaction.model.Reaction
import org.threeten.bp.ZonedDateTime

sealed class ChatItem: ChatMessage() {
    /**
     * Sealed, so a new subclass makes exhaustive when expressions over Activity fail to compile
     * until handled.
     */
    sealed class Activity:ChatItem(){
        /**
         * Equality and copy() cover every constructor property, so flipping isSending or
         * isDownloadingGame makes an item unequal to the previous one.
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
             * Lists every constructor property in order by hand; a new constructor property is
             * left out of this text unless added here.
             */
            override fun toString(): String {
                return "GameInvitation(id=$id, rawTime=$rawTime, isSending=$isSending, isFailed=$isFailed, afterMessageId=$afterMessageId, sendingTime=$sendingTime, localFilePath=$localFilePath, user=$user, userImageUrl=$userImageUrl, isIncoming=$isIncoming, reactions=$reactions, time=$time, isDownloadingGame=$isDownloadingGame, invitation=$invitation)"
            }
        }
    }
}
