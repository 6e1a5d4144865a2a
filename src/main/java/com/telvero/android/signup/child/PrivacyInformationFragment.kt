/*
 * Shows the privacy information screen on top of the SignupChildViewModel that BaseFragment
 * provides. When the view is created, it reports the screen string to the view model, hands the OK
 * button to a SignupClickListener and starts the view model's same-device linking check.
 */
package com.telvero.android.signup.child

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.telvero.android.R
import com.telvero.android.signup.databinding.FragmentPrivacyInformationBinding
import app.signup.SignupChildViewModel
import app.signup.SignupClickListener

class PrivacyInformationFragment :
    BaseFragment<FragmentPrivacyInformationBinding, SignupChildViewModel>(false) {

    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentPrivacyInformationBinding =
        FragmentPrivacyInformationBinding::inflate

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        viewModel.processInput(resources.getString(R.string.add_kid_privacy))

        // The listener gets this fragment, so whatever the OK tap does is handled outside this
        // class; no navigation or observer is set up here.
        binding.btnOk.setOnClickListener(SignupClickListener(4, this))

        viewModel.startSameDeviceLinkingCheck()


    }

    override fun inflateBinding(): (LayoutInflater, ViewGroup, Boolean) -> FragmentPrivacyInformationBinding =
        bindingInflater

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
