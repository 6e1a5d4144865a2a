/*
 * Sign-up screen asking whether the user is a kid or an adult. It logs the screen by name, runs
 * IdentificationViewCreatedJob for the kid button, calls skipTapped for the adult button, and
 * replaces back navigation with a jump to the app's main screen.
 */
package com.telvero.android.signup

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import app.signup.IdentificationViewCreatedJob
import kotlinx.coroutines.launch
import app.signup.SignupViewModel
import base.BaseFragment
import com.telvero.android.R
import com.telvero.android.signup.databinding.FragmentSignupIdentificationBinding

class SignUpIdentificationFragment :
    BaseFragment<FragmentSignupIdentificationBinding, SignupViewModel>(true) {

    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentSignupIdentificationBinding =
        FragmentSignupIdentificationBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.logSignUpScreen(resources.getString(R.string.onboarding_identification))

        binding.btnKid.setOnClickListener {
            // Launched in the view's lifecycle scope, so the job is cancelled if the view is
            // destroyed first.
            viewLifecycleOwner.lifecycleScope.launch { IdentificationViewCreatedJob(this@SignUpIdentificationFragment) }
        }

        binding.btnAdult.setOnClickListener {
            viewModel.skipTapped()
        }

        // Bound to viewLifecycleOwner, so the callback goes away with the view; being enabled, it
        // replaces the default back behaviour.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // setPackage keeps the action intent inside this app, so only its own activity
                    // can handle it.
                    var intent =
                        Intent("com.telvero.android.main").setPackage(
                            requireContext().packageName
                        )
                    startActivity(intent)
                    // Also closes the activities below this one in the task that share its
                    // affinity, so back from the main screen does not return here.
                    activity?.finishAffinity()
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
