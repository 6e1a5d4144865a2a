/*
 * Shows emojis in a seven-column grid and forwards a tapped emoji, wrapped as MediaItem.EmojiItem,
 * to a listener taken from the grandparent fragment during onCreate. onViewCreated sets up the
 * grid and observes the view model's emoji state, which replaces the list on success or shows an
 * error dialog. It then requests the emojis.
 */
package com.telvero.android.conversations.media_capture.tray.emoji

import app.helpers.AppHelpers
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.telvero.android.conversations.databinding.FragmentEmojiMediaTrayBinding
import app.dialogs.showExclamationDialogDefault
import app.media.tray.MediaItem
import app.media.tray.MediaSelectionListener
import base.BaseFragment
import base.observeInFragment
import evnetro.EmojiAdapter
import evnetro.EmojiState
import evnetro.EvneTroFragmentViewModel

class EvneTroFragment : BaseFragment<FragmentEmojiMediaTrayBinding, EvneTroFragmentViewModel>(false) {

    override val bindingInflater = FragmentEmojiMediaTrayBinding::inflate

    private var eventHandler: MediaSelectionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This throws IllegalStateException unless both a parent and a grandparent fragment exist.
        eventHandler = AppHelpers.callbackOf(requireParentFragment().requireParentFragment())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Init Emoji adapter
        val emojiAdapter = EmojiAdapter {
            // A null listener means taps do nothing.
            eventHandler?.onMediaSelected(MediaItem.EmojiItem(it))
        }

        binding.secondRecyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), 7)
            adapter = emojiAdapter
        }

        // Collect and observe Emojis
        observeInFragment(viewModel.emojisState, this) { emojisState ->
            when (emojisState) {
                is EmojiState.Success -> {
                    emojiAdapter.emojis = emojisState.data
                    // Every cell is rebound because the list is swapped wholesale.
                    emojiAdapter.notifyDataSetChanged()
                }
                is EmojiState.Error -> {
                    showExclamationDialogDefault(
                        emojisState.error.titleResId,
                        emojisState.error.bodyResId
                    )
                }
            }
        }

        // The request is issued after the observer is set up, and again on every new view.
        viewModel.getEmojis()
    }

    override fun inflateBinding() = bindingInflater
}
