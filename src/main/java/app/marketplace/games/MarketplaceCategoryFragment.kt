/*
 * Shows the original games in a grid and reacts to taps on them. A tap either shows an "already
 * own" dialog or opens a GameDetailsFragment dialog, depending on the item state. The fragment
 * observes originalGamesState to toggle the progress and empty views and to submit the list. It
 * also observes the activity-scoped GameDetailsViewModel and refetches when an Added event
 * arrives, then triggers the first fetch after both observers are attached.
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

class MarketplaceCategoryFragment :
	BaseFragment<FragmentMarketplaceCategoryBinding, GamesListViewModel>(true) {

	override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMarketplaceCategoryBinding = FragmentMarketplaceCategoryBinding::inflate

	companion object

	/**
	 * Resolved from the host activity, so this fragment sees the same instance, and the same
	 * events, as anything else that gets it with activityViewModel.
	 */
	private val newGameDetailsViewModel: GameDetailsViewModel by activityViewModel()


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

		// Only MarketplaceGameArgs are handled; clicks that deliver any other args do nothing.
		val adapter = MarketplaceAdapter { item ->
			if (item is MarketplaceArgs.MarketplaceGameArgs) {

				when (item.itemState) {
					// A game that is already purchased or added gets an informational dialog
					// instead of the details screen.
					MarketplaceItemState.PURCHASED, MarketplaceItemState.ADDED -> {

						showThumbnailDialog(
							R.drawable.ic_exclamation_mark,
							R.drawable.bg_white_rounded_border_green,
							getString(R.string.marketplace_game_already_own_title),
							getString(R.string.marketplace_game_already_own_subtitle),
							R.string.marketplace_pack_already_own_btn_ok,
							item.squareThumbnailURL,
							R.drawable.shape_oval_green_1c,
							CornerTransform.RoundedCorners(12f)
						)
					}

					else -> {
						lateinit var fragment: GameDetailsFragment
						var dialogTag = GameDetailsFragment::class.java.simpleName

						val currentFragment = childFragmentManager

						fragment = GameDetailsFragment()

						// The details fragment reads the args under the key "gameArgsExtra".
						// bundleOf throws IllegalArgumentException if the value is neither
						// Parcelable nor Serializable.
						val gameBundle = bundleOf("gameArgsExtra" to item)

						fragment.arguments = gameBundle
						// It is attached to childFragmentManager, so the dialog is bound to this
						// fragment's lifecycle; the tag is the class's simple name.
						fragment.show(currentFragment, dialogTag)
					}
				}
			}
		}
		// Set span count based on configuration
		val spanCount = resources.getInteger(R.integer.marketplace_span_count)

		binding.recyclerView.apply {
			layoutManager = GridLayoutManager(requireContext(), spanCount)
			this.adapter = adapter

		}

		// Loading only shows progress. Success hides the empty view and replaces the list. Error
		// shows the empty view with a message but keeps any list submitted earlier.
		observeInFragment(viewModel.originalGamesState, this) { state ->
			when (state) {
				is LoadableState.Loading -> {
					binding.progress.visibility = View.VISIBLE

				}

				is LoadableState.Success -> {
					binding.progress.visibility = View.GONE
					binding.emptyView.visibility = View.GONE
					adapter.submitList(state.data)
				}

				is LoadableState.Error -> {
					binding.progress.visibility = View.GONE
					binding.emptyView.apply {
						visibility = View.VISIBLE
						setMessage(getString(state.errorMessage.titleResId))
					}
				}
			}
		}
		// Refetching after Added updates each item's itemState, so a game just added now routes to
		// the "already own" dialog.
		observeInFragment(newGameDetailsViewModel.viewState, this) {
			when (it) {
				is MarketplaceEvent.Added -> viewModel.fetchOriginalGames()
				else -> {}
			}
		}

		// This runs after the observers are registered and again on every view creation, so each
		// new view reloads the list.
		viewModel.fetchOriginalGames()


	}

}
