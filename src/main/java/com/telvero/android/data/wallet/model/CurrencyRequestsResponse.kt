/*
 * Response wrapper carrying the list of currency request entities that are later mapped to domain
 * models.
 */
package com.telvero.android.data.wallet.model

data class CurrencyRequestsResponse(
  val requests: List<CurrencyRequestEntity>
)
