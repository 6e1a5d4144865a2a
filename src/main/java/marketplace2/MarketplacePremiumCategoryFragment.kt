/*
 * Shows premium sticker packs in a grid and sends each tap either to an "already owned" dialog or
 * to a details sheet. On view creation the fragment builds the adapter, sets up the grid, and
 * observes StickersPremiumViewModel.loadState to switch the progress and empty views. It also
 * listens to StickerPackDetailsViewModel, and an AddedState there triggers a refetch. The first
 * fetchStickers call comes last, after both observers are attached, so its Loading and result
 * states reach the screen.
 */
package marketplace2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import app.dialogs.CornerTransform
import app.dialogs.showThumbnailDialog
import app.purchase.state.PurchaseState2
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.marketplace.model.MarketplaceItemState
import com.telvero.android.marketplace.databinding.FragmentMarketplaceCategoryBinding
import com.telvero.android.marketplace.model.MarketplaceArgs
import marketplace.ui.MarketplaceAdapter
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import sticker.details.StickerPackDetailsFragment
import sticker.details.StickerPackDetailsViewModel

class MarketplacePremiumCategoryFragment :
    BaseFragment<FragmentMarketplaceCategoryBinding, StickersPremiumViewModel>(false) {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMarketplaceCategoryBinding = FragmentMarketplaceCategoryBinding::inflate

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Koin takes this from the activity's scope, so every fragment in that activity asking for it
     * gets the same instance; here only its itemRequestState is read.
     */
    private val stickerPackDetailsViewModel by activityViewModel<StickerPackDetailsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = MarketplaceAdapter {
            when (it) {
                is MarketplaceArgs.MarketplaceStickerArgs -> {
                    // Packs in the ADDED or PURCHASED state only get an informational dialog
                    // showing their thumbnail, and every other item state opens the details sheet.
                    when (it.itemState) {
                        MarketplaceItemState.ADDED, MarketplaceItemState.PURCHASED -> showThumbnailDialog(
                            R.drawable.ic_exclamation_mark,
                            R.drawable.bg_white_rounded_border_green,
                            getString(R.string.marketplace_pack_already_own_title),
                            getString(R.string.marketplace_pack_already_own_subtitle),
                            R.string.marketplace_pack_already_own_btn_ok,
                            it.thumbnailUrl,
                            checkIconBackgroundResId = R.drawable.shape_oval_green_1c,
                            thumbnailTransformation = CornerTransform.RoundedCorners(12f),
                        )

                        else -> {
                            // The tapped args object goes whole into the sheet's arguments under
                            // this key; bundleOf throws IllegalArgumentException if the value is
                            // neither Parcelable nor Serializable.
                            val bundle = bundleOf("stickerPackArgsExtra" to it)
                            // Shown through childFragmentManager, so the sheet is managed by this
                            // fragment rather than by the activity.
                            StickerPackDetailsFragment().apply {
                                arguments = bundle
                            }.show(
                                childFragmentManager,
                                StickerPackDetailsFragment::class.java.simpleName
                            )
                        }
                    }
                }

                else -> return@MarketplaceAdapter
            }
        }

        // The span count comes from an integer resource, so resource qualifiers can give a
        // different column count per configuration.
        resources.getInteger(R.integer.marketplace_span_count).let {
            binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), it)
            binding.recyclerView.adapter = adapter
        }

        viewModel.loadState.observeInFragment(this) {
            // Loading only turns on the progress indicator and leaves the empty view as the
            // previous Success or Error left it.
            when (it) {
                is LoadableState.Loading -> {
                    binding.progress.visibility = VISIBLE
                }

                is LoadableState.Success -> {
                    binding.progress.visibility = GONE
                    binding.emptyView.visibility = GONE
                    adapter.submitList(it.data)
                }

                is LoadableState.Error -> {
                    binding.progress.visibility = GONE

                    binding.emptyView.visibility = VISIBLE
                    // The error object carries a string resource id, which is resolved here into
                    // the empty view's message.
                    binding.emptyView.setMessage(getString(it.errorMessage.titleResId))
                }
            }
        }

        stickerPackDetailsViewModel.itemRequestState.observeInFragment(this) {
            // Only an AddedState reloads the list, so a newly added pack is refetched with its new
            // state; all other purchase states are ignored.
            when (it) {
                is PurchaseState2.AddedState -> {
                    viewModel.fetchStickers()
                }
                else -> {}
            }
        }
        viewModel.fetchStickers()
    }
    override fun inflateBinding(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentMarketplaceCategoryBinding =
        bindingInflater

}
