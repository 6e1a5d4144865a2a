/*
 * Bundles a user's subscription details and formats its optional string price for display in the
 * default locale's currency style.
 */
package com.telvero.android.domain.wallet.model

import com.telvero.android.domain.marketplace.model.SubscriptionTier
import java.text.NumberFormat
import java.util.Currency

data class UserSubscriptionInfo(
    val tier: SubscriptionTier,
    val endDate: String,
    val price: String?,
    val currencyCode: String?,
    val householdCount: Int,
    val platform: SubscriptionPlatform?,
    val isOriginalSubscriber: Boolean,
    val duration: SubscriptionDuration,
    val subscriptionStatus: SubscriptionStatus,
    val subscriptionSku: String?
) {
    /**
     * Formats price with currency symbol; empty when price or currency is missing.
     */
    fun getFormattedPrice(): String {
        if (price == null || currencyCode == null) return ""

        // Currency.getInstance throws IllegalArgumentException for a code that is not a valid ISO
        // 4217 code.
        val currency = Currency.getInstance(currencyCode)
        val format = NumberFormat.getCurrencyInstance()
        format.currency = currency
        // Unparseable price text becomes zero, so a price of "abc" with code "USD" formats as a
        // zero amount.
        val priceFloat = price.toFloatOrNull() ?: 0f
        return format.format(priceFloat)
    }
}
