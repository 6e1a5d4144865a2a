/*
 * Builds the signaling text that carries a metadata string for a peer. A metadata entity is
 * serialized, its JSON is placed in an envelope, and the envelope is serialized again. Both
 * adapters come from one Moshi instance built lazily.
 */
package signaling2

import com.telvero.android.data.websocket.model.SendMetadataEntity
import com.telvero.android.data.websocket.model.SendSignalingMessageEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.format.TitleFormatter

class MetadataSignalingSender : TitleFormatter {

    private val jsonFactory by lazy {
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    private val metadataSerializer: JsonAdapter<SendMetadataEntity>
            by lazy { jsonFactory.adapter(SendMetadataEntity::class.java) }
    private val signalingSerializer: JsonAdapter<SendSignalingMessageEntity>
            by lazy { jsonFactory.adapter(SendSignalingMessageEntity::class.java) }

    /**
     * Arguments go to the entity by position, not by the parameter names used here. The channel id
     * becomes text, so 42 is written as "42", while the negotiation flag stays numeric.
     */
    override fun formatTitle(peerId: Int, selfId: Int, channelId: Int, metadata: String, negotiationFlag: Int, callUuid: String): String {
        return SendMetadataEntity(
                metadata,
                peerId,
                selfId,
                channelId.toString(),
                negotiationFlag,
                callUuid
        ).let { metadataSerializer.toJson(it) }
            .let { SendSignalingMessageEntity(it) }
            .let { signalingSerializer.toJson(it) }
    }
}
