/*
 * Holds a user's wallet balance as one whole-number amount.
 */
package com.telvero.android.domain.wallet.model

data class UserBalance(val balance: Int)
