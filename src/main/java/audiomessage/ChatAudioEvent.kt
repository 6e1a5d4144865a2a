/*
 * Events for an audio chat message: a transcoding update, a message that was sent, or a message
 * paired with the resource for its loaded item.
 */
package audiomessage

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.LocalChatMessage
import com.telvero.android.domain.messaging.model.MessageItem
import transcoding.TranscodeEvent

sealed class ChatAudioEvent {
    class Payload(val payload: TranscodeEvent) : ChatAudioEvent()
    class Sent(val message: LocalChatMessage) : ChatAudioEvent()
    class Loaded(val message: LocalChatMessage, val resource: Resource<MessageItem>) :
        ChatAudioEvent()
}
