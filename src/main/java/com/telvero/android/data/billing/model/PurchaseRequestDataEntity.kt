/*
 * Holds a list of request entities and maps each one in order to its domain model.
 */
package com.telvero.android.data.billing.model

import com.telvero.android.domain.billing.model.PurchaseRequestData

data class PurchaseRequestDataEntity(
    val purchaseRequests: List<PurchaseRequestForApprovalEntity>
) {
    fun toModel(): PurchaseRequestData {
        return PurchaseRequestData(
            purchaseRequests = purchaseRequests.map { it.toModel() }
        )
    }
}
