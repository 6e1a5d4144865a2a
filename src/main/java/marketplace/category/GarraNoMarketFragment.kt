/*
 * Shows the original face filters in a grid and routes taps by ownership state. The adapter's
 * click callback decides between a dialog and a details sheet. An observer on originalGarraNo
 * switches between progress, list and empty view. The first fetch starts only after that observer
 * is in place. Adding a filter from the details sheet triggers a refetch, so the grid shows the
 * new state.
 */
package marketplace.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import app.binding3.MarketplaceCategoryBinding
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

class GarraNoMarketFragment : BaseFragment<MarketplaceCategoryBinding, GarraNoMarketViewModel>(true){

    override fun inflateBinding(): (LayoutInflater, ViewGroup?, Boolean) -> MarketplaceCategoryBinding =
        BindingInflater

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Only face filter args are handled; any other MarketplaceArgs kind is ignored.
        val adapter = MarketplaceAdapter{
            when(it){
                is MarketplaceArgs.MarketplaceFaceFilterArgs -> {
                    when(it.itemState){
                        // PURCHASED and ADDED both count as already owned, so tapping either shows
                        // an information dialog instead of the details sheet.
                        MarketplaceItemState.PURCHASED, MarketplaceItemState.ADDED -> {
                            showThumbnailDialog(
                                iconResId = R.drawable.ic_exclamation_mark,
                                iconBackgroundResId = R.drawable.bg_white_rounded_border_green,
                                checkIconBackgroundResId = R.drawable.shape_oval_green_1c,
                                thumbnailTransformation = CornerTransform.RoundedCorners(12f),
                                thumbnailUrl = it.thumbnailUrl,
                                title = getString(R.string.marketplace_face_filters_already_own_title),
                                subtitle = getString(R.string.marketplace_face_filter_already_own_subtitle),
                                buttonTextResId = R.string.marketplace_face_filter_already_own_btn_ok,
                            )
                        }

                        else ->{
                            val fragment = GarraNoDetailsFragment().apply {
                                // The whole args object is stored under this key, so it must be a
                                // type bundleOf accepts, such as Parcelable or Serializable, or
                                // bundleOf throws when the item is tapped.
                                arguments = bundleOf("garraNoArgsExtras" to it)
                                // Only OnAdded matters here: it refetches originalGarraNo so the
                                // added item's new state reaches the grid. Every other purchase
                                // event is ignored.
                                onActionListener = { event ->
                                    when(event){
                                        is PurchaseEvent.OnAdded -> {
                                            this@GarraNoMarketFragment.viewModel.fetchOriginalGarraNo()
                                        }
                                        else -> {}
                                    }
                                }
                            }
                            // The sheet is a child of this fragment and is tagged with its class's
                            // simple name.
                            fragment.show(childFragmentManager, GarraNoDetailsFragment::class.java.simpleName)
                        }
                    }
                }
                else -> {}
            }
        }

        // The column count comes from a resource, so it can differ per resource qualifier without
        // code changes.
        val gridSpan = resources.getInteger(R.integer.marketplace_span_count)
        binding.run {
            recyclerView.run {
                layoutManager = GridLayoutManager(requireContext(), gridSpan)
                this.adapter = adapter
            }

            viewModel.originalGarraNo.observeInFragment(
                fragment = this@GarraNoMarketFragment
            ){
                // Loading only shows progress. The list and the empty view keep their current
                // state until Success or Error arrives.
                when(it){
                    is LoadableState.Loading -> {
                        progress.visibility = View.VISIBLE
                    }
                    is LoadableState.Success -> {
                        progress.visibility = View.GONE
                        emptyView.visibility = View.GONE
                        // Success hides both indicators and hands the list to submitList, which
                        // replaces the grid contents.
                        adapter.submitList(it.data)
                    }
                    is LoadableState.Error -> {
                        progress.visibility = View.GONE
                        emptyView.visibility = View.VISIBLE
                        // Error shows the empty view with the title text of the error message. It
                        // does not clear the list already in the adapter.
                        emptyView.setMessage(getString(it.errorMessage.titleResId))
                    }
                }
            }
        }

        // This runs on every onViewCreated, so recreating the view fetches the list again.
        viewModel.fetchOriginalGarraNo()
    }

    /**
     * A stateless function object that gives BaseFragment the inflate call for this screen's
     * binding.
     */
    private object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> MarketplaceCategoryBinding{
        override fun invoke(
            inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean
        ): MarketplaceCategoryBinding =
            MarketplaceCategoryBinding.inflate(inflater, parent, attachToParent)
    }

}
