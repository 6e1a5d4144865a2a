/*
 * Collects a reset code for the member selected in the shared PinEntryViewModel2 and submits it
 * through ResetPinCodeViewModel.onNextClicked together with that member's email. The next button
 * is enabled only while the field holds non-blank text. On success the code is stored in the
 * shared view model's pendingCode before navigating to the new-PIN screen. A code that arrives
 * through messageEvent is written into the field and submitted straight away, with no tap.
 */
package com.telvero.android.signin.pinentry

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.LoadingButton
import app.dialogs.showExclamationDialogDefault
import errors.getErrorMessage
import navargs.navigateToDestination
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.signup.nav.PinEntryViewModel2
import app.signup.nav.ResetPinCodeViewModel

class ResetPinCodeFragment : Fragment(R.layout.fragment_reset_pin_code) {

    private val resetPinViewModel: ResetPinCodeViewModel by viewModel()
    /**
     * activityViewModel returns the instance owned by PinEntryActivity, so selectedMember,
     * messageEvent and pendingCode are the same objects the activity and later fragments use.
     */
    private val pinEntryViewModel: PinEntryViewModel2 by activityViewModel()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The email is read once here; if no member is selected it stays null and is passed as
        // such to the message format and to every onNextClicked call.
        val memberEmail = pinEntryViewModel.selectedMember.value?.email
        requireView().findViewById<TextView>(R.id.reset_pin_code_txt_message).text =
            getString(R.string.reset_pin_code_message, memberEmail)
        requireView().findViewById<LoadingButton>(R.id.reset_pin_code_btn_next).isEnabled = false
        requireView().findViewById<LoadingButton>(R.id.reset_pin_code_btn_next)
            .setOnClickListener {
                resetPinViewModel.onNextClicked(
                    memberEmail,
                    requireView().findViewById<EditText>(R.id.reset_pin_code_edt_code).text.toString()
                )
            }
        requireView().findViewById<EditText>(R.id.reset_pin_code_edt_code).apply {
            // Appends to the existing filters instead of replacing them, so limits set in XML
            // remain; typed "ab12" is stored as "AB12".
            filters = filters + InputFilter.AllCaps()
        }
        requireView().findViewById<EditText>(R.id.reset_pin_code_edt_code)
            .addTextChangedListener(object : TextWatcher {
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

                override fun afterTextChanged(p0: Editable?) {
                    // isNullOrBlank keeps the button disabled for input such as "   " as well as
                    // for an empty field.
                    requireView().findViewById<LoadingButton>(R.id.reset_pin_code_btn_next).isEnabled = (p0.isNullOrBlank().not())
                }
            })
        resetPinViewModel.loading.observeInFragment(this) {
            requireView().findViewById<LoadingButton>(R.id.reset_pin_code_btn_next).setLoading(it)
        }
        resetPinViewModel.errorEvent.observeInFragment(this) {
            val error = it.getErrorMessage()
            showExclamationDialogDefault(error.titleResId, error.bodyResId)
        }
        resetPinViewModel.successEvent.observeInFragment(this) {
            // The code must be saved before navigating, because the destination reads it from the
            // shared view model, not from navigation arguments.
            pinEntryViewModel.pendingCode = it
            findNavController().navigateToDestination(
                R.id.action_resetPinCodeFragment_to_newPinFragment
            )
        }
        // setText also fires afterTextChanged, which enables the button; the code is then
        // submitted directly, as if next had been tapped.
        pinEntryViewModel.messageEvent.observeInFragment(this) {
            requireView().findViewById<EditText>(R.id.reset_pin_code_edt_code).setText(
                it,
                TextView.BufferType.EDITABLE
            )
            resetPinViewModel.onNextClicked(memberEmail, it)
        }
    }
}
