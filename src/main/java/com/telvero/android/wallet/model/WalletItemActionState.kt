package com.telvero.android.wallet.model

/**
 * A tap on a wallet row: buy coins, send coins to a kid, or open a member's details.
 */
sealed class WalletItemActionState {
    object ExitEvent : WalletItemActionState()

    object LoadEvent : WalletItemActionState()

    data class ViewMemberEvent(val member: WalletItem.HouseholdMember) : WalletItemActionState()
}
