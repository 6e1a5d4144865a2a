/*
 * Enum of three product kinds, referenced by StoreProduct and StorePurchaseData.
 */
package app.ui.helpers

enum class ProductType {
  IAP,
  SUB,
  UNKNOWN,
}
