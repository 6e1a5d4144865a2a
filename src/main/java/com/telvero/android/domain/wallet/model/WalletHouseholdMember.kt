/*
 * Describes one household member for wallet display, with balance kept as text.
 */
package com.telvero.android.domain.wallet.model

data class WalletHouseholdMember(
    val id: Int,
    val name: String,
    val avatarUrl: String?,
    val walletBalance: String,
    val subscriptionTier: Int,
    val isCurrentUser: Boolean
)
