/*
 * Maps each UserContext in a list to an emoji key through toCustomEmoji, keeping order and count.
 */
package customemoji

import com.telvero.android.domain.userContext.model.UserContext
import emoji.EmojiKey

internal object CustomEmojiListMapper : (List<UserContext>) -> List<EmojiKey.Emoji> {
    override fun invoke(it: List<UserContext>): List<EmojiKey.Emoji> {
        return it.map { model -> model.toCustomEmoji() }
    }
}
