/*
 * Immutable subscription offer holding a tier number, a SubscriptionDuration, and the price as
 * text and as a micros amount.
 */
package app.ui.helpers

import com.telvero.android.domain.wallet.model.SubscriptionDuration

data class SubscriptionProductItem(
  val id: String,
  val sku: String,
  val description: String,
  val subscriptionTier: Int,
  val duration: SubscriptionDuration,
  val price: String,
  val priceAmountMicros: Long,
)
