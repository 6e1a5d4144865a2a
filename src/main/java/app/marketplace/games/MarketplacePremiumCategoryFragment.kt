/*
 * Shows premium games in a grid and sends each tap either to a details sheet or to an "already
 * owned" dialog, depending on the game's item state. onViewCreated builds the adapter and its
 * click handler, then attaches it to a grid RecyclerView. It watches premiumGamesState to switch
 * between the progress bar, the error view and the list. It also watches the activity-scoped
 * GameDetailsViewModel and refetches on an Added event. Both observers are registered before the
 * first fetchPremiumGames call.
 */
package app.marketplace.games

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import app.dialogs.CornerTransform
import app.dialogs.showThumbnailDialog
import app.marketplace.details.GameDetailsFragment
import app.marketplace.details.GameDetailsViewModel
import app.marketplace.state.MarketplaceEvent
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.marketplace.model.MarketplaceItemState
import com.telvero.android.marketplace.databinding.FragmentMarketplaceCategoryBinding
import com.telvero.android.marketplace.model.MarketplaceArgs
import marketplace.ui.MarketplaceAdapter
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class MarketplacePremiumCategoryFragment :
    BaseFragment<FragmentMarketplaceCategoryBinding, GamesListViewModel>(true) {

    companion object {
        const val INITIAL_INDEX = 0
    }

    private var cachedItems = mutableMapOf<Any, Any>()

    override fun onDestroyView() {
        super.onDestroyView()
        cachedItems.clear()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMarketplaceCategoryBinding
        get() = FragmentMarketplaceCategoryBinding::inflate
    /**
     * Taken from the activity's ViewModel store, so it lives beyond this fragment's view and is
     * the same instance any other fragment of that activity gets this way.
     */
    val gameDetailsViewModel by activityViewModel<GameDetailsViewModel>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only MarketplaceGameArgs taps are handled; any other MarketplaceArgs item is ignored.
        val adapter = MarketplaceAdapter { data ->
            if (data is MarketplaceArgs.MarketplaceGameArgs) {
                // ADDED or PURCHASED means the user already has the game and gets the dialog; any
                // other state, for example one not yet bought, opens the details sheet.
                if (data.itemState != MarketplaceItemState.ADDED && data.itemState != MarketplaceItemState.PURCHASED) {
                    GameDetailsFragment().apply {
                        // The args are stored under the key "gameArgsExtra", so whatever reads
                        // this bundle must use that exact key.
                        arguments = bundleOf(
                            "gameArgsExtra" to data
                        )
                    }.show(childFragmentManager, GameDetailsFragment::class.java.simpleName)
                } else {
                    showThumbnailDialog(
                        R.drawable.ic_exclamation_mark,
                        R.drawable.bg_white_rounded_border_green,
                        getString(R.string.marketplace_game_already_own_title),
                        getString(R.string.marketplace_game_already_own_subtitle),
                        R.string.marketplace_pack_already_own_btn_ok,
                        data.squareThumbnailURL,
                        R.drawable.shape_oval_green_1c,
                        CornerTransform.RoundedCorners(12f)
                    )
                }
            }
        }
        // The span count comes from a resource, so it can change with configuration qualifiers; a
        // value of 3 gives three cards per row.
        val columns = resources.getInteger(R.integer.marketplace_span_count)

        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), columns)
            this.adapter = adapter
        }
        observeInFragment(viewModel.premiumGamesState, this) {
            when (it) {
                is LoadableState.Loading -> binding.progress.visibility = View.VISIBLE
                is LoadableState.Error -> {
                    binding.progress.visibility = View.GONE
                    binding.emptyView.visibility = View.VISIBLE
                    // The list is not cleared here, so the adapter keeps the last list it received
                    // while the error message shows.
                    binding.emptyView.setMessage(getString(it.errorMessage.titleResId))

                }
                is LoadableState.Success -> {
                    binding.progress.visibility = View.GONE
                    binding.emptyView.visibility = View.GONE
                    adapter.submitList(it.data)
                }
            }
        }
        // An Added event reloads the premium list so item states reflect the change; every other
        // event is ignored.
        observeInFragment(gameDetailsViewModel.viewState, this) {
            when (it) {
                is MarketplaceEvent.Added -> viewModel.fetchPremiumGames()

                else -> {

                }
            }
        }
        viewModel.fetchPremiumGames()
    }
}
