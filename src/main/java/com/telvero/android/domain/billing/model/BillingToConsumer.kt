/*
 * Singleton states and data-carrying classes that a billing layer sends to its consumers about
 * connection, fetching and acknowledgement.
 */
package com.telvero.android.domain.billing.model

sealed class BillingToConsumer {

    object ClientDisconnected: BillingToConsumer()
    object BillingSetupFinished: BillingToConsumer()
    object BillingUnavailable: BillingToConsumer()
    object PurchaseAcknowledgeFailed: BillingToConsumer()

    /**
     * The result may be null, and because it is a Set, equal IAPurchase values collapse into one.
     */
    class PurchasesFetched(
        val purchasesResult: Set<IAPurchase>?
    ): BillingToConsumer()

    class ProductsFetched(
        val products: List<Product>?
    ): BillingToConsumer()

    class PurchaseAcknowledged(
        val purchase: IAPurchase
    ): BillingToConsumer()

}
