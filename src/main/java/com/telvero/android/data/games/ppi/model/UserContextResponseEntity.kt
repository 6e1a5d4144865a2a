/*
 * Holds a key and payload pair and turns it into a custom sticker, a custom emoji or a
 * UserContextResponse. Each conversion passes the same two values in the same order, key first,
 * then payload.
 */
package com.telvero.android.data.games.ppi.model

import com.telvero.android.domain.games.ppi.model.UserContextResponse
import com.telvero.android.domain.stickers.model.CustomSticker

import emoji.EmojiKey

data class UserContextResponseEntity(
        val key: String,
        val payload: String
) {
    fun toCustomSticker(): CustomSticker.Sticker            = CustomSticker.Sticker(key, payload)
    fun toCustomEmoji(): EmojiKey.Emoji                  = EmojiKey.Emoji(key, payload)
    fun toModel(): UserContextResponse                      = UserContextResponse(key, payload)
}
