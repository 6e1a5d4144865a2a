/*
 * Collects the user's email, sends it for checking through this screen's view model, and on
 * success saves it into the shared signup state and moves to the code step. The Next button stays
 * disabled until the field holds non-blank text, and each tap submits the field's current text.
 * The screen's view model drives the button's loading state, error dialogs for failed checks and
 * the emailVerified event that starts navigation. A screen log and an analytics event are sent
 * when the view is created.
 */
package com.telvero.android.signup.parent

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import base.observeInFragment
import com.telvero.android.R
import app.dialogs.showExclamationDialogDefault
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import app.dravetro.verifyEmail
import app.signup.sendAdultSignupEmailAnalytics
import com.telvero.android.ui_components.widgets.LoadingButton
import kotlinx.coroutines.launch
import navargs.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.signup.SignupViewModel
import app.dravetro.EmailFragmentViewModel
import app.util2.AppUtils

class EmailFragment : Fragment(R.layout.fragment_email) {
    private val signupViewModel by activityViewModel<SignupViewModel>()
    /**
     * Scoped to this fragment, while the signup view model is shared across the activity's signup
     * screens.
     */
    private val emailViewModel by viewModel<EmailFragmentViewModel>()
    private val email_edt_email get() = requireView().findViewById<EditText>(R.id.email_edt_email)
    private val email_btn_next get() = requireView().findViewById<LoadingButton>(R.id.email_btn_next)

    companion object {
        const val ZERO = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        signupViewModel.logSignUpScreen(resources.getString(R.string.onboarding_email))
        lifecycleScope.launch { sendAdultSignupEmailAnalytics(signupViewModel) }
        // The watcher only reacts to changes, so the button starts disabled.
        email_btn_next.isEnabled = false
        email_btn_next.setOnClickListener {
            // Reads the field when tapped, so the submitted email is whatever the field holds at
            // that moment.
            lifecycleScope.launch { emailViewModel.verifyEmail(email_edt_email.text.toString()) }
        }

        email_edt_email
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Whitespace-only input counts as blank and keeps the button disabled.
                    email_btn_next.isEnabled = s.isNullOrBlank().not()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

            })

        emailViewModel
            .isLoading
            .observeInFragment(this) {
                email_btn_next.setLoading(it)
            }

        emailViewModel
            .verifyEmailResult
            .observeInFragment(this) { resource ->
                val (title, message) = AppUtils.getErrorMessage(resource)
                showExclamationDialogDefault(title, message)
            }

        emailViewModel
            .emailVerified
            .observeInFragment(this) {
                // Stores the field's text untrimmed when verification completes, and the code
                // screen reads this stored email both for its message and for the code check.
                signupViewModel.signUpInfo.setEmail(email_edt_email.text.toString())
                findNavController().navigateToDestination(R.id.email_to_magic_code)
            }
    }
}
