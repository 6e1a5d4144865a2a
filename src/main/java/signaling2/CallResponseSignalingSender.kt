/*
 * Produces the JSON text that accepts or declines a call. Both public methods go through one
 * builder. It serializes a call-response entity, wraps that JSON string in a signaling envelope,
 * and then serializes the envelope, so the response travels as an escaped string inside the outer
 * object.
 */
package signaling2

import com.telvero.android.data.websocket.model.SendCallResponseEntity
import com.telvero.android.data.websocket.model.SendSignalingMessageEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.format.RangeFormatter

class CallResponseSignalingSender : RangeFormatter {

    /**
     * Each adapter builds its own Moshi instance on first use and then reuses it.
     */
    private val signalingSerializer: JsonAdapter<SendSignalingMessageEntity>
            by lazy { Moshi.Builder().add(KotlinJsonAdapterFactory())
                    .build()
                    .adapter(SendSignalingMessageEntity::class.java)
            }

    private val callResponseSerializer: JsonAdapter<SendCallResponseEntity>
            by lazy { Moshi.Builder().add(KotlinJsonAdapterFactory())
                    .build()
                    .adapter(SendCallResponseEntity::class.java)
            }

    /**
     * peerId goes into the sender slot and selfId into the target slot. The answer is the literal
     * accept.
     */
    override fun formatRange(peerId: Int, selfId: Int, channelId: Int, callUuid: String): String {
        return formatCallResponse(peerId, selfId, channelId, "accept", callUuid)
    }

    /**
     * Uses the same slot mapping as the accepting path, with the literal declined as the answer.
     */
    override fun formatRangeAlternate(peerId: Int, selfId: Int, channelId: Int, callUuid: String): String {
        return formatCallResponse(peerId, selfId, channelId, "declined", callUuid)
    }

    /**
     * The sequence number is sent as text through the string template, so 7 becomes "7".
     */
    private fun formatCallResponse(
            senderId: Int,
            targetId: Int,
            sequenceId: Int,
            answer: String,
            callUuid: String
    ): String {
        return SendCallResponseEntity(
                senderId,
                targetId,
                "$sequenceId",
                answer,
                callUuid
        ).let { callResponseSerializer.toJson(it) }
            .let { SendSignalingMessageEntity(it) }
            .let { signalingSerializer.toJson(it) }
    }
}
