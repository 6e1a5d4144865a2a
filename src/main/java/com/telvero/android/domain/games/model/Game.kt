/*
 * Immutable description of a game: its identity, display text and image URLs, version and
 * player-count limits, timestamps, and optional marketplace state and pricing.
 */
package com.telvero.android.domain.games.model

import com.telvero.android.domain.marketplace.model.MarketplaceItemState
import com.telvero.android.domain.marketplace.model.Pricing
import org.threeten.bp.ZonedDateTime

/**
 * The last seven properties default to null, so callers may omit them; forceOrientation is
 * nullable but has no default, so it must always be passed.
 */
data class Game(
    val id: String,
    val title: String,
    val thumbnailURL: String,
    val inChatImageURL: String,
    val version: Int,
    val minAppVersion: Int,
    val apiVersion: Int,
    val maxAttempts: Int,
    val forceOrientation: Orientation?,
    val description: String,
    val type: Type,
    val enabled: Boolean,
    val contentURL: String,
    val createdAt: ZonedDateTime,
    val updatedAt: ZonedDateTime,
    val maxPlayers: Int,
    val minPlayers: Int,
    val analyticsId: String,
    val isNew: Boolean? = null,
    val phonePreviewURL: String? = null,
    val tabletPreviewURL: String? = null,
    val squareThumbnailURL: String? = null,
    val itemState: MarketplaceItemState? = null,
    val pricing: Pricing? = null,
    val finalPrice: Int? = null
)
