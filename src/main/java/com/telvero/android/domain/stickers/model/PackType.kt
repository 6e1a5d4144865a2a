/*
 * Whether a sticker pack is free, paid or of UNKNOWN type.
 */
package com.telvero.android.domain.stickers.model

enum class PackType {
    FREE, PAID, UNKNOWN
}
