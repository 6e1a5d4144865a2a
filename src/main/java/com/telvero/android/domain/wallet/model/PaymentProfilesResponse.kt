/*
 * Holds a list of PaymentProfile values together as one response object.
 */
package com.telvero.android.domain.wallet.model

data class PaymentProfilesResponse(
    val currencyProfiles: List<PaymentProfile>
)
