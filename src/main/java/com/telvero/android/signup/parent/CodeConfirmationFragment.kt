/*
 * Takes the verification code for the email held in the shared signup state, submits it through
 * this screen's view model, and on success saves it as the invite code and moves to the name step.
 * The activity-scoped signup view model supplies the email and can push a code in through
 * codeLiveData, which fills the field and submits it without a click. The screen-scoped code view
 * model drives the button's loading state, the error dialogs and completion. A second message line
 * joins a bold lead-in to text with a contact-us link built from configured strings.
 */
package com.telvero.android.signup.parent

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import base.observeInFragment
import com.telvero.android.R
import app.dialogs.showExclamationDialogDefault
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.dravetro.verifyCode
import app.signup.EnterCodeStep
import com.telvero.android.ui_components.widgets.LoadingButton
import kotlinx.coroutines.launch
import navargs.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.signup.SignupViewModel
import app.dravetro.CodeConfirmationErrorAction
import app.dravetro.CodeFragmentViewModel
import app.textlinks.LinkBuilder
import app.textlinks.LinkClickAdapter
import app.textviews.applyLinks
import app.util2.AppUtils

class CodeConfirmationFragment : Fragment(R.layout.fragment_code_confirmation) {
    /**
     * Activity-scoped, so the same instance is shared with the other signup screens, and the email
     * set earlier in the flow is read back from it here.
     */
    private val signupViewModel by activityViewModel<SignupViewModel>()
    /**
     * Scoped to this fragment, so loading, error and completion state do not carry over to other
     * screens.
     */
    private val codeViewModel by viewModel<CodeFragmentViewModel>()
    /**
     * Each of these getters looks the view up on every access through requireView, so using one
     * before the view exists or after it is destroyed throws.
     */
    private val code_txt_message get() = requireView().findViewById<TextView>(R.id.code_txt_message)
    private val code_edt_code get() = requireView().findViewById<EditText>(R.id.code_edt_code)
    private val code_btn_next get() = requireView().findViewById<LoadingButton>(R.id.code_btn_next)
    private val code_txt_message2 get() = requireView().findViewById<TextView>(R.id.code_txt_message2)

    companion object {
        const val ZERO = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reads the field when it is called, not when the code was typed, and pairs it with the stored
     * email; the coroutine runs on the fragment's lifecycleScope and is cancelled with the
     * fragment.
     */
    private fun submitCode() {
        val code = code_edt_code.text.toString()
        lifecycleScope.launch { codeViewModel.verifyCode(
            signupViewModel.signUpInfo.getEmail(),
            code
        ) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        signupViewModel.logSignUpScreen(resources.getString(R.string.onboarding_enter_code))
        // EnterCodeStep is a suspending extension on the signup view model, so it has to run
        // inside a coroutine.
        lifecycleScope.launch { signupViewModel.EnterCodeStep() }

        // The email is trimmed before it is formatted into the HTML string, so surrounding spaces
        // are not shown.
        code_txt_message.text = HtmlCompat.fromHtml(
            getString(R.string.signup_code_txt_message, signupViewModel.signUpInfo.getEmail().trim()),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        // The plus-assign builds a new filter array that keeps the existing filters and adds
        // AllCaps, so typed letters become upper case.
        code_edt_code
            .filters += InputFilter.AllCaps()

        code_edt_code
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Blank covers empty and whitespace-only text, so a field holding only spaces
                    // keeps the button disabled.
                    code_btn_next.isEnabled = s.isNullOrBlank().not()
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
        // The watcher only runs on text changes, so the button starts disabled until the first
        // non-blank input.
        code_btn_next.isEnabled = false
        code_btn_next.setOnClickListener {
            submitCode()
        }

        signupViewModel.codeLiveData
            .observeInFragment(this) {
                // setText fires the watcher, so the button is enabled before the automatic submit.
                code_edt_code.setText(it)
                submitCode()
            }

        codeViewModel
            .isLoading
            .observeInFragment(this) {
                code_btn_next.setLoading(it)
            }

        codeViewModel
            .verifyResult
            .observeInFragment(this) {
                // Each verifyResult emission is turned into a title and message pair and shown as
                // a dialog.
                val (title, message) = AppUtils.getErrorMessage(it)
                showExclamationDialogDefault(title, message)
            }

        codeViewModel
            .verificationDone
            .observeInFragment(this) {
                // Stores the field's text as it is when verification finishes, which is the value
                // the next steps receive as the invite code.
                signupViewModel.signUpInfo.setInviteCode(code_edt_code.text.toString())
                findNavController().navigateToDestination(R.id.magic_code_to_name)
            }

        val didNotGetEmailText: String = getString(R.string.signup_code_txt_sub_message_did_not_get_email)
        val messageText: String = getString(R.string.signup_code_txt_message2)
        val contactUsText: String = getString(R.string.signup_code_txt_sub_message_contact_us)
        val emailAddress: String = getString(R.string.telvero_notify_me_email)
        val emailSubject = getString(R.string.signup_code_txt_sub_message_contact_us_subject)

        val linkSection = LinkBuilder(contactUsText).apply {
            underlined = false
            clickListener = LinkClickAdapter(
                CodeConfirmationErrorAction(this@CodeConfirmationFragment, emailAddress, emailSubject)
            )
        }

        val boldDidNotGetEmail = SpannableString(didNotGetEmailText).apply {
            // Bolds the whole lead-in, from index 0 to its length.
            setSpan(StyleSpan(Typeface.BOLD), 0, didNotGetEmailText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // concat keeps the spans of its parts, so the bold lead-in stays bold, with a plain space
        // before the message.
        code_txt_message2.text = TextUtils.concat(boldDidNotGetEmail, " ", SpannableString(messageText))
        // Applies the contact-us link to the combined text just set, so it has to come after that
        // assignment.
        code_txt_message2.applyLinks(linkSection)
    }

}
