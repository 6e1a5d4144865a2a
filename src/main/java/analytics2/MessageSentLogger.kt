/*
 * Builds and sends one MESSAGE_SENT analytics event for a local chat message. The parameter list
 * always starts with the source and the user type. It then gets at most one content-type entry,
 * chosen from the message's subclass. The whole list goes to the chat event logger in that order.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue
import com.telvero.android.domain.messaging.model.LocalChatMessage

class MessageSentLogger(
        private val userType: AnalyticsValue,
        private val message: LocalChatMessage,
        private val chatInteractor: ChatAnalyticsInteractor
) {

    /**
     * Example: a Photo message yields three pairs: SOURCE, USER_TYPE, and MESSAGE_SENT_CONTENT set
     * to MESSAGE_SENT_PICTURE. A Sticker or any unlisted type yields only the first two.
     */
    suspend fun messageSentEvent() {
        // 固定參數：來源與使用者類型
        val paramList = arrayListOf<Pair<AnalyticsParam, Any?>>(
                Pair(AnalyticsParam.SOURCE, AnalyticsValue.MESSAGE_SENT_TELVERO_APP),
                Pair(AnalyticsParam.USER_TYPE, userType)
        )
        // 依訊息類型補上內容參數
        if (message is LocalChatMessage.Text) {
            // The subclass checks run top to bottom and the first match wins, so a message adds no
            // more than one content entry.
            paramList.add(
                    Pair(AnalyticsParam.MESSAGE_SENT_CONTENT, AnalyticsValue.MESSAGE_SENT_TEXT)
            )
        } else if (message is LocalChatMessage.StickerPackAsset) {
            paramList.add(
                    Pair(AnalyticsParam.MESSAGE_SENT_CONTENT, AnalyticsValue.MESSAGE_SENT_STICKER)
            )
        } else if (message is LocalChatMessage.Audio) {
            paramList.add(
                    Pair(AnalyticsParam.MESSAGE_SENT_CONTENT, AnalyticsValue.MESSAGE_SENT_AUDIO)
            )
        } else if (message is LocalChatMessage.Video) {
            paramList.add(
                    Pair(AnalyticsParam.MESSAGE_SENT_CONTENT, AnalyticsValue.MESSAGE_SENT_VIDEO)
            )
        } else if (message is LocalChatMessage.Photo) {
            paramList.add(
                    Pair(AnalyticsParam.MESSAGE_SENT_CONTENT, AnalyticsValue.MESSAGE_SENT_PICTURE)
            )
        } else if (message is LocalChatMessage.Gif) {
            paramList.add(
                    Pair(AnalyticsParam.MESSAGE_SENT_CONTENT, AnalyticsValue.MESSAGE_SENT_GIF)
            )
        } else if (message is LocalChatMessage.CustomSticker) {
            paramList.add(
                    Pair(AnalyticsParam.MESSAGE_SENT_CONTENT, AnalyticsValue.MESSAGE_SENT_STICKER_MAKER)
            )
        } else if (message is LocalChatMessage.CustomEmoji) {
            paramList.add(
                    Pair(AnalyticsParam.MESSAGE_SENT_CONTENT, AnalyticsValue.MESSAGE_SENT_EMOJI_MAKER)
            )
        } else if (message is LocalChatMessage.Sticker) {
            // Sticker 不記錄內容類型
        } else {
            // 其他類型不記錄內容類型
        }
        // The event is sent for every message type, including when no content entry was added.
        chatInteractor.eventLogger.sendEventWithParams(AnalyticsEvent.MESSAGE_SENT, paramList)
    }
}
