/*
 * Size classes that AssetPayload.toType picks from exact widths, plus UNKNOWN.
 */
package com.telvero.android.domain.stickers.model

enum class ImageType {
    X1, X2, X3, X4, X5, X6, X7, X8, UNKNOWN
}
