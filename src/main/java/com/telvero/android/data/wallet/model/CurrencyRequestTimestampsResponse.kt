/*
 * Wraps a nullable ItemRequestEntity, so the response may leave it out.
 */
package com.telvero.android.data.wallet.model

import com.telvero.android.data.common.model.ItemRequestEntity

data class CurrencyRequestTimestampsResponse(
  val currencyRequestTimestamps: ItemRequestEntity?
)
