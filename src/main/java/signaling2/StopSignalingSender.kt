/*
 * Builds the signaling text for a stop message. A stop entity is serialized, wrapped as a string
 * in a signaling envelope, and serialized again, using one Moshi instance that is built lazily and
 * shared.
 */
package signaling2

import com.telvero.android.data.websocket.model.SendSignalingMessageEntity
import com.telvero.android.data.websocket.model.SendStopEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.format.ValueFormatter

class StopSignalingSender : ValueFormatter {

    private val jsonFactory by lazy {
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    private val stopSerializer: JsonAdapter<SendStopEntity>
            by lazy { jsonFactory.adapter(SendStopEntity::class.java) }
    private val signalingSerializer: JsonAdapter<SendSignalingMessageEntity>
            by lazy { jsonFactory.adapter(SendSignalingMessageEntity::class.java) }

    /**
     * The parameter order here differs from the entity's. proxyId comes first here but is passed
     * fourth, after the sender, the target and the sequence id converted to text.
     */
    override fun formatValue(proxyId: Int, senderId: Int, sequenceId: Int, targetId: Int, callUuid: String): String {
        return SendStopEntity(
                senderId,
                targetId,
                sequenceId.toString(),
                proxyId,
                callUuid
        ).let { stopSerializer.toJson(it) }
            .let { SendSignalingMessageEntity(it) }
            .let { signalingSerializer.toJson(it) }
    }
}
