/*
 * Builds the Moshi factory for MessageEntityItem, choosing the subtype from each object's "type"
 * field. Two labels get their own subtypes; the rest share MessageEntity, so encoding a
 * MessageEntity always writes the first label registered for it, "video", whatever type it was
 * decoded from. Any label not listed decodes to one prebuilt fallback message.
 */
package injection2

import com.squareup.moshi.JsonAdapter

import com.telvero.android.R
import com.telvero.android.data.messaging.model.MessageEntityItem
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

internal object MessageEntityAdapterDefinition : Lambda<JsonAdapter.Factory>(2),Function2<Scope,ParametersHolder,JsonAdapter.Factory> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): JsonAdapter.Factory {
        // Labels must be unique or withSubtype throws, but one class may sit under many labels:
        // "photo" and "gif" both decode to MessageEntity.
        val messageTypeAdapterFactory = PolymorphicJsonAdapterFactory.of(MessageEntityItem::class.java, "type")
            .withSubtype(MessageEntityItem.SharedPublicationMessageEntity::class.java, "shared_publication")
            .withSubtype(MessageEntityItem.GameSessionMessageEntity::class.java, "game_session")
            .withSubtype(MessageEntityItem.MessageEntity::class.java, "video")
            .withSubtype(MessageEntityItem.MessageEntity::class.java, "photo")
            .withSubtype(MessageEntityItem.MessageEntity::class.java, "audio")
            .withSubtype(MessageEntityItem.MessageEntity::class.java, "text")
            .withSubtype(MessageEntityItem.MessageEntity::class.java, "system")
            .withSubtype(MessageEntityItem.MessageEntity::class.java, "activity")
            .withSubtype(MessageEntityItem.MessageEntity::class.java, "gif")
            .withSubtype(MessageEntityItem.MessageEntity::class.java, "custom_sticker")
            .withSubtype(MessageEntityItem.MessageEntity::class.java, "iap_sticker")
            .withSubtype(MessageEntityItem.MessageEntity::class.java, "video_call")
            .withSubtype(MessageEntityItem.MessageEntity::class.java, "custom_emoji")
            .withSubtype(MessageEntityItem.MessageEntity::class.java, "")

        // The string is read once, when Koin builds the factory, so the fallback keeps the text of
        // the locale active at that moment.
        val unsupportedMessageText = scope.androidApplication().getString(R.string.chat_unsupported_message)

        // Unknown message types fall back to a system message with the "unsupported" text
        return messageTypeAdapterFactory.withDefaultValue(
            MessageEntityItem.MessageEntity(
                -1,
                -1,
                "2019-08-16T09:26:13.307447Z",
                "active",
                "system",
                null,
                null,
                scope.androidApplication().getString(R.string.chat_unsupported_message),
                null,
                unsupportedMessageText,
                null,
                null,
                null
            ))
    }
}
