/*
 * Immutable sku, amount and price text; discount is null when absent.
 */
package app.ui.helpers

data class PurchasableCurrencyItem(
  val id: String,
  val sku: String,
  val name: String,
  val amount: Int,
  val price: String,
  val discount: String?
)
