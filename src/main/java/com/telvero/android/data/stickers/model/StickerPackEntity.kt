/*
 * Converts a sticker pack from its data-layer shape into the domain StickerPack. String codes for
 * pack type and user status become enums, and any unmatched value falls back to UNKNOWN. Nested
 * stickers and any purchase request are converted through their own toModel calls.
 */
package com.telvero.android.data.stickers.model

import com.telvero.android.data.common.model.ItemRequestEntity
import com.telvero.android.domain.marketplace.model.Pricing
import com.telvero.android.domain.stickers.model.PackStatus
import com.telvero.android.domain.stickers.model.PackType
import com.telvero.android.domain.stickers.model.StickerPack

/**
 * The last four fields have defaults, so payloads without a position, purchase request, pricing or
 * final price still construct. The stickers list and hasSentToUser are nullable.
 */
data class StickerPackEntity(
    val id: Int,
    val name: String,
    val category: String,
    val description: String,
    val partnerName: String,
    val type: String,
    val metadata: String,
    val sku: String,
    val startsAt: String,
    val expiresAt: String,
    val stickers: List<StickerPackStickerEntity>?,
    val updatedBy: Int,
    val updatedAt: String,
    val userStickerPackStatus: String,
    val stickerCount: Int,
    val thumbnailUrl: String,
    val copyright: String,
    val hasSentToUser: Boolean?,
    val position: Int = 0,
    val purchaseRequest: ItemRequestEntity? = null,
    val pricing: Pricing? = null,
    val finalPrice: Int? = null
) {
    /**
     * Matching is exact and case-sensitive, so "Paid" maps to PAID but "paid" maps to UNKNOWN. A
     * null stickers list stays null rather than becoming empty, and a null hasSentToUser becomes
     * false.
     */
    fun toModel() = StickerPack(
        id = id,
        name = name,
        category = category,
        description = description,
        partnerName = partnerName,
        type = when (type) {
            "Paid" -> PackType.PAID
            "Free" -> PackType.FREE
            else -> PackType.UNKNOWN
        },
        metadata = metadata,
        sku = sku,
        startsAt = startsAt,
        expiresAt = expiresAt,
        stickers = stickers?.map { it.toModel() },
        updatedBy = updatedBy,
        updatedAt = updatedAt,
        userStickerPackStatus = when (userStickerPackStatus) {
            "purchased" -> PackStatus.PURCHASED
            "to_be_added" -> PackStatus.TO_BE_ADDED
            "added" -> PackStatus.ADDED
            "to_be_purchased" -> PackStatus.TO_BE_PURCHASED
            else -> PackStatus.UNKNOWN
        },
        stickerCount = stickerCount,
        thumbnailUrl = thumbnailUrl,
        copyright = copyright,
        0,
        position = position,
        purchaseRequest = purchaseRequest?.toModel(),
        hasSentToUser = hasSentToUser ?: false,
        pricing = pricing,
        finalPrice = finalPrice
    )
}
