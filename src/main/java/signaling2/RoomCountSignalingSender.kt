/*
 * Returns the JSON for a room-count message built entirely from the entity's default values,
 * because no arguments are passed.
 */
package signaling2

import com.telvero.android.data.websocket.model.SendRoomCountMessageEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.format.DescriptionProvider

class RoomCountSignalingSender : DescriptionProvider {

    private val jsonFactory by lazy {
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    private val roomCountSerializer: JsonAdapter<SendRoomCountMessageEntity>
            by lazy { jsonFactory.adapter(SendRoomCountMessageEntity::class.java) }

    /**
     * Unlike the other senders, this one does not wrap its result in a signaling envelope.
     */
    override fun describe(): String {
        return SendRoomCountMessageEntity().let { roomCountSerializer.toJson(it) }
    }
}
