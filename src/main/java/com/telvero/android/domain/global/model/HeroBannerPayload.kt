package com.telvero.android.domain.global.model

/**
 * Domain model for parsed Hero Banner payload entries.
 */
data class HeroBannerPayload(
    val sku: String?,
    val redirectUrl: String?,
    val adultSmallUrl: String,
    val adultLargeUrl: String,
    val kidSmallUrl: String,
    val kidLargeUrl: String
)
