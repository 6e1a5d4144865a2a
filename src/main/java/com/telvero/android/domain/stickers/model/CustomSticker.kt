/*
 * Either a keyless entry for adding a sticker, or a sticker with metadata and an optional key.
 */
package com.telvero.android.domain.stickers.model

sealed class CustomSticker(open val key: String?) {
    object AddCustomSticker: CustomSticker(null)
    data class Sticker(
        override val key: String? = null,
        val metadata: String
    ): CustomSticker(key)
}
