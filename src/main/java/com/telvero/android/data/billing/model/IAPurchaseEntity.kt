/*
 * Wraps a Play Billing Purchase and copies its fields into the domain IAPurchase. The raw JSON and
 * its signature are kept alongside the parsed values.
 */
package com.telvero.android.data.billing.model

import com.android.billingclient.api.Purchase
import com.telvero.android.domain.billing.model.IAPurchase

data class IAPurchaseEntity(
    val purchase: Purchase
) {
    /**
     * Only renames fields: purchaseState becomes state and the "is" prefixes are dropped; no value
     * is converted.
     */
    fun toModel(): IAPurchase {
        return IAPurchase(
            orderId = purchase.orderId,
            packageName = purchase.packageName,
            sku = purchase.sku,
            purchaseTime = purchase.purchaseTime,
            purchaseToken = purchase.purchaseToken,
            state = purchase.purchaseState,
            developerPayload = purchase.developerPayload,
            acknowledged = purchase.isAcknowledged,
            autoRenewing = purchase.isAutoRenewing,
            originalJson = purchase.originalJson,
            signature = purchase.signature
        )
    }
}
