/*
 * Second step of the email change: the user enters or receives a code, which is verified against
 * the email chosen earlier. The email comes from ChangeEmailViewModel, which is shared with the
 * activity and the first fragment. A code delivered by link is auto-filled and submitted.
 * ConfirmUpdateEmailViewModel runs the check and reports loading, error and success. Success shows
 * a dialog whose OK button finishes the activity.
 */
package com.telvero.android.conversations.profile.update.email

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.telvero.android.ui_components.widgets.LoadingButton
import androidx.fragment.app.Fragment
import app.dialogs.showExclamationDialogDefault
import app.dialogs.showThumbnailDialog
import app.email.update.ChangeEmailViewModel
import app.email.update.ConfirmUpdateEmailViewModel
import errors.getErrorMessage
import base.observeInFragment
import com.telvero.android.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConfirmUpdateEmailFragment : Fragment(R.layout.fragment_update_email_enter_code) {

    private val viewModel: ChangeEmailViewModel by activityViewModel()
    private val codeViewModel by viewModel<ConfirmUpdateEmailViewModel>()
    /**
     * Each of these getters calls findViewById on requireView() every time it is read. They can
     * therefore only be used between onViewCreated and the view's destruction.
     */
    private val enter_code_edt_code get() = requireView().findViewById<EditText>(R.id.enter_code_edt_code)
    private val enter_code_btn_next get() = requireView().findViewById<LoadingButton>(R.id.enter_code_btn_next)
    private val enter_code_txt_message get() = requireView().findViewById<TextView>(R.id.enter_code_txt_message)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireActivity().window.apply {
            // The window setting persists across fragments, so this overrides the ADJUST_RESIZE
            // that the email-entry step sets.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }

        // This starts as a resource placeholder. If a link's code arrives before linkEmailData has
        // a value, the code is submitted with this placeholder.
        var currentEmail = getString(R.string.default_email_address_value)

        // The filter also applies to setText, so a code set from a link is upper-cased too.
        enter_code_edt_code.filters += InputFilter.AllCaps()
        enter_code_edt_code.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                enter_code_btn_next.isEnabled = !s.isNullOrBlank()
            }
        })
        // The TextWatcher only fires on edits, so the button must start disabled while the field
        // is empty.
        enter_code_btn_next.isEnabled = false
        enter_code_btn_next.setOnClickListener {
            // currentEmail is read when the click happens, so it picks up the latest linkEmailData
            // value.
            submitCode(currentEmail)
        }

        viewModel.linkEmailData.observeInFragment(this) { emailValue ->
            enter_code_txt_message.text = getString(R.string.update_email_magic_code_body, emailValue)
            currentEmail = emailValue
        }

        viewModel.emailFromLink.observeInFragment(this) {
            // setText fires afterTextChanged, which enables the button before the code is
            // submitted automatically.
            enter_code_edt_code.setText(it)
            submitCode(currentEmail)
        }

        codeViewModel.isLoading.observeInFragment(this) {
            // This combines the loading state with the field state, so the button stays disabled
            // when loading ends with a blank field.
            enter_code_btn_next.isEnabled = !it && !enter_code_edt_code.text.isNullOrBlank()
        }

        codeViewModel.errorResource.observeInFragment(this) {
            val errorData = it.getErrorMessage()
            showExclamationDialogDefault(errorData.titleResId, errorData.bodyResId)
        }

        codeViewModel.successEvent.observeInFragment(this) {
            val message = getString(R.string.update_email_success_message)
            showThumbnailDialog(
                R.drawable.ic_check_white_24dp,
                R.drawable.bg_oval_purple,
                message,
                null,
                R.string.ok,
                null,
                onOkAction = FinishActivityAction(this)
            )
        }

    }

    private fun submitCode(email: String) {
        val code = enter_code_edt_code.text.toString()
        codeViewModel.verifyCode(email, code)
    }
}
