/*
 * Plan fields; duration stays a string, parseable with SubscriptionDuration.fromString.
 */
package com.telvero.android.domain.wallet.model

data class SubscriptionPlan(
    val id: String,
    val sku: String,
    val description: String,
    val subscriptionTier: Int,
    val duration: String
)
