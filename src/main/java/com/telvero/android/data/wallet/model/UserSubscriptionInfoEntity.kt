/*
 * Maps the subscription payload onto a UserSubscriptionInfo domain model. The numeric tier and the
 * platform, duration and status strings go through their domain types' fromRawValue or fromString
 * lookups. Price, currency code, household count and SKU pass through unchanged.
 */
package com.telvero.android.data.wallet.model

import com.telvero.android.domain.marketplace.model.SubscriptionTier
import com.telvero.android.domain.wallet.model.SubscriptionDuration
import com.telvero.android.domain.wallet.model.SubscriptionPlatform
import com.telvero.android.domain.wallet.model.SubscriptionStatus
import com.telvero.android.domain.wallet.model.UserSubscriptionInfo
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

data class UserSubscriptionInfoEntity(
    val tier: Int,
    val endDate: String?,
    val price: String?,
    val currencyCode: String?,
    val householdCount: Int,
    val platform: String?,
    val isOriginalSubscriber: Boolean,
    val duration: String?,
    val subscriptionStatus: String,
    val subscriptionSku: String?
) {
    /**
     * The arguments are positional, so their order must match UserSubscriptionInfo's constructor.
     * Reordering them could silently swap values of the same type, such as price and currencyCode.
     */
    fun toModel() = UserSubscriptionInfo(
        SubscriptionTier.fromRawValue(tier),
        endDate?.let {
            // The end date is moved into the device's time zone before formatting, so the calendar
            // day shown can differ from the server's. A null date becomes an empty string, and a
            // malformed one throws.
            ZonedDateTime.parse(it, DateTimeFormatter.ISO_ZONED_DATE_TIME)
                .withZoneSameInstant(ZoneId.systemDefault()).format(
                    DateTimeFormatter.ofPattern(
                        "MMMM dd, yyyy",
                        Locale.getDefault()
                    )
                )
        } ?: "",
        price,
        currencyCode,
        householdCount,
        SubscriptionPlatform.fromString(platform),
        isOriginalSubscriber,
        SubscriptionDuration.fromString(duration),
        SubscriptionStatus.fromString(subscriptionStatus),
        subscriptionSku
    )
}
