/*
 * Merges the plan and household results into one subscription screen state. When both succeed it
 * also stores the monthly and yearly SKUs on the view model as a side effect.
 */
package subscription

import wallet.subscription.avatars.SubscriptionHouseholdAvatarItem
import benefits.Benefit
import app.ui.helpers.SubscriptionProductItem
import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.SubscriptionDuration
import app.util2.AppUtils

internal class CombineSubscriptionsFunction(private val viewModel: SubscriptionViewModel) : suspend (Resource<List<SubscriptionProductItem>>, Resource<List<SubscriptionHouseholdAvatarItem>>) -> SubscriptionState {
    override suspend fun invoke(
        subscriptionPlans: Resource<List<SubscriptionProductItem>>,
        householdMembers: Resource<List<SubscriptionHouseholdAvatarItem>>
    ): SubscriptionState = if (subscriptionPlans is Resource.Success && householdMembers is Resource.Success) {
        // find returns the first plan of each duration, or null when none matches, so either SKU
        // and either plan in the Adult state may be null.
        val monthly = subscriptionPlans.value.find { it.duration == SubscriptionDuration.MONTH }
        val yearly = subscriptionPlans.value.find { it.duration == SubscriptionDuration.YEAR }
        viewModel.apply {
            monthlySku = monthly?.sku
            yearlySku = yearly?.sku
        }
        // The disclaimer falls back to an empty string when the settings store has no value for
        // that key.
        SubscriptionState.Adult(householdMembers.value, Benefit.values().toList(), monthly, yearly, viewModel.settingsHolder.value.readString("subscriptionDisclaimer").orEmpty())
    } else if (subscriptionPlans !is Resource.Success) {
            SubscriptionState.Error(AppUtils.getErrorMessage(subscriptionPlans))
        } else {
            SubscriptionState.Error(AppUtils.getErrorMessage(householdMembers))
        }
}
