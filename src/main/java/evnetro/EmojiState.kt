/*
 * Result of an emoji load: the emoji strings, or an error message.
 */
package evnetro

import app.ui.model.ErrorMessage

sealed class EmojiState {
    data class Success(val data: List<String>) : EmojiState()
    data class Error(val error: ErrorMessage) : EmojiState()
}
