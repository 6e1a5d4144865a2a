/*
 * Bundles a user's id, creation date, type, optional age and subscription status into one value.
 */
package app.analytics2

import com.telvero.android.domain.wallet.model.SubscriptionStatus

data class AnalyticsUserProperties(
    val id: Int,
    val creationDate: String,
    val userType: String,
    val age: Int?,
    val subscriptionType: SubscriptionStatus
)
