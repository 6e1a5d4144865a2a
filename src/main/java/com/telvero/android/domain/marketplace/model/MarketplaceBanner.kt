/*
 * Holds two boolean flags and a nullable price string, which may be absent.
 */
package com.telvero.android.domain.marketplace.model

data class MarketplaceBanner(
    val isKid: Boolean,
    val shouldShow: Boolean,
    val entryPlanPrice: String?
)
