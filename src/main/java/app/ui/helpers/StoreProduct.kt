/*
 * Store listing for one sku: price text, micros amount, currency code, ProductType.
 */
package app.ui.helpers

data class StoreProduct(
  val sku: String,
  val price: String,
  val priceAmountMicros: Long,
  val priceCurrencyCode: String,
  val type: ProductType,
)
