/*
 * Shows sticker packs in a vertical list and drives that list from the LiveData streams of an
 * activity-shared StickerBrowserViewModel. Those streams control the selection highlight, the
 * loader, the error dialog and navigation to the preview screen. The fragment writes back to the
 * view model only when a pack is tapped or the close button is pressed. A second shared
 * PackViewModel supplies the available packs, which are passed on to build the banner. All
 * observers are attached before loadPacks is called at the end of onViewCreated.
 */
package com.telvero.android.conversations.billing.stickers

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.client.core.features.stickers.PackViewModel
import app.client.core.features.stickers.browser.StickerBrowserViewModel
import app.client.core.features.stickers.browser.StickerPackAdapter
import app.client.core.features.stickers.browser.StickerPreviewDirections
import navargs.navigateSafely
import app.client.core.ui.showErrorDialog
import app.client.core.util.lifecycle.observe
import app.client.core.util.lifecycle.withLiveData
import com.telvero.android.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class StickerBrowserFragment : Fragment(R.layout.fragment_sticker_browser) {

  /**
   * Activity-scoped through Koin, so its state, including selectPackIndex, outlives this
   * fragment's view.
   */
  private val browserViewModel: StickerBrowserViewModel by sharedViewModel()

  private val packViewModel: PackViewModel by sharedViewModel()

  /**
   * Belongs to the fragment instance, not the view, so the same adapter and its selectedIndex are
   * reattached when the view is recreated.
   */
  private val packAdapter: StickerPackAdapter by lazy {
    StickerPackAdapter()
  }

  companion object {
    const val ZERO_INDEX = 0
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onViewCreated(
    itemView: View,
    savedInstanceState: Bundle?
  ) {
    withLiveData(itemView.findViewById<RecyclerView>(R.id.sticker_pack_rv))

    packAdapter.apply {
      // The tap only informs the view model; the highlight changes when selectedIndex is observed
      // below.
      onStickerPackSelected = { stickerPack ->
        browserViewModel.selectPack(stickerPack)
      }
    }

    itemView.findViewById<RecyclerView>(R.id.sticker_pack_rv).apply {
      layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
      adapter = packAdapter
    }

    itemView.findViewById<ImageView>(R.id.browser_btn_close).apply {
      setOnClickListener {
        // Reset before leaving because the shared view model would otherwise keep the old value
        // for the next visit.
        browserViewModel.selectPackIndex = -1

        findNavController().navigateUp()
      }
    }

    observe(browserViewModel.selectedIndex, viewLifecycleOwner) { selectedIndex ->
      packAdapter.selectedIndex = selectedIndex
    }

    // The loader is hidden on the first list delivery and is never shown again in this fragment.
    observe(browserViewModel.selectedStickerPacks, viewLifecycleOwner) { stickerPacks ->
      itemView.findViewById<ProgressBar>(R.id.animated_loader).apply {
        isGone = true
      }

      packAdapter.differ.submitList(stickerPacks)
    }

    observe(browserViewModel.browserDirectionsAction, viewLifecycleOwner) { preview ->
      findNavController().navigateSafely(
        R.id.action_stickerBrowser_to_stickerPreview,
        StickerPreviewDirections(preview)
      )
    }

    observe(browserViewModel.errorLoadingStickers, viewLifecycleOwner) {
      showErrorDialog(
        title = R.string.error_txt_oops,
        explanation = R.string.error_txt_something_went_wrong
      )
    }

    // The hero banner id comes from an integer resource, so it can differ per resource
    // configuration.
    observe(packViewModel.availablePacks, viewLifecycleOwner) { packs ->
      browserViewModel.loadBanner(
        stickerPacks = packs,
        idHeroBanner = resources.getInteger(R.integer.id_hero_banner)
      )
    }

    browserViewModel.loadPacks()
  }
}
