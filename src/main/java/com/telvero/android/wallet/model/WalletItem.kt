package com.telvero.android.wallet.model

/**
 * A row of the wallet list: buy coins, send coins, the household header and each member.
 */
sealed class WalletItem {
    class BuyItem : WalletItem()

    class SendItem : WalletItem()

    class HeaderItem : WalletItem()

    data class HouseholdMember(
        val id: Int,
        val name: String,
        val avatarUrl: String?,
        val walletBalance: String,
    ) : WalletItem()
}
