/*
 * Holds one face filter's links, its AR provider, its marketplace state and prices, and a
 * last-update time kept as text.
 */
package com.telvero.android.domain.file.model

import app.ar.ArProvider
import com.telvero.android.domain.marketplace.model.MarketplaceItemState
import com.telvero.android.domain.marketplace.model.Pricing

/**
 * Only pricing may be omitted, and it then defaults to null.
 */
data class FaceFilter(
    val id: String,
    val name: String,
    val title: String,
    val previewUrl: String,
    val thumbnailUrl: String,
    val url: String,
    val assetUrl: String,
    val engine: ArProvider,
    val pricing: Pricing? = null,
    val itemState: MarketplaceItemState,
    val finalPrice: Int,
    val phonePreviewURL: String,
    val tabletPreviewURL: String,
    val lastUpdatedAt: String
)
