/*
 * Shows a grid of marketplace wallpapers and reacts to taps on them. onViewCreated builds the
 * adapter, attaches it to a grid, and subscribes to the view model's loadable state before it
 * starts the first fetch. A tap either opens an info dialog or shows a details sheet as a child
 * fragment. When that sheet reports an added wallpaper, the grid fetches again. Subclasses can
 * override fetchWallpapers to fill the same grid from another source.
 */
package app.marketplace.wallpapers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import app.dialogs.CornerTransform
import app.dialogs.showThumbnailDialog
import app.marketplace.item.MarketplaceItem
import app.wallpaper.purchased.WallpaperDetailsFragment
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.marketplace.model.MarketplaceItemState
import com.telvero.android.marketplace.databinding.FragmentMarketplaceCategoryBinding
import com.telvero.android.marketplace.model.MarketplaceArgs
import wallet.event.WallpaperEvent
import marketplace.ui.MarketplaceAdapter

open class MarketplaceFragment :
    BaseFragment<FragmentMarketplaceCategoryBinding, WallpapersListViewModel>(
        true,
    ) {

    /**
     * Passed to BaseFragment as the way to inflate this screen's view binding.
     */
    override val inflateBinding: (LayoutInflater, ViewGroup, Boolean) -> FragmentMarketplaceCategoryBinding = FragmentMarketplaceCategoryBinding::inflate
    private var pendingItems = mutableMapOf<Any, Any>()

    override fun onDestroyView() {
        super.onDestroyView()
        pendingItems.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new adapter is made each time the view is created. The click lambda returns early for
        // any args that are not wallpaper args, so other item kinds do nothing here.
        val adapter = MarketplaceAdapter(
            onItemClick = { args ->
                if (args !is MarketplaceArgs.MarketplaceWallpaperArgs) return@MarketplaceAdapter
                // Wallpapers the user already owns only get an info dialog instead of the details sheet
                if (
                    args.itemState === MarketplaceItemState.PURCHASED || args.itemState === MarketplaceItemState.ADDED
                ) {
                    // The dialog uses the tapped item's thumbnail with rounded corners of 12.
                    showThumbnailDialog(
                        iconResId = R.drawable.ic_exclamation_mark,
                        iconBackgroundResId = R.drawable.bg_white_rounded_border_green,
                        title = getString(R.string.marketplace_wallpaper_already_own_title),
                        subtitle = getString(R.string.marketplace_wallpaper_already_own_subtitle),
                        buttonTextResId = R.string.marketplace_wallpaper_already_own_btn_ok,
                        thumbnailUrl = args.thumbnailUrl,
                        checkIconBackgroundResId = R.drawable.shape_oval_green_1c,
                        thumbnailTransformation = CornerTransform.RoundedCorners(12F),
                    )
                } else {
                    // The tapped args are handed to the details sheet in a bundle under the key
                    // wallpaperArgsExtras.
                    WallpaperDetailsFragment.instance(bundleOf("wallpaperArgsExtras" to args)).apply {
                        // The callback is set before show, so the sheet has it from the start. It
                        // is a bound reference to this fragment.
                        onStateChanged = this@MarketplaceFragment::onWallpaperCallback
                        // Using childFragmentManager ties the sheet to this fragment rather than
                        // to the activity. The class's simple name is the fragment tag.
                        show(this@MarketplaceFragment.childFragmentManager, WallpaperDetailsFragment::class.java.simpleName)
                    }
                }
            },
        )
        // The column count comes from a resource, so it can vary with resource qualifiers such as
        // screen size.
        val spanCount = resources.getInteger(R.integer.marketplace_span_count)
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), spanCount)
            this.adapter = adapter
        }

        // Each state updates only the views it names. Loading shows the spinner but leaves the
        // empty view and the current list as they were.
        viewModel.loadableState.observeInFragment(this) { state ->
            when (state) {
                is LoadableState.Error -> {
                    binding.progress.visibility = View.GONE
                    binding.emptyView.visibility = View.VISIBLE
                    // The error's title resource is used as the empty view's message.
                    binding.emptyView.setMessage(getString(state.errorMessage.titleResId))
                }
                is LoadableState.Loading -> {
                    binding.progress.visibility = View.VISIBLE
                }
                is LoadableState.Success<*> -> {
                    binding.progress.visibility = View.GONE
                    binding.emptyView.visibility = View.GONE
                    // The data is cast without a check to a list of marketplace items, so the view
                    // model must emit that type on success.
                    adapter.submitList(state.data as List<MarketplaceItem>)
                }
            }
        }

        // This is called after the observer is registered, so the states produced by this fetch
        // reach the grid.
        fetchWallpapers()
    }

    /** Loads this grid's wallpapers, the premium ones. */
    open fun fetchWallpapers() = viewModel.fetchPremiumWallpapers()

    /**
     * Only OnAdded triggers a reload; every other event from the sheet is ignored.
     */
    private fun onWallpaperCallback(event: WallpaperEvent) {
        if (event is WallpaperEvent.OnAdded) {
            fetchWallpapers()
        }
    }
}
