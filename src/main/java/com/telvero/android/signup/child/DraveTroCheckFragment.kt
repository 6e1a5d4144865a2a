/*
 * Signup screen offering yes and no buttons plus an inline learn-more link that opens a help
 * dialog. The binding and viewModel come from BaseFragment; this class only supplies the binding
 * inflater and wires clicks. Back presses are intercepted: the screen pops back only when the
 * previous destination is the add-kid warning fragment, and otherwise finishes the whole activity.
 */
package com.telvero.android.signup.child

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import app.dialogs.showDialogWithCallbacks
import app.fields.ClickDispatcher
import app.signup.SignupClickListener
import app.signup.SignupViewModel
import app.textlinks.LinkBuilder
import app.textlinks.LinkClickAdapter
import base.BaseFragment
import com.telvero.android.R
import com.telvero.android.signup.databinding.FragmentDraveTroCheckBinding
import app.textviews.applyLinks

class DraveTroCheckFragment : BaseFragment<FragmentDraveTroCheckBinding, SignupViewModel>(true) {

    /**
     * Handed to BaseFragment so it can inflate the generated view binding for this layout.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentDraveTroCheckBinding =
        FragmentDraveTroCheckBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.logSignUpScreen(resources.getString(R.string.add_kid_have_profile_key))

        val learnMoreText = getString(R.string.singup_link_dummy_learn_more)
        val linkBuilder = LinkBuilder(learnMoreText).apply {
            underlined = false
            clickListener = LinkClickAdapter({
                this@DraveTroCheckFragment.showDialogWithCallbacks(
                        R.drawable.ic_help_white_40dp,
                        R.drawable.bg_oval_purple,
                        R.string.signup_link_dummy_learn_more_txt_title,
                    R.string.singup_link_dummy_learn_more_txt_body,)
            })
        }
        binding.txtLearnMore.applyLinks(linkBuilder)
        binding.btnYes.setOnClickListener(ClickDispatcher(26,this@DraveTroCheckFragment))
        binding.btnNo.setOnClickListener(SignupClickListener(3, this@DraveTroCheckFragment))

        // Registered against viewLifecycleOwner, so the callback is removed when the view is
        // destroyed. Because it is created enabled, it takes every back press while the view is
        // alive.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Go back only when the previous screen is the add-kid warning, otherwise leave the flow
                if (findNavController().previousBackStackEntry?.destination?.id == R.id.addKidWarningForPLGFragment) {
                    findNavController().popBackStack()
                } else {
                    // Ends the activity rather than just this fragment, so any earlier
                    // destinations in the back stack are not shown.
                    activity?.finish()
                }
            }
        })
    }
}
