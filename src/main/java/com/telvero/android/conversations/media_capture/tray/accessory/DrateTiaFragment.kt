/*
 * Shows accessories in a five-column grid and reports a tapped one, wrapped as
 * MediaItem.AccessoryItem, to a listener taken from the grandparent fragment in onCreate.
 * onViewCreated sets up the adapter and observes the view model's accessory state, which either
 * refills the grid or shows an error dialog. Only after that does it ask for the accessories.
 */
package com.telvero.android.conversations.media_capture.tray.accessory

import app.helpers.AppHelpers
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import dratetia.AccessoryAdapter
import dratetia.AccessoryListState
import dratetia.DrateTiaViewModel
import dratetia.getAccessories
import com.telvero.android.conversations.databinding.FragmentAccessoryMediaTrayBinding
import app.dialogs.showExclamationDialogDefault
import app.media.tray.MediaItem
import app.media.tray.MediaSelectionListener
import base.BaseFragment
import base.observeInFragment

class DrateTiaFragment :
    BaseFragment<FragmentAccessoryMediaTrayBinding, DrateTiaViewModel>(false) {

    override val bindingInflater = FragmentAccessoryMediaTrayBinding::inflate

    private var eventHandler: MediaSelectionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This needs both a parent and a grandparent fragment, because requireParentFragment
        // throws IllegalStateException when either is missing.
        eventHandler = AppHelpers.callbackOf(requireParentFragment().requireParentFragment())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Initialize accessory adapter
        val accessoryAdapter = AccessoryAdapter {
            // If no listener was obtained, the safe call drops the selection silently.
            eventHandler?.onMediaSelected(MediaItem.AccessoryItem(it))
        }

        binding.secondList.apply {
            layoutManager = GridLayoutManager(requireContext(), 5)
            adapter = accessoryAdapter
        }

        // Collect and observe accessories
        observeInFragment(viewModel.accessoriesState, this) { accessoriesState ->
            when(accessoriesState) {
                is AccessoryListState.Success -> {
                    accessoryAdapter.accessories = accessoriesState.data
                    // The whole list is replaced, so every cell is rebound.
                    accessoryAdapter.notifyDataSetChanged()
                }
                is AccessoryListState.Error -> {
                    showExclamationDialogDefault(
                        this,
                        accessoriesState.error.titleResId,
                        accessoriesState.error.bodyResId
                    )
                }
            }
        }

        // This runs on each view creation, so a recreated view loads again.
        viewModel.getAccessories()
    }

    override fun inflateBinding() = bindingInflater
}
