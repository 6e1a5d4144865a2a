/*
 * Data for the cancellation screen, household avatars and benefits, with value equality over both
 * lists.
 */
package subscription.cancellation

import benefits.Benefit

import wallet.subscription.avatars.SubscriptionHouseholdAvatarItem

class SubscriptionCancellationUiState(
    val householdMembers: List<SubscriptionHouseholdAvatarItem>,
    val benefits: List<Benefit>,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionCancellationUiState) return false
        // Lists compare element by element, so two states built from equal lists are equal even
        // when the list instances differ.
        if (householdMembers != other.householdMembers) return false
        if (benefits != other.benefits) return false
        return true
    }

    override fun hashCode(): Int {
        var result = householdMembers.hashCode()
        result = 31 * result + benefits.hashCode()
        return result
    }

    override fun toString(): String {
        return "SubscriptionCancellationUiState(householdMembers=$householdMembers, benefits=$benefits)"
    }
}
