/*
 * Shows one sticker pack as a grid. onViewCreated wires the adapter and grid layout, observes the
 * view model's pack name, sticker list and error event, and then asks it to load the pack whose id
 * is in the fragment arguments. The retry button swaps the error layout for the loading view and
 * reloads the same id. Each success or error result first clears both the error and the loading
 * state.
 */
package stickers

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.StickersListBinding
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.domain.stickers.model.StickerPackSticker

class StickersFragment : BaseFragment<StickersListBinding, StickersFragmentViewModel>(false) {

    companion object {
        const val DEFAULT_ID = 0
    }

    override val bindingInflater = StickersListBindingInflater

    var onStickerClick: ((StickerPackSticker) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = StickerPackStickerAdapter().apply {
            // Copied once here, so onStickerClick must be set before the view is created; later
            // changes never reach the adapter.
            onStickerClick = this@StickersFragment.onStickerClick
        }
        // The column count is read from an integer resource, which may differ by configuration.
        val spanCount = resources.getInteger(R.integer.chat_composer_stickers_span)
        val layoutManager = GridLayoutManager(requireContext(), spanCount)

        binding.stickersList.setHasFixedSize(true)
        binding.stickersList.layoutManager = layoutManager
        binding.stickersList.adapter = adapter

        binding.retryButton.setOnClickListener {
            binding.stickersErrorLayout.visibility = View.GONE
            binding.loadingView.visibility = View.VISIBLE
            binding.loadingView.setLoading(true)
            // Bundle.getInt returns 0 for an absent key, so packId is null only when the fragment
            // has no arguments at all.
            val packId = arguments?.getInt("stickers_args_bundle")
            viewModel.loadStickers(packId)
        }

        observeInFragment(viewModel.packName, this) { binding.stickerPackName.setText(it) }
        // Each emitted list replaces the adapter's content, and ListAdapter diffs it against the
        // previous list.
        observeInFragment(viewModel.stickers, this) { sticker ->
            hideErrorAndLoading()
            adapter.submitList(sticker)
        }
        observeInFragment(viewModel.errorEvent, this) {
            hideErrorAndLoading()
            binding.stickersErrorLayout.visibility = View.VISIBLE;
            binding.retryButton.visibility = View.VISIBLE;
        }

        // Read the same way as in the retry handler, so a retry always reloads the pack first
        // requested.
        val packId: Int? = arguments?.getInt("stickers_args_bundle")
        viewModel.start(packId)
    }

    /**
     * Clears both the error and loading states, so an old error or spinner never stays visible
     * next to new content.
     */
    fun hideErrorAndLoading() {
        binding.stickersErrorLayout.visibility = View.GONE
        binding.retryButton.visibility = View.GONE
        binding.loadingView.visibility = View.GONE
        binding.loadingView.setLoading(false)
    }
}
