package com.telvero.android.signup.parent

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.lifecycleScope
import app.signup.EnterNameStep
import app.signup.SignupClickListener
import app.signup.SignupViewModel
import kotlinx.coroutines.launch
import app.signup2.VeldelixSignupDraft
import app.signup2.ParentSignupDraft
import base.BaseFragment
import com.telvero.android.R
import com.telvero.android.signup.SignupActivity
import com.telvero.android.signup.SignupChildActivity
import com.telvero.android.signup.databinding.FragmentFirstLastNameBinding

/**
 * Name step shared by the parent, veldelix and child flows. The type of viewModel.signUpInfo picks
 * which texts are shown and where back goes.
 */
class FirstLastNameFragment : BaseFragment<FragmentFirstLastNameBinding, SignupViewModel>(true) {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFirstLastNameBinding =
        FragmentFirstLastNameBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Parent and veldelix drafts get the adult texts and the enterNameStep call. Any other
        // draft is treated as naming a child and also shows the confirmation text.
        if (viewModel.signUpInfo is ParentSignupDraft || viewModel.signUpInfo is VeldelixSignupDraft) {
            viewModel.logSignUpScreen(resources.getString(R.string.onboarding_enter_name))
            viewLifecycleOwner.lifecycleScope.launch { viewModel.EnterNameStep() }
            binding.nameTxtTitle.setText(R.string.signup_name_txt_title)
            binding.nameTxtMessage.setText(R.string.signup_name_txt_message)

        } else {
            binding.nameTxtTitle.setText(R.string.signup_child_name_txt_title)
            binding.nameTxtMessage.setText(R.string.signup_child_name_txt_message)
            binding.plgConfirmationTxt.visibility = View.VISIBLE
            viewModel.logSignUpScreen(resources.getString(R.string.add_kid_enter_name))
        }

        // Next stays disabled until both fields hold a non-whitespace character. Each watcher
        // checks the other field too, so the fields can be filled in either order.
        binding.nameBtnNext.isEnabled = false
        binding.nameEdtFirst.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val buttonEnabled =
                    (!s.isNullOrBlank()
                            && !binding.nameEdtLast.text.isNullOrBlank())
                binding.nameBtnNext.isEnabled = buttonEnabled
            }
        })

        binding.nameEdtLast.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val buttonEnabled =
                    (!s.isNullOrBlank()
                            && !binding.nameEdtFirst.text.isNullOrBlank())
                binding.nameBtnNext.isEnabled = buttonEnabled
            }
        })

        // This runs after the watchers are attached, so the prefill re-evaluates the button. The
        // last name is still empty, so Next stays disabled. Null clears the field for child
        // drafts.
        binding.nameEdtFirst.setText(
            if (viewModel.signUpInfo is ParentSignupDraft
                || viewModel.signUpInfo is VeldelixSignupDraft
            ) viewModel.signUpInfo.firstName else null
        )
        binding.nameBtnNext.setOnClickListener(SignupClickListener(9, this))

        // Bound to viewLifecycleOwner, so the callback is removed when this view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // A veldelix draft under SignupActivity closes the activity instead of
                    // returning to an earlier step. For any other host activity the press is
                    // consumed and nothing happens.
                    when (activity) {
                        is SignupActivity -> if (viewModel.signUpInfo is VeldelixSignupDraft) activity?.finish() else findNavController().popBackStack()
                        // The kid's flow steps back through its own graph.
                        is SignupChildActivity -> findNavController().popBackStack()
                    }
                }
            })
    }
}
