/*
 * Models four exclusive states: idle, empty, one current household member, or a list of ListItem
 * rows. The two data-carrying states override toString with shorter labels.
 */
package app.household2

import com.telvero.android.domain.wallet.model.WalletHouseholdMember

sealed class FamilyState
{
    object IdleState : FamilyState()

    object EmptyState : FamilyState()

    data class CurrentUserState(val data: WalletHouseholdMember) : FamilyState()
    {
        override fun toString() : String
        {
            return "CurrentUser(data=$data)"
        }
    }

    data class FamilyListState(val data: List<ListItem>) : FamilyState()
    {
        override fun toString() : String
        {
            return "Family(data=$data)"
        }
    }
}
