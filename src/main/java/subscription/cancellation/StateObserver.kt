/*
 * Renders the cancellation screen from a loadable state, toggling loader and content, filling the
 * avatar and benefit lists on success and showing a dialog on error.
 */
package subscription.cancellation

import androidx.core.view.isVisible

import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.wallet.subscription.cancellation.SubscriptionCancellationFragment

import app.dialogs.showExclamationDialogDefault

import benefits.BenefitsAdapter

class StateObserver(
    private val fragment: SubscriptionCancellationFragment,
) : (LoadableState<SubscriptionCancellationUiState>) -> Unit {

    override fun invoke(state: LoadableState<SubscriptionCancellationUiState>) {
        with(fragment) {
            // Loader and content are mutually exclusive: only Loading shows the loader, and every
            // other state shows the content.
            binding.loader.isVisible = state is LoadableState.Loading
            binding.content.isVisible = state !is LoadableState.Loading
            when (state) {
                is LoadableState.Success -> {
                    // The cancellation view is logged on each Success value delivered, and a fresh
                    // benefits adapter replaces the previous one each time.
                    viewModel.logManageSubscriptionCancellationOpen(args.subscriptionDuration)
                    adapter.submitList(state.data.householdMembers)
                    binding.recyclerView.adapter = BenefitsAdapter(state.data.benefits)
                }
                is LoadableState.Error -> showExclamationDialogDefault(
                    state.errorMessage.titleResId,
                    state.errorMessage.bodyResId
                )
                else -> Unit
            }
        }
    }
}
