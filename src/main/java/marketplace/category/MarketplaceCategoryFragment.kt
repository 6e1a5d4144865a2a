/*
 * Shows a grid of premium face filters from GarraNoMarketViewModel and reacts to taps on them.
 * onViewCreated puts a MarketplaceAdapter into the RecyclerView, then observes premiumGarraNo to
 * switch between the progress indicator, the list and the empty view, and only then starts the
 * fetch. Tapping a face filter the user already owns opens an informational dialog. Tapping any
 * other face filter opens GarraNoDetailsFragment as a child dialog, and its PurchaseEvent callback
 * fetches the list again when an item is added.
 */
package marketplace.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.telvero.android.marketplace.databinding.FragmentMarketplaceCategoryBinding
import app.dialogs.CornerTransform
import app.dialogs.showThumbnailDialog
import app.marketplace.garrano.GarraNoDetailsFragment
import app.ui.event.PurchaseEvent
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.marketplace.model.MarketplaceItemState
import com.telvero.android.marketplace.model.MarketplaceArgs
import marketplace.ui.MarketplaceAdapter

class MarketplaceCategoryFragment :
    BaseFragment<FragmentMarketplaceCategoryBinding, GarraNoMarketViewModel>(
        true
    ) {
    private val viewCache: MutableMap<Int, View?> = LinkedHashMap()

    /**
     * Tells BaseFragment how to inflate this screen's view binding.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMarketplaceCategoryBinding = FragmentMarketplaceCategoryBinding::inflate

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    companion object {
        const val placeholderValue = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val marketplaceAdapter = MarketplaceAdapter { itemArgs ->
            when (itemArgs) {
                is MarketplaceArgs.MarketplaceFaceFilterArgs -> {
                    // Only PURCHASED and ADDED items get the already-own dialog, so their details
                    // dialog can't be opened from here; items in any other state go to the details
                    // dialog.
                    if (itemArgs.itemState == MarketplaceItemState.PURCHASED || itemArgs.itemState == MarketplaceItemState.ADDED) {
                        showThumbnailDialog(
                            iconResId = R.drawable.ic_exclamation_mark,
                            iconBackgroundResId = R.drawable.bg_white_rounded_border_green,
                            title = getString(R.string.marketplace_face_filters_already_own_title),
                            subtitle = getString(R.string.marketplace_face_filter_already_own_subtitle),
                            buttonTextResId = R.string.marketplace_face_filter_already_own_btn_ok,
                            thumbnailUrl = itemArgs.thumbnailUrl,
                            checkIconBackgroundResId = R.drawable.shape_oval_green_1c,
                            thumbnailTransformation = CornerTransform.RoundedCorners(12f)
                        )
                    } else {
                        // open the details dialog for the selected face filter
                        val fragmentManager = childFragmentManager
                        // Passing this listener lets an add made in the details dialog refresh the
                        // grid through onFaceFilterActionChanged.
                        val actionListener = ::onFaceFilterActionChanged
                        val extras = bundleOf("garraNoArgsExtras" to itemArgs)
                        val detailsFragment = GarraNoDetailsFragment()
                        detailsFragment.arguments = extras
                        detailsFragment.onActionListener = actionListener
                        // childFragmentManager ties the dialog to this fragment, and the class's
                        // simple name serves as the transaction tag.
                        detailsFragment.show(fragmentManager, GarraNoDetailsFragment::class.java.simpleName)
                    }
                }

                else -> {
                    // other item kinds have no action here
                }
            }
        }

        // The column count comes from a resource, so it can differ by configuration.
        val spanCount = resources.getInteger(R.integer.marketplace_span_count)
        val categoryBinding = binding
        categoryBinding.recyclerView.apply {
            layoutManager = GridLayoutManager(this@MarketplaceCategoryFragment.requireContext(), spanCount)
            adapter = marketplaceAdapter
        }

        viewModel.premiumGarraNo.observeInFragment(this) { loadableState ->
            when (loadableState) {
                is LoadableState.Loading -> {
                    // Loading only shows the spinner; emptyView keeps the visibility the previous
                    // state gave it.
                    categoryBinding.progress.isVisible = true
                }

                is LoadableState.Success -> {
                    categoryBinding.progress.isVisible = false
                    categoryBinding.emptyView.isVisible = false
                    marketplaceAdapter.submitList(loadableState.data)
                }

                is LoadableState.Error -> {
                    categoryBinding.progress.isVisible = false
                    categoryBinding.emptyView.isVisible = true
                    // The error's titleResId is resolved to a string and shown as the empty view's
                    // message.
                    categoryBinding.emptyView.setMessage(getString(loadableState.errorMessage.titleResId))
                }
            }
        }

        // This runs on every view creation, after the observer is registered, so returning to this
        // screen reloads the items and the result is rendered by the observer above.
        viewModel.fetchPremiumGarraNo()
    }

    private fun onFaceFilterActionChanged(action: PurchaseEvent) {
        // Only OnAdded triggers a reload; every other PurchaseEvent is ignored here.
        if (action is PurchaseEvent.OnAdded) {
            viewModel.fetchPremiumGarraNo()
        }
    }
}
