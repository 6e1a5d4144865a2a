/*
 * Fragment that shows custom stickers in a grid and reports taps to callbacks set by its host.
 * onViewCreated builds the adapter, wires the retry button and observes three view-model streams.
 * A sticker list fills the adapter, any result event switches to the error view with retry, and
 * selectedSticker caches the item that the add tile passes to onSelectionChanged. Loading then
 * starts through the view model. onStickerCallback must be assigned before the view is created,
 * because its value is copied into the adapter only once.
 */
package stickers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.domain.stickers.model.CustomSticker
import app.binding.FragmentCustomStickersBinding
import base.BaseFragment
import base.observeInFragment
import app.content.model.ContentItem
import kotlinx.coroutines.launch

class CustomStickersFragment :
    BaseFragment<FragmentCustomStickersBinding, CustomStickersViewModel>(
        true
    ) {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCustomStickersBinding =
        FragmentBindingInflater

    var selectedSticker: ContentItem.ActivityItem? = null
    var onSelectionChanged: ((ContentItem.ActivityItem?) -> Unit)? = null
    var onStickerCallback: ((String) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val adapter = CustomStickersAdapter().apply {
            // The add tile reports the cached selectedSticker, which stays null until the view
            // model's selectedSticker stream emits.
            onAddClick = {
                onSelectionChanged?.invoke(selectedSticker)
            }
            onStickerClick = onStickerCallback

        }
        val spanCount = resources.getInteger(R.integer.chat_composer_stickers_span)
        val layoutManager = GridLayoutManager(requireContext(), spanCount)
        binding.customStickersList.apply {
            setLayoutManager(layoutManager)
            setAdapter(adapter)
        }
        // Retry hides itself and the error layout and shows the loading view while the stickers reload.
        binding.retryButton.setOnClickListener { button ->
            button.visibility = View.GONE
            binding.stickersErrorLayout.visibility = View.GONE
            binding.loadingView.visibility = View.VISIBLE
            binding.loadingView.setLoading(true)
            viewModel.loadCustomStickers()
        }
        viewModel.customStickersEvent.observeInFragment(this) { stickers: List<CustomSticker> ->

            hideStatusViews()
            adapter.submitList(stickers)

        }
        // Any result arriving here is treated as a failure, because LoadCustomStickersCoroutine
        // posts only non-success resources to resultEvent.
        viewModel.resultEvent.observeInFragment(this) { result: Resource<*> ->

            hideStatusViews()
            binding.stickersErrorLayout.isVisible = true
            binding.retryButton.isVisible = true
        }
        viewModel.selectedSticker.observeInFragment(this) {

            this.selectedSticker = it
        }
        // The partner entry the add tile hands on is fetched, then the stickers load.
        viewModel.viewModelScope.launch { viewModel.startCustomStickers() }
    }

    /**
     * Hides the error, retry and loading views and stops the loading animation; it runs before
     * either the stickers or the error state is shown.
     */
    fun hideStatusViews() {
        binding.stickersErrorLayout.isVisible = false
        binding.retryButton.isVisible = false
        binding.loadingView.isVisible = false
        binding.loadingView.setLoading(false)
    }
}
