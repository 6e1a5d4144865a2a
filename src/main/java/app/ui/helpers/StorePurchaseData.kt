/*
 * Immutable record of one purchase: skus, token, time, state and price in micros; orderId and the
 * Amazon fields are nullable, and purchaseType holds a PurchaseType constant.
 */
package app.ui.helpers

data class StorePurchaseData(
  val orderId: String?,
  val amazonMarketplace: String?,
  val amazonStoreUserId: String?,
  val skus: List<String>,
  val productType: ProductType,
  val purchaseTime: Long,
  val purchaseToken: String,
  val purchaseState: Int,
  val purchaseType: Int,
  val priceAmountMicros: Long,
  val priceCurrencyCode: String,
) {
  /**
   * Values of [purchaseType].
   */
  object PurchaseType {
    const val CONSUMABLE = 0
    const val SUBSCRIPTION = 1
  }
}
