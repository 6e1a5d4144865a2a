/*
 * Draws a loadable subscription state onto the status fragment's views, and is used as a plain
 * function from state to Unit. Loading shows only the loader. Success shows the content and fills
 * in the status label, household count, price, end date and action link. Error hides both groups
 * and shows an exclamation dialog built from the error's title and body resources.
 */
package app.subscription

import android.view.View
import app.dialogs.showExclamationDialogDefault
import com.telvero.android.R
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.wallet.model.SubscriptionDuration
import com.telvero.android.domain.wallet.model.SubscriptionStatus
import com.telvero.android.domain.wallet.model.UserSubscriptionInfo
import com.telvero.android.wallet.subscription.status.SubscriptionStatusFragment

class SubscriptionStateRenderer(
    private val fragment: SubscriptionStatusFragment,
) : (LoadableState<UserSubscriptionInfo>) -> Unit {
    override fun invoke(state: LoadableState<UserSubscriptionInfo>) {
        // The binding is read from the fragment on each call rather than kept in the renderer.
        val binding = fragment.binding
        // Content appears only on Success and the loader only on Loading, so an Error state hides
        // both.
        val isSuccess = state is LoadableState.Success
        // Content group visibility
        binding.content.visibility = if (isSuccess) View.VISIBLE else View.GONE

        // Loader visibility
        binding.loader.visibility = if (state is LoadableState.Loading) View.VISIBLE else View.GONE

        when (state) {
            is LoadableState.Success -> {
                val data = state.data

                // Button click listeners
                binding.button.setOnClickListener(StatusClickListener(fragment, 0))

                // Subscription status text and color
                when (data.subscriptionStatus) {
                    // DEFAULT hides the status label. Any other status not listed here leaves the
                    // label as an earlier render left it.
                    SubscriptionStatus.DEFAULT -> binding.txtSubscriptionStatus.visibility = View.GONE
                    SubscriptionStatus.ACTIVE -> fragment.applyStatus(
                        R.string.subscription_status_active,
                        R.color.green, showCheckIcon = true
                    )
                    SubscriptionStatus.CANCELLED -> fragment.applyStatus(
                        R.string.subscription_status_cancelled,
                        R.color.orange, showCheckIcon = false
                    )
                    SubscriptionStatus.EXPIRED -> fragment.applyStatus(
                        R.string.subscription_status_expired,
                        R.color.red, showCheckIcon = false
                    )
                    else -> {}
                }

                // Household count
                binding.householdCountText.text = fragment.resources.getQuantityString(
                    R.plurals.subscription_household_membership_count,
                    data.householdCount,
                    data.householdCount
                )

                // Price text
                binding.priceText.text = when (data.duration) {
                    // Only YEAR uses the per-year template. Every other duration, including
                    // unknown ones, falls back to the per-month template, and the formatted price
                    // fills its placeholder.
                    SubscriptionDuration.YEAR -> fragment.getString(R.string.subscription_price_slash_yr)
                        .format(data.getFormattedPrice())
                    else -> fragment.getString(R.string.subscription_price_slash_mo).format(data.getFormattedPrice())
                }

                // End date/status/renew message
                binding.endDateText.text = when (data.subscriptionStatus) {
                    // Each status picks a message whose placeholder receives endDate.
                    SubscriptionStatus.ACTIVE -> fragment.getString(R.string.subscription_status_will_renew_on_s)
                    SubscriptionStatus.CANCELLED -> fragment.getString(R.string.subscription_status_will_expire_on_s)
                    // For DEFAULT and any unlisted status, the bare "%s" template shows endDate on
                    // its own with no message.
                    SubscriptionStatus.EXPIRED -> fragment.getString(R.string.subscription_status_expired_on_s)
                    else -> "%s"
                }.format(data.endDate)

                // Subscription action
                when {
                    // Cancel is offered only when the user is the original subscriber and the
                    // status is active. An active non-original subscriber falls through to the
                    // last branch, which hides the action.
                    data.isOriginalSubscriber && data.subscriptionStatus == SubscriptionStatus.ACTIVE -> {
                        binding.txtSubscriptionAction.apply {
                            setText(R.string.subscription_action_cancel_membership)
                            visibility = View.VISIBLE
                            // Cancelling goes through the fragment's goToCancel rather than a
                            // StatusClickListener.
                            setOnClickListener { fragment.goToCancel() }
                        }
                    }
                    // Expired or cancelled statuses offer renewal whether or not the user is the
                    // original subscriber.
                    data.subscriptionStatus == SubscriptionStatus.EXPIRED ||
                            data.subscriptionStatus == SubscriptionStatus.CANCELLED -> {
                        binding.txtSubscriptionAction.apply {
                            setText(R.string.subscription_action_renew_membership)
                            visibility = View.VISIBLE
                            // Renewal passes 1 to StatusClickListener, while the main button
                            // passes 0.
                            setOnClickListener(StatusClickListener(fragment, 1))
                        }
                    }
                    else -> binding.txtSubscriptionAction.visibility = View.GONE
                }

                // Visibility for content views
                val views = arrayOf<View>(binding.content)
                views.forEach { it.visibility = View.VISIBLE }
            }
            is LoadableState.Error -> {
                // Called for every Error state passed to the renderer, not only the first one.
                showExclamationDialogDefault(
                    fragment,
                    state.errorMessage.titleResId,
                    state.errorMessage.bodyResId,
                )
            }
            else -> { /* Loading state */ }
        }
    }
}
