/*
 * Formats two negotiation messages, a session description (SDP) and an ICE candidate, as signaling
 * text. Each method puts its content fields into a nested content entity and adds the routing ids
 * and the call id. It then serializes that entity, wraps the JSON string in a signaling envelope,
 * and serializes again. The three adapters share one Moshi instance built lazily.
 */
package signaling2

import com.telvero.android.data.websocket.model.IceCandidateContentEntity
import com.telvero.android.data.websocket.model.SendIceCandidateEntity
import com.telvero.android.data.websocket.model.SendSessionDescriptionEntity
import com.telvero.android.data.websocket.model.SendSignalingMessageEntity
import com.telvero.android.data.websocket.model.SessionDescriptionContentEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.format.MessageFormatter

class SessionSignalingSender : MessageFormatter {

    private val jsonFactory by lazy {
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    private val iceCandidateSerializer: JsonAdapter<SendIceCandidateEntity>
            by lazy { jsonFactory.adapter(SendIceCandidateEntity::class.java) }

    private val sessionDescriptionSerializer: JsonAdapter<SendSessionDescriptionEntity>
            by lazy { jsonFactory.adapter(SendSessionDescriptionEntity::class.java) }

    private val signalingSerializer: JsonAdapter<SendSignalingMessageEntity>
            by lazy { jsonFactory.adapter(SendSignalingMessageEntity::class.java) }

    /**
     * sdpType and sdp together form the content object. The sequence id is sent as text, so 3
     * becomes "3", while proxyId stays numeric.
     */
    override fun formatMessage(
        sdpType: String,
        sdp: String,
        senderId: Int,
        receiverId: Int,
        sequenceId: Int,
        proxyId: Int,
        callUuid: String
    ): String {
        // The serialized payload is wrapped in a signaling message envelope
        return SendSessionDescriptionEntity(
            SessionDescriptionContentEntity(sdpType, sdp),
            senderId,
            receiverId,
            sequenceId.toString(),
            proxyId,
            callUuid
        ).let { sessionDescriptionSerializer.toJson(it) }
            .let { SendSignalingMessageEntity(it) }
            .let { signalingSerializer.toJson(it) }
    }

    /**
     * serverId is stored inside the candidate content next to candidate and sdpMid, not among the
     * routing ids.
     */
    override fun formatMessageWithId(
        candidate: String,
        sdpMid: String,
        serverId: Int,
        senderId: Int,
        receiverId: Int,
        sequenceId: Int,
        proxyId: Int,
        callUuid: String
    ): String {
        // The routing fields follow the same order and conversions as in the session description,
        // so both message kinds carry matching ids.
        return SendIceCandidateEntity(
            IceCandidateContentEntity(candidate, sdpMid, serverId),
            senderId,
            receiverId,
            sequenceId.toString(),
            proxyId,
            callUuid
        ).let { iceCandidateSerializer.toJson(it) }
            .let { SendSignalingMessageEntity(it) }
            .let { signalingSerializer.toJson(it) }
    }
}
