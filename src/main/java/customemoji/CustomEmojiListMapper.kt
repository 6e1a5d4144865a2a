package customemoji

import com.telvero.android.domain.userContext.model.UserContext

/**
 * Converts each entry with toCustomEmoji, keeping order and size; an empty list stays empty.
 */
internal object CustomEmojiListMapper : (List<UserContext>) -> List<UserContext> {
    override fun invoke(it: List<UserContext>): List<UserContext> {
        return it.map { model -> model.toCustomEmoji() }
    }
}
