/*
 * Turns JSON strings into a NotificationPayload or a list of AssetPayload with Moshi. It returns
 * null instead of throwing when parsing fails.
 */
package stickers3

import com.telvero.android.domain.notification.model.NotificationPayload
import com.telvero.android.domain.stickers.model.AssetPayload
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PayloadParser(val moshi: Moshi) {
    /**
     * Both adapters are built on first use and then reused.
     */
    private val payloadAdapter = lazy { moshi.adapter(NotificationPayload::class.java) }

    private val assetsPayloadAdapter = lazy {
        moshi.adapter<List<AssetPayload>>(
            Types.newParameterizedType(
                List::class.java,
                AssetPayload::class.java
            )
        )
    }

    fun parseNotification(json: String): NotificationPayload? = try {
        payloadAdapter.value.fromJson(json)
    } catch (e: Exception) {
        null
    }

    fun parseAssets(json: String): ArrayList<AssetPayload>? = try {
        assetsPayloadAdapter.value.fromJson(json)?.map {
            // Each asset's type field is replaced by the value that its toType() derives.
            it.copy(type = it.toType())
        }?.let {
            ArrayList(it)
        }
    } catch (e: Exception) {
        null
    }
}
