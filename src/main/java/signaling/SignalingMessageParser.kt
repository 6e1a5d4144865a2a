/*
 * Turns raw signaling-server text into a SignalingServerMessageEntity. It first decodes an outer
 * wrapper, then branches on which wrapper field is set. A stringified data payload goes through a
 * polymorphic adapter keyed on its "type" field. Warning, error and client-count messages are
 * decoded from the whole raw string by their own adapters. The Moshi instance and each adapter are
 * built lazily on first use and then reused, and every failure surfaces as an
 * IllegalStateException or a Moshi exception rather than a null result.
 */
package signaling


import com.telvero.android.data.websocket.model.CallRequestEntity
import com.telvero.android.data.websocket.model.CallResponseEntity
import com.telvero.android.data.websocket.model.ErrorEntity
import com.telvero.android.data.websocket.model.IceCandidateEntity
import com.telvero.android.data.websocket.model.MetadataEntity
import com.telvero.android.data.websocket.model.RoomCountEntity
import com.telvero.android.data.websocket.model.SessionDescriptionEntity
import com.telvero.android.data.websocket.model.SignalingDataStringifiedWrapper
import com.telvero.android.data.websocket.model.SignalingServerMessageEntity
import com.telvero.android.data.websocket.model.StopEntity
import com.telvero.android.data.websocket.model.TimeEntity
import com.telvero.android.data.websocket.model.WarningEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class SignalingMessageParser {
    /**
     * The polymorphic factory is added before KotlinJsonAdapterFactory, and Moshi tries factories
     * in the order added, so the base type is resolved by its "type" label. For example, a payload
     * with "type":"stop" becomes a StopEntity. No default subtype is set, so an unregistered label
     * makes fromJson throw. Warning, error and room-count entities are not registered here and are
     * reached only through their own adapters.
     */
    private val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(
                PolymorphicJsonAdapterFactory.of(
                    SignalingServerMessageEntity::class.java,
                    "type"
                ).withSubtype(
                    CallRequestEntity::class.java,
                    "callRequest"
                ).withSubtype(
                    CallResponseEntity::class.java,
                    "callResponse"
                ).withSubtype(
                    IceCandidateEntity::class.java,
                    "iceCandidate"
                ).withSubtype(
                    SessionDescriptionEntity::class.java,
                    "sessionDescription"
                ).withSubtype(
                    MetadataEntity::class.java,
                    "metadata"
                ).withSubtype(
                    TimeEntity::class.java,
                    "onTime"
                ).withSubtype(
                    StopEntity::class.java,
                    "stop"
                )
            ).add(
                KotlinJsonAdapterFactory()
            ).build()
    }

    /**
     * Used only for the inner data string, never for the raw text.
     */
    private val signalingMessageAdapter: JsonAdapter<SignalingServerMessageEntity> by lazy {
        moshi.adapter(SignalingServerMessageEntity::class.java)
    }
    private val wrapperAdapter: JsonAdapter<SignalingDataStringifiedWrapper> by lazy {
        moshi.adapter(SignalingDataStringifiedWrapper::class.java)
    }
    private val roomCountAdapter: JsonAdapter<RoomCountEntity> by lazy {
        moshi.adapter(RoomCountEntity::class.java)
    }
    private val warningAdapter: JsonAdapter<WarningEntity> by lazy {
        moshi.adapter(WarningEntity::class.java)
    }
    private val errorAdapter: JsonAdapter<ErrorEntity> by lazy {
        moshi.adapter(ErrorEntity::class.java)
    }

    /**
     * Parses a raw JSON string into a [SignalingServerMessageEntity].
     * Handles the wrapper format used by the signaling server.
     */
    fun parse(raw: String): SignalingServerMessageEntity {
        // Blank input is rejected before any adapter runs.
        if (raw.isBlank()) {
            throw IllegalStateException("Json adapter result cannot be null. Please check the adapter definition.")
        }
        val wrapper = wrapperAdapter.fromJson(raw)
            ?: throw IllegalStateException("Unknown signalling server message type")
        // The branch order decides precedence: a wrapper carrying both data and warning is parsed
        // as a data message, and the warning is ignored.
        return when {
            wrapper.data != null ->
                signalingMessageAdapter.fromJson(wrapper.data)
                    ?: throw IllegalStateException("Json value wasn't formatted correctly. Please check the adapter definition.")
            // These three branches decode raw rather than a nested field, so their entities read
            // their fields from the top-level object.
            wrapper.warning != null ->
                warningAdapter.fromJson(raw)
                    ?: throw IllegalStateException("Json value wasn't formatted correctly. Please check the adapter definition.")
            wrapper.error != null ->
                errorAdapter.fromJson(raw)
                    ?: throw IllegalStateException("Json value wasn't formatted correctly. Please check the adapter definition.")
            wrapper.clientCount != null ->
                roomCountAdapter.fromJson(raw)
                    ?: throw IllegalStateException("Json value wasn't formatted correctly. Please check the adapter definition.")

            else -> throw IllegalStateException("Unknown signalling server message type")
        }
    }
}
