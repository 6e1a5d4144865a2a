/*
 * Entry screen of the profile unlock flow. While resumed it tints the status bar purple. One
 * button goes back and the other moves on to the email option. A "learn more" link inside the
 * subtitle opens an explanatory dialog.
 */
package com.telvero.android.conversations.dummy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.telvero.android.R
import com.telvero.android.conversations.databinding.FragmentDummyUnlockMainBinding
import conversations.dummy.CommonUnlockProfileViewModel2
import app.dialogs.showDialogWithCallbacks
import app.textlinks.LinkBuilder
import app.textlinks.LinkClickAdapter
import app.textviews.applyLinks

class UnlockProfileGrownUpFragment : BaseFragment<FragmentDummyUnlockMainBinding, CommonUnlockProfileViewModel2>(
    false
) {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDummyUnlockMainBinding
        get() = FragmentDummyUnlockMainBinding::inflate

    override fun onResume() {
        super.onResume()
        // Reapplied on each resume so this screen keeps its purple bar after returning from
        // screens that set a different colour.
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.purple)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.btnGrownUp.setOnClickListener {
            // The action must be defined for the current destination in the nav graph; otherwise
            // navigate throws.
            findNavController().navigate(R.id.action_unlock_main_to_email_option)
        }

        // The link covers the learn-more string, drawn without an underline; tapping it shows a
        // dialog with a key icon on a purple oval.
        val builder = LinkBuilder(getString(R.string.dummy_profile_unlock_main_learn_more))
        builder.underlined = false
        builder.clickListener = LinkClickAdapter {
            showDialogWithCallbacks(
                iconResId = R.drawable.ic_key_white_38dp,
                iconBackgroundResId = R.drawable.bg_oval_purple,
                titleResId = R.string.dummy_profile_unlock_main_learn_more_title,
                bodyResId = R.string.dummy_profile_unlock_main_learn_more_body,
            )
        }

        // Attaches the configured link to the subtitle text view.
        binding.subtitle.applyLinks(builder)
    }
}
