package com.telvero.android.wallet.model

import com.telvero.android.domain.wallet.model.WalletHouseholdMember

/**
 * What the wallet screen shows: nothing yet, a failure, the signed-in member, then the list.
 */
sealed class WalletViewState {
    object EmptyState : WalletViewState()

    object IdleState : WalletViewState()

    data class CurrentUserState(val user: WalletHouseholdMember) : WalletViewState()

    data class FamilyListState(val members: List<WalletItem>) : WalletViewState()
}
