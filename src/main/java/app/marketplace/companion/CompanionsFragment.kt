/*
 * Shows a grid of marketplace companions and keeps it current. CompanionsPremiumViewModel loads
 * the list into a LoadableState LiveData, and this fragment observes it to toggle the progress and
 * empty views and to hand items to MarketplaceAdapter. Tapping a followed companion opens an
 * unfollow confirmation whose action goes to the activity-scoped CompanionDetailsViewModel;
 * tapping any other companion opens CompanionDetailsFragment. The list is refetched when the view
 * is created, when the follow broadcast arrives while the fragment is resumed, and when the
 * details view model reports Done or Added.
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
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.companion2.CompanionDetailsFragment
import app.companion2.CompanionDetailsViewModel
import app.dialogs.showIconDialog
import app.game.follow.FollowState
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.marketplace.databinding.FragmentMarketplaceCategoryBinding
import com.telvero.android.marketplace.model.MarketplaceArgs
import marketplace.ui.MarketplaceAdapter
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CompanionsFragment : BaseFragment<FragmentMarketplaceCategoryBinding, CompanionsPremiumViewModel>(false) {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMarketplaceCategoryBinding =
        FragmentMarketplaceCategoryBinding::inflate

    /**
     * Scoped to the activity rather than this fragment, so its state survives this fragment's view
     * and can be shared with other fragments of the same activity.
     */
    private val companionDetailsViewModel by activityViewModel<CompanionDetailsViewModel>()

    // Reloads the list when a companion gets followed elsewhere
    private val followReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.fetchCompanions()
        }
    }

    override fun onPause() {
        // Pairs with the registration in onResume, so broadcasts only trigger refetches while the
        // fragment is resumed; unregistering a receiver that was never registered would throw.
        requireActivity().unregisterReceiver(followReceiver)
        super.onPause()
    }

    override fun onResume() {
        // Listens only for this exact action string; a sender must use the same string for the
        // refetch to happen.
        requireActivity().registerReceiver(followReceiver, IntentFilter("new-companion-followed-broadcast"))
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = MarketplaceAdapter { marketplaceArgs ->
            when (marketplaceArgs) {
                is MarketplaceArgs.MarketplaceCompanionArgs -> {
                    // A followed companion asks for confirmation first; only the dialog's action
                    // calls checkRequestTimestamps with the companion's id and name.
                    if (marketplaceArgs.isFollowed) {
                        showIconDialog(
                            R.drawable.ic_exclamation_mark,
                            title = getString(R.string.title_unfollow_companion, marketplaceArgs.name),
                            body = getString(R.string.subtitle_unfollow_companion),
                            actionStringRes = R.string.button_unfollow,
                            iconUrl = marketplaceArgs.thumbnailUrl,
                            iconBgRes = R.drawable.bg_oval_red,
                            2,
                            onAction = {
                                companionDetailsViewModel.checkRequestTimestamps(marketplaceArgs.id, marketplaceArgs.name)
                            },
                            false
                        )
                    } else {
                        // Shown in the child fragment manager, so the details screen is tied to
                        // this fragment's lifecycle.
                        CompanionDetailsFragment.show(childFragmentManager, marketplaceArgs)
                    }
                }
                else -> {}
            }
        }
        // Read from resources so the column count can differ per device configuration.
        val spanCount = resources.getInteger(R.integer.marketplace_span_count)
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), spanCount)
            this.adapter = adapter
        }

        observeInFragment(viewModel.companionsState, this) { companionsState ->
            if (companionsState is LoadableState.Loading) {
                // Loading only shows the spinner; the current list and empty view are left as they
                // were.
                binding.progress.isVisible = true
            } else if (companionsState is LoadableState.Success) {
                binding.progress.isVisible = false
                binding.emptyView.isVisible = false
                adapter.submitList(companionsState.data)
            } else if (companionsState is LoadableState.Error) {
                binding.progress.isVisible = false
                // On error the empty view shows the error's title string, while previously
                // submitted items stay in the adapter.
                binding.emptyView.isVisible = true
                binding.emptyView.setMessage(getString(companionsState.errorMessage.titleResId))
            }
        }

        // Done and Added both trigger a refetch so follow status in the grid matches; every other
        // follow state is ignored.
        observeInFragment(companionDetailsViewModel.state, this) { state ->
            when(state) {
                is FollowState.Done, is FollowState.Added -> {
                    // Refresh the companion list once a follow action completes
                    viewModel.fetchCompanions()
                }
                else -> {}
            }
        }

        viewModel.fetchCompanions()
    }

}
