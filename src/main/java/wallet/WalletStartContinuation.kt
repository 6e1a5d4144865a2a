/*
 * Loads household members on the IO dispatcher and publishes wallet states: IdleState if no member
 * is the current user, otherwise CurrentUserState and then a FamilyListState of Buy and Send
 * items, plus a header and the other members when there are any.
 */
package wallet

import androidx.lifecycle.viewModelScope
import app.wallet.BuildWalletHouseholdContinuation
import app.household2.FamilyState
import app.household2.ListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun WalletViewModel.loadWallet() {
        viewModelScope.launch {
            // Execution returns to viewModelScope's main dispatcher after this block, which is
            // where walletState.value may be set.
            val members = withContext(Dispatchers.IO) {
                BuildWalletHouseholdContinuation(memberRepository)()
            }
            val current = members.firstOrNull { it.isCurrentUser }
            if (current == null) {
                walletState.value = FamilyState.IdleState
                return@launch
            }

            walletState.value = FamilyState.CurrentUserState(current)

            val items = mutableListOf<ListItem>(
                ListItem.BuyItem(),
                ListItem.SendItem(),
            )
            // E.g. members [A (current), B, C] give Buy, Send, Header, B, C; A alone gives Buy,
            // Send, with no header and no banner fetch.
            val others = members.filter { !it.isCurrentUser }.map { m ->
                ListItem.MemberItem(
                    id_ = m.id,
                    name = m.name,
                    avatarUrl = m.avatarUrl,
                    walletBalance = m.walletBalance
                )
            }
            if (others.isEmpty()) {
                walletState.value = FamilyState.FamilyListState(items)
                return@launch
            }
            items.add(ListItem.HeaderItem())
            items.addAll(others)
            walletState.value = FamilyState.FamilyListState(items)

            getMarketplaceBannerStatus()
        }
    }
