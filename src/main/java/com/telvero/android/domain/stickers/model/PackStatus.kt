/*
 * Sticker pack states for adding and purchasing, plus an UNKNOWN state.
 */
package com.telvero.android.domain.stickers.model

enum class PackStatus {
    TO_BE_ADDED, TO_BE_PURCHASED, ADDED, PURCHASED, UNKNOWN
}
