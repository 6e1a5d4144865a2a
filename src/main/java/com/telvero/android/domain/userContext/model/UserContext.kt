/*
 * Holds a key and payload pair, passing them in that order to build either a custom emoji or a
 * custom sticker.
 */
package com.telvero.android.domain.userContext.model

import com.telvero.android.domain.stickers.model.CustomSticker
import emoji.EmojiKey

data class UserContext(
    val key: String,
    val payload: String,
) {

    fun toCustomEmoji(): EmojiKey.Emoji = EmojiKey.Emoji(
        key,
        payload
    )

    fun toCustomSticker(): CustomSticker.Sticker = CustomSticker.Sticker(
        key,
        payload
    )
}
