/*
 * Holds one sticker pack's catalog details, schedule strings, optional sticker list, pricing and
 * the user's status for that pack.
 */
package com.telvero.android.domain.stickers.model

import com.telvero.android.domain.common.model.ItemRequest
import com.telvero.android.domain.marketplace.model.Pricing

/**
 * As a data class, equals and hashCode use every constructor property, including the var fields,
 * so changing status, price, hasSentToUser or thumbAssets also changes equality and the hash of a
 * pack already stored in a hashed collection.
 */
data class StickerPack(
    val id: Int,
    val name: String,
    val category: String,
    val description: String,
    val partnerName: String,
    val type: PackType,
    val metadata: String,
    val sku: String,
    val startsAt: String,
    val expiresAt: String,
    val stickers: List<StickerPackSticker>?,
    val updatedBy: Int,
    val updatedAt: String,
    var userStickerPackStatus: PackStatus,
    val stickerCount: Int,
    val thumbnailUrl: String,
    val copyright: String,
    val drawableId: Int,
    val position: Int = 0,
    val purchaseRequest: ItemRequest? = null,
    var price: String? = null,
    var hasSentToUser: Boolean = false,
    var thumbAssets: List<AssetPayload>? = null,
    val pricing: Pricing? = null,
    val finalPrice: Int? = null,
)
