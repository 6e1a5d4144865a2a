/*
 * Wraps the list of purchase requests awaiting approval as one payload.
 */
package com.telvero.android.domain.billing.model

data class PurchaseRequestData(
    val purchaseRequests: List<PurchaseRequestForApproval>
)
