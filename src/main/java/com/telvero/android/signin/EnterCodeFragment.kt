/*
 * Runs the second sign-in step, where the user enters a confirmation code and the fragment reacts
 * to the account-creation events of the shared SignInViewModel. The Next button sends the typed
 * code to verifyCodeForAccountCreation, and each outcome event then opens another screen: the
 * permissions screen, home, or account switching. When the permissions screen returns,
 * onActivityResult posts savedEmail or savedCode, which SignInActivity filled from its launch
 * extras, so the flow continues. Most exits call finishAffinity, which ends the sign-in task.
 */
package com.telvero.android.signin

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.helpers.AppHelpers
import app.dialogs.showExclamationDialogDefault
import app.signin.SignInViewModel
import app.util2.AppUtils
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.signin.databinding.FragmentEnterCodeBinding
import app.ui.postEvent

class EnterCodeFragment : BaseFragment<FragmentEnterCodeBinding, SignInViewModel>(true) {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentEnterCodeBinding =
        FragmentEnterCodeBinding::inflate

    /**
     * The resultCode is not read, so this branch runs the same way whether the permissions screen
     * ended with OK or was cancelled.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 100 is the request code used when opening the permissions screen
        if (requestCode == 100) {
            // Precedence is savedEmail first, then savedCode, then handleWithoutContactCode() when
            // both are null.
            with (viewModel) {
                val email = savedEmail
                if (email != null) {
                    // SignInActivity observes navigateEvent with an ObteRelLauncher, so the
                    // activity, not this fragment, handles this value.
                    navigateEvent.postEvent(email)
                } else {
                    val code = savedCode
                    if (code != null) {
                        // The toastEvent observer below uses this code as
                        // contactSendingInvitationRequest when it opens the home screen.
                        toastEvent.postEvent(code)
                    } else {
                        handleWithoutContactCode()
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode,resultCode,data)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val screenTag = resources.getString(com.telvero.android.R.string.signin_code)
        viewModel.logSignInScreenAnalytics(screenTag)
        // Starts disabled; the text watcher below is what enables it.
        binding.enterCodeBtnNext.isEnabled = false
        binding.enterCodeBtnNext.setOnClickListener {
            viewModel.verifyCodeForAccountCreation(binding.enterCodeEdtCode.text.toString())
        }
        observeInFragment(viewModel.lastMagicLinkEmail, this) {
            // A null email becomes an empty string, and surrounding whitespace is stripped before
            // formatting.
            binding.enterCodeTxtMessage.text = getString(R.string.signin_enter_code_message, it.orEmpty().trim())
        }
        observeInFragment(viewModel.confirmationCode, this) {
            binding.enterCodeEdtCode.setText(it)
        }
        // Using += appends to the filters already set on the field instead of replacing them.
        binding.enterCodeEdtCode.filters += InputFilter.AllCaps()
        binding.enterCodeEdtCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            override fun afterTextChanged(s: Editable?) {
                // A field holding only spaces counts as blank and keeps Next disabled.
                binding.enterCodeBtnNext.isEnabled = !s.isNullOrBlank()
            }
        })
        observeInFragment(viewModel.loadingState, this) {
            binding.enterCodeBtnNext.setLoading(it)
        }
        observeInFragment(viewModel.accountCreatedEvent, this) {
            // The implicit action is limited to this app's own package; request code 100 sends the
            // result to onActivityResult above.
            startActivityForResult(Intent("com.telvero.android.permissions.open").setPackage(requireContext().packageName),100)
        }
        observeInFragment(viewModel.errorEvent, this) {
            AppUtils.getErrorMessage(it).run { showExclamationDialogDefault(titleResId, bodyResId) }
        }
        observeInFragment(viewModel.soloAccountEvent, this) {
            val intent = AppHelpers.homeIntent(requireContext())
            // The home intent gets the contact-request marker only if the activity hosting this
            // fragment was started with it.
            if (requireActivity().intent.hasExtra("extra-contact-request")) {
                intent.putExtra("extra-contact-request","extra-contact-request")
            }
            startActivity(intent)
            // Ends every activity in the task's affinity, so Back cannot return to sign-in.
            requireActivity().finishAffinity()
        }
        observeInFragment(viewModel.noContactCodeEvent, this) {
            startActivity(Intent("com.telvero.android.signin.switch_account").setPackage(requireContext().packageName))
            requireActivity().finishAffinity()
        }
        observeInFragment(viewModel.toastEvent, this) {
            // The event value is passed as the pending contact invitation request.
            startActivity(AppHelpers.homeIntent(requireContext(), contactSendingInvitationRequest = it))
            requireActivity().finishAffinity()
        }
    }

}
