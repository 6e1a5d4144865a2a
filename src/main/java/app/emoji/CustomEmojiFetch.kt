/*
 * Loads custom emoji keys from a provider. On success it returns them in a new list headed by
 * EmptyEmojiKey; any other result passes through unchanged.
 */
package app.emoji

import com.telvero.android.domain.Resource
import emoji.EmojiKey

class CustomEmojiFetch(private val source: CustomEmojiSource) {
    suspend operator fun invoke(): Resource<*> {
        return when (val pageData = source.repository.getResource()) {
            is Resource.Success -> {
                // the empty key always comes first, followed by the custom emojis
                val data = ArrayList<EmojiKey>()
                data.add(EmojiKey.EmptyEmojiKey)
                // Appends the provider's keys after the empty key, in the order the provider gives
                // them.
                pageData.value.toCollection(data)
                Resource.Success(data)
            }
            else -> pageData
        }
    }
}
