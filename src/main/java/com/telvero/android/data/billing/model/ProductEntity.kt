/*
 * Wraps Play Billing SkuDetails and copies its id, type, formatted price, title, description and
 * raw JSON into a domain Product.
 */
package com.telvero.android.data.billing.model

import com.android.billingclient.api.SkuDetails
import com.telvero.android.domain.billing.model.Product

data class ProductEntity(
    val sku: SkuDetails
) {
    fun toModel(): Product {
        return Product(
            sku = sku.sku,
            type = sku.type,
            price = sku.price,
            title = sku.title,
            description = sku.description,
            originalJson = sku.originalJson
        )
    }
}
