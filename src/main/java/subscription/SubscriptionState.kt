/*
 * Defines the closed set of screen states the renderer handles. Loading shows the loader, Idle
 * opens the confirmation dialog and Error carries a message, while Kid and Adult carry the data
 * for their pages.
 */
package subscription

import wallet.subscription.avatars.SubscriptionHouseholdAvatarItem
import benefits.Benefit
import app.ui.helpers.SubscriptionProductItem
import app.ui.model.ErrorMessage

sealed class SubscriptionState {
    object Loading : SubscriptionState()
    object Idle : SubscriptionState()

    data class Error(val errorMessage: ErrorMessage) : SubscriptionState()
    data class Kid(val householdMembers: List<SubscriptionHouseholdAvatarItem>, val benefits: List<Benefit>) : SubscriptionState()
    data class Adult(val householdMembers: List<SubscriptionHouseholdAvatarItem>, val benefits: List<Benefit>, val monthlySubscriptionPlan: SubscriptionProductItem?, val yearlySubscriptionPlan: SubscriptionProductItem?, val disclaimerText: String) : SubscriptionState()
}
