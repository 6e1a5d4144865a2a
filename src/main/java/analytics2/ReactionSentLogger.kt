/*
 * Builds one SEND_REACTION event for a reaction on a chat item and sends it through the chat event
 * logger. Four parameters are added in a fixed order: the reaction type, the kind of item reacted
 * to, the conversation type and the user type.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.messaging.model.ChatItem

class ReactionSentLogger(
        private val reaction: String,
        private val item: ChatItem,
        private val individual: Boolean,
        private val authTokenType: AuthToken.Type,
        private val chatInteractor: ChatAnalyticsInteractor
) {

    suspend fun sendReactionEvent() {
        val list: MutableList<Pair<AnalyticsParam, Any>> = mutableListOf()
        list.add(AnalyticsParam.REACTION_TYPE to reaction)
        // Both Sticker and StickerAsset map to the sticker value. A game invitation reports its
        // activityId, falling back to the unknown-activity value when the invitation or its id is
        // null. Any other item gets the unknown-chat-item value.
        list.add(AnalyticsParam.REACTING_MESSAGE_TYPE to when (item) {
            is ChatItem.Video -> AnalyticsValue.REACTION_ON_VIDEO
            is ChatItem.Photo -> AnalyticsValue.REACTION_ON_PHOTO
            is ChatItem.Text -> AnalyticsValue.REACTION_ON_TEXT
            is ChatItem.Audio -> AnalyticsValue.REACTION_ON_AUDIO
            is ChatItem.Sticker, is ChatItem.StickerAsset -> AnalyticsValue.REACTION_ON_STICKER
            is ChatItem.Gif -> AnalyticsValue.REACTION_ON_GIF
            is ChatItem.CustomSticker -> AnalyticsValue.REACTION_ON_CUSTOM_STICKER
            is ChatItem.CustomEmoji -> AnalyticsValue.REACTION_ON_CUSTOM_EMOJI
            is ChatItem.Activity.GameInvitation ->
                item.invitation?.activityId ?: AnalyticsValue.REACTION_ON_UNKNOWN_ACTIVITY
            else -> AnalyticsValue.REACTION_ON_UNKNOWN_CHAT_ITEM
        })
        list.add(AnalyticsParam.CONVERSATION_TYPE to if (individual) AnalyticsValue.CONVERSATION_WITH_INDIVIDUAL else AnalyticsValue.CONVERSATION_WITH_GROUP)
        // Only the CHILD token type counts as a child; every other token type is reported as
        // adult.
        list.add(AnalyticsParam.USER_TYPE to if (authTokenType == AuthToken.Type.CHILD) AnalyticsValue.USER_TYPE_CHILD else AnalyticsValue.USER_TYPE_ADULT)
        chatInteractor.eventLogger.sendEventWithParams(
                AnalyticsEvent.SEND_REACTION,
                list
        )
    }
}
