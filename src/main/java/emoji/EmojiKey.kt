/*
 * Sealed key type: EmptyEmojiKey has a null key, while Emoji pairs a key with metadata.
 */
package emoji

sealed class EmojiKey(private val key: String?) {

    object EmptyEmojiKey: EmojiKey(null)

    data class Emoji(private val key: String?, val metadata: String): EmojiKey(key) {
        override fun getKey() = key
    }

    open fun getKey() = key
}
