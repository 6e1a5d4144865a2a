package app.messaging.contract

import com.telvero.android.domain.Resource
import emoji.EmojiKey

/**
 * Gives the user's custom emojis, read from user-context entries, on each call (CustomEmojiRepository
 * reads them from the backend; CustomEmojiSource hands the provider to the emoji screens).
 */
interface ResourceProvider {
    fun getResource(): Resource<List<EmojiKey.Emoji>>
}
