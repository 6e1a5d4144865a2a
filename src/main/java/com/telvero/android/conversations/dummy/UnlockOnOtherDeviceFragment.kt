/*
 * Displays a code from the unlock view model and lets the user copy it or leave the unlock flow.
 * On view creation it asks the view model to fetch the dummy profile key and mirrors each
 * errorMessage value into the code text. Tapping the code holder puts the displayed text on the
 * clipboard.
 */
package com.telvero.android.conversations.dummy

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.conversations.databinding.FragmentDummyUnlockOtherDeviceBinding
import conversations.dummy.CommonUnlockProfileViewModel2

class UnlockOnOtherDeviceFragment : BaseFragment<FragmentDummyUnlockOtherDeviceBinding, CommonUnlockProfileViewModel2>(
    false
) {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDummyUnlockOtherDeviceBinding
        get() = FragmentDummyUnlockOtherDeviceBinding::inflate

    override fun onResume() {
        super.onResume()
        // Set on every resume, not once, so the background colour comes back after another screen,
        // such as the purple unlock screen, has changed the status bar.
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.color_background)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.magicCodeHolder.isClickable = true
        viewModel.fetchDummyProfileKey()
        viewModel.errorMessage.observeInFragment(this) {
            binding.magicCode.text = it
        }

        binding.btnBack.setOnClickListener {
            // Back to the unlock options screen. The other button also pops the options screen
            // itself.
            findNavController().popBackStack(R.id.unlockProfileSelectEmailFragment, false)
        }
        binding.btnBackToProfile.setOnClickListener {
            // Inclusive pop: the select-email screen is removed as well, so the user lands on
            // whatever was below it.
            findNavController().popBackStack(R.id.unlockProfileSelectEmailFragment, true)
        }
        binding.magicCodeHolder.setOnClickListener {
            val copyManager =
                requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies whatever the view shows at tap time, which may be empty or stale if the fetch
            // has not delivered a value yet.
            val dataNative = ClipData.newPlainText(
                "text",
                binding.magicCode.text
            )
            copyManager.setPrimaryClip(dataNative)
        }
    }
}
