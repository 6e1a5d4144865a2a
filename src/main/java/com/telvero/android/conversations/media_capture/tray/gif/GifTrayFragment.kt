/*
 * Makes a GIF tray view visible and sends a chosen GIF's URL and metadata, as MediaItem.GifItem,
 * to a listener taken from the grandparent fragment. A LoadGifsJob launched in the view model's
 * scope loads the GIFs, both at view creation and on retry. The observed state then fills the tray
 * or shows loading.
 */
package com.telvero.android.conversations.media_capture.tray.gif

import app.helpers.AppHelpers
import android.os.Bundle
import android.view.View
import com.telvero.android.conversations.databinding.FragmentGifMediaTrayBinding
import app.media.tray.MediaItem
import app.media.tray.MediaSelectionListener
import base.BaseFragment
import base.observeInFragment
import gifs.GifState
import gifs.GifTrayViewModel
import gifs.LoadGifsJob
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class GifTrayFragment : BaseFragment<FragmentGifMediaTrayBinding, GifTrayViewModel>(false) {

    override val bindingInflater = FragmentGifMediaTrayBinding::inflate

    private var eventHandler: MediaSelectionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This throws IllegalStateException unless both a parent and a grandparent fragment exist.
        eventHandler = AppHelpers.callbackOf(requireParentFragment().requireParentFragment())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.secondGifsView.setGifsTrayVisible(true)

        binding.secondGifsView.apply {
            // Retry starts the same job as the initial load. The coroutine runs in viewModelScope,
            // so it follows the view model's lifetime, not the view's.
            onRetryLoadGifsClick = {
                viewModel.viewModelScope.launch { LoadGifsJob(viewModel)() }
            }
            onGifItemSelected = { gifUrl, metadata ->
                eventHandler?.onMediaSelected(MediaItem.GifItem(gifUrl, metadata))
            }
        }

        // Only Success and Idle are handled, and any other state leaves the tray unchanged.
        observeInFragment(viewModel.gifsLiveData, this) { gifsState ->
            if (gifsState is GifState.Success) {
                binding.secondGifsView.setGifs(this, gifsState.data)
            } else if (gifsState is GifState.Idle) {
                binding.secondGifsView.startLoading()
            }
        }

        viewModel.viewModelScope.launch { LoadGifsJob(viewModel)() }
    }

    override fun inflateBinding() = bindingInflater
}
