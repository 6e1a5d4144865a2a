// Stand-in for the RevenueCat SDK's callback interfaces (com.revenuecat.purchases.interfaces):
// a billing service that can't be reached here; see stubs/revenuecat/Purchases.kt.
package com.revenuecat.purchases.interfaces

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction

/**
 * Receives the offerings or an error.
 */
interface ReceiveOfferingsCallback {
    fun onReceived(offerings: Offerings)
    fun onError(error: PurchasesError)
}

/**
 * Receives store products looked up by sku.
 */
interface GetStoreProductsCallback {
    fun onReceived(storeProducts: List<StoreProduct>)
    fun onError(error: PurchasesError)
}

/**
 * Receives the outcome of a purchase.
 */
interface PurchaseCallback {
    fun onCompleted(storeTransaction: StoreTransaction, customerInfo: CustomerInfo)
    fun onError(error: PurchasesError, userCancelled: Boolean)
}
