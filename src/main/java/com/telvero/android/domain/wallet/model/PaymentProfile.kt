/*
 * Holds one user's integer balance and subscription tier, with updatedAt and the optional
 * subscription end date kept as strings.
 */
package com.telvero.android.domain.wallet.model

import com.telvero.android.domain.marketplace.model.SubscriptionTier

data class PaymentProfile(
    val userID: Int,
    val balance: Int,
    val updatedAt: String,
    val subscriptionTier: Int,
    val subscriptionEndDate: String?
) {
    /**
     * Any tier other than FREE's rawValue counts, so an unknown tier number also reads as a
     * subscriber.
     */
    val isSubscriber: Boolean
        get() = subscriptionTier != SubscriptionTier.FREE.rawValue
}
