/*
 * Shows a grid of original sticker packs and, when one is tapped, opens a details sheet or an
 * already-owned notice. onViewCreated wires a click handler into a MarketplaceAdapter, renders the
 * view model's loadState as a spinner, list or empty view, and starts a fetch that turns each
 * Resource into a LoadableState. An activity-scoped StickerPackDetailsViewModel is also observed,
 * so an AddedState from the details flow runs the same fetch again and refreshes item states.
 */
package marketplace2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.dialogs.CornerTransform
import app.dialogs.showThumbnailDialog
import app.marketplace.item.toStickerItem
import app.purchase.state.PurchaseState2
import app.util2.AppUtils
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.marketplace.model.MarketplaceItemState
import com.telvero.android.marketplace.databinding.FragmentMarketplaceCategoryBinding
import com.telvero.android.marketplace.model.MarketplaceArgs
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import marketplace.ui.MarketplaceAdapter
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import sticker.details.StickerPackDetailsFragment
import sticker.details.StickerPackDetailsViewModel

class MarketplaceCategoryFragment :
    BaseFragment<FragmentMarketplaceCategoryBinding, StickersViewModel>(false) {

    private val boundInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMarketplaceCategoryBinding =
        FragmentMarketplaceCategoryBinding::inflate

    override fun inflateBinding() = boundInflater

    /**
     * Scoped to the host activity rather than this fragment, so other fragments of the activity
     * that ask for it the same way share this instance.
     */
    private val stickerDetailsViewModel by activityViewModel<StickerPackDetailsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only sticker args are handled; any other MarketplaceArgs does nothing.
        val onItemClicked: (MarketplaceArgs) -> Unit = {
            if (it is MarketplaceArgs.MarketplaceStickerArgs) {
                when (it.itemState) {
                    // Packs the user already has get an informational dialog with the pack
                    // thumbnail instead of the details sheet.
                    MarketplaceItemState.ADDED, MarketplaceItemState.PURCHASED -> {
                        showThumbnailDialog(
                            R.drawable.ic_exclamation_mark,
                            R.drawable.bg_white_rounded_border_green,
                            getString(R.string.marketplace_pack_already_own_title),
                            getString(R.string.marketplace_pack_already_own_subtitle),
                            R.string.marketplace_pack_already_own_btn_ok,
                            it.thumbnailUrl,
                            R.drawable.shape_oval_green_1c,
                            CornerTransform.RoundedCorners(12f)
                        )
                    }

                    else -> {
                        // The tapped args reach the details fragment in its arguments bundle under
                        // this key.
                        val bundle = bundleOf("stickerPackArgsExtra" to it)
                        val fragmentSticker = StickerPackDetailsFragment()
                        fragmentSticker.arguments = bundle
                        // Shown on childFragmentManager, so the sheet belongs to this fragment,
                        // and tagged with the class simple name.
                        fragmentSticker.show(
                            childFragmentManager,
                            StickerPackDetailsFragment::class.java.simpleName
                        )
                    }
                }
            }
        }

        val adapter = MarketplaceAdapter(onItemClicked)

        // The column count comes from an integer resource, so it can differ by configuration, for
        // example by screen width.
        val spanCount = resources.getInteger(R.integer.marketplace_span_count)
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), spanCount)
            this.adapter = adapter
        }

        // Loading only shows the spinner and leaves the list and empty view as they are. Error
        // shows the empty view with the message's title string but keeps the adapter's current
        // list.
        viewModel.loadState.observeInFragment(this) { state ->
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
                    binding.emptyView.visibility = View.VISIBLE
                    binding.emptyView.setMessage(getString(state.errorMessage.titleResId))
                }
            }
        }

        stickerDetailsViewModel.itemRequestState.observeInFragment(this) { pack ->
            if (pack is PurchaseState2.AddedState) {
                // Launched in viewModelScope, so the reload runs until the view model is cleared,
                // whatever happens to this fragment's view.
                viewModel.viewModelScope.launch {
                    viewModel.loadState.value = LoadableState.Loading
                    // flowOn moves the upstream fetch onto the repository's IO dispatcher, while
                    // collection stays on viewModelScope's main dispatcher.
                    viewModel.stickerApi.getOriginalStickerPacks.fetch()
                        .flowOn(viewModel.repository.ioDispatcher)
                        .collect { resource ->
                            viewModel.loadState.value = if (resource is Resource.Success) {
                                // Each pack's thumbAssets is set on the pack itself before it is
                                // converted to a sticker item.
                                LoadableState.Success(resource.data.stickerPacks.map {
                                    it.thumbAssets =
                                        viewModel.assetResolver.parseAssets(it.thumbnailUrl)
                                    it.toStickerItem()
                                })
                            } else {
                                // Any resource that is not Success, of whatever kind, becomes an
                                // Error state.
                                LoadableState.Error(AppUtils.toErrorMessage(resource))
                            }
                        }
                }
            }
        }

        // Initial load. It runs on every onViewCreated, so a recreated view fetches the packs
        // again.
        viewModel.viewModelScope.launch {
            viewModel.loadState.value = LoadableState.Loading
            viewModel.stickerApi.getOriginalStickerPacks.fetch()
                .flowOn(viewModel.repository.ioDispatcher)
                .collect { resource ->
                    viewModel.loadState.value = if (resource is Resource.Success) {
                        LoadableState.Success(resource.data.stickerPacks.map {
                            it.thumbAssets =
                                viewModel.assetResolver.parseAssets(it.thumbnailUrl)
                            it.toStickerItem()
                        })
                    } else {
                        LoadableState.Error(AppUtils.toErrorMessage(resource))
                    }
                }
        }
    }
}
