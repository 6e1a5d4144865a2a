/*
 * Shows companions in a grid. The fragment asks its view model to refetch on view creation, on a
 * follow broadcast while resumed, and when the activity-shared details view model reports a follow
 * change. It renders each LoadableState as a progress indicator, an error in the empty view, or
 * the adapter list. Tapping a followed companion opens an unfollow dialog that routes to the
 * details view model; tapping an unfollowed one opens the details fragment as a child.
 */
package app.marketplace.companion

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.companion2.CompanionDetailsFragment
import app.companion2.CompanionDetailsViewModel
import app.dialogs.showIconDialog
import app.game.follow.FollowState
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.marketplace.databinding.FragmentMarketplaceCategoryBinding
import com.telvero.android.marketplace.model.MarketplaceArgs
import marketplace.ui.MarketplaceAdapter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

class CompanionsListFragment : base.BaseFragment<FragmentMarketplaceCategoryBinding, app.marketplace.companion.CompanionsOriginalsViewModel>(false) {

    companion object {}

    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentMarketplaceCategoryBinding =
        FragmentMarketplaceCategoryBinding::inflate

    /**
     * The intent's contents are ignored; any matching broadcast just triggers a refetch.
     */
    private val followReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.fetchCompanions()
        }
    }

    // Shared with the hosting activity
    private val companionDetailsViewModel: CompanionDetailsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The instance is taken from the activity's ViewModelStore, so it outlives this fragment's
        // view. requireActivity runs on first access, so the first use must happen while attached,
        // here in onViewCreated or a click.
        @OptIn(KoinInternalApi::class) resolveViewModel(
            CompanionDetailsViewModel::class,
            requireActivity().viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }

    /**
     * Unregistering in onPause pairs with registering in onResume, so broadcasts arrive only while
     * resumed. Unregistering a receiver that was never registered throws IllegalArgumentException,
     * so the two must stay paired.
     */
    override fun onPause() {
        requireActivity().unregisterReceiver(followReceiver)
        super.onPause()
    }

    override fun onResume() {
        requireActivity().registerReceiver(followReceiver, IntentFilter("new-companion-followed-broadcast"))
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val originalsAdapter = MarketplaceAdapter { item ->
            if (item is MarketplaceArgs.MarketplaceCompanionArgs) {
                val follow = item
                // A null isFollowed counts as not followed and falls through to opening details.
                if (follow.isFollowed == true) {
                    val str = getString(R.string.title_unfollow_companion, follow.name)
                    val message = getString(R.string.subtitle_unfollow_companion)
                    val thumbnailUrl = follow.thumbnailUrl
                    val iconResId = R.drawable.bg_oval_red
                    // The trailing lambda calls checkRequestTimestamps with the companion's id and
                    // name. If that drives the details state to Done or Added, the observer below
                    // refetches the list.
                    showIconDialog(R.drawable.ic_exclamation_mark, str, message, R.string.button_unfollow, thumbnailUrl, iconResId, 2, {
                        companionDetailsViewModel.checkRequestTimestamps(follow.id, follow.name)
                    })
                } else {
                    // Using childFragmentManager ties the details screen to this fragment's
                    // lifecycle.
                    CompanionDetailsFragment.Factory.show(childFragmentManager, follow)
                }
            }
        }

        // The span count comes from an integer resource, so it can differ by configuration.
        val spanCount = resources.getInteger(R.integer.marketplace_span_count)
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), spanCount)
        binding.recyclerView.adapter = originalsAdapter

        // Loading only shows the progress indicator, leaving the list and the empty view as they
        // were. Success hides the empty view so an earlier error does not linger.
        observeInFragment(viewModel.companions, this) { state ->
            when (state) {
                is LoadableState.Loading -> {
                    binding.progress.visibility = View.VISIBLE
                }
                is LoadableState.Success -> {
                    binding.progress.visibility = View.GONE
                    binding.emptyView.visibility = View.GONE
                    originalsAdapter.submitList(state.data)
                }
                is LoadableState.Error -> {
                    binding.progress.visibility = View.GONE
                    binding.emptyView.visibility = View.VISIBLE
                    binding.emptyView.setMessage(getString(state.errorMessage.titleResId))
                }
            }
        }

        // Only Done and Added trigger a refetch; every other follow state is ignored.
        observeInFragment(companionDetailsViewModel.state, this) { state ->
            if (state is FollowState.Done || state is FollowState.Added) {
                viewModel.fetchCompanions()
            }
        }

        // This runs on each view creation, including when the fragment returns from the back
        // stack.
        viewModel.fetchCompanions()
    }
}
