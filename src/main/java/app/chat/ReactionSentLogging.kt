package app.chat

import analytics2.ChatAnalyticsInteractor
import analytics2.ReactionSentLogger
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.messaging.model.ChatItem

/**
 * Logs a reaction sent on [item] in a one-on-one or group chat; nothing is logged while the
 * user's type is not known.
 */
internal suspend fun ChatAnalyticsInteractor.reactionSenLogger(
    id: String,
    item: ChatItem,
    isOneOnOne: Boolean,
    type: AuthToken.Type?
) {
    ReactionSentLogger(id, item, isOneOnOne, type ?: return, this).sendReactionEvent()
}
