/*
 * First step of the email change. It collects a new address, asks UpdateEmailFieldViewModel to
 * verify it, and then moves to the confirmation fragment. Before verification, the address is
 * stored in the activity-shared ChangeEmailViewModel.linkEmailData. The next fragment shows it in
 * its message and sends it with the code. This fragment's own view model reports loading, error
 * and completion, which drive the button, an error dialog and navigation.
 */
package com.telvero.android.conversations.profile.update.email

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import com.telvero.android.ui_components.widgets.LoadingButton
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.email.update.ChangeEmailViewModel
import app.email.update.UpdateEmailFieldViewModel
import app.dialogs.showExclamationDialogDefault
import errors.getErrorMessage
import base.observeInFragment
import com.telvero.android.R
import navargs.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class UpdateEmailFieldFragment : Fragment(R.layout.fragment_enter_update_email) {

    val viewModel: UpdateEmailFieldViewModel by viewModel()

    val updateViewModel: ChangeEmailViewModel by activityViewModel()
    private val enter_email_edt_email get() = requireView().findViewById<EditText>(R.id.enter_email_edt_email)
    private val enter_email_btn_next get() = requireView().findViewById<LoadingButton>(R.id.enter_email_btn_next)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().window.apply {
            // This resizes the window for the keyboard. The confirmation fragment later switches
            // it to ADJUST_NOTHING.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        // The screen-view event is labelled with a string resource value.
        viewModel.screenViewed(resources.getString(R.string.settings_email_editor_view))
        enter_email_edt_email.requestFocus()

        enter_email_edt_email.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                enter_email_btn_next.isEnabled = !s.isNullOrBlank()
            }
        })
        // The button starts disabled because the watcher only reacts to edits, and an empty field
        // must not be submitted.
        enter_email_btn_next.isEnabled = false
        enter_email_btn_next.setOnClickListener {
            // The shared value is written before verification, so it is already set when
            // completedState triggers navigation.
            updateViewModel.linkEmailData.value = enter_email_edt_email.text.toString()
            viewModel.verifyEmail(enter_email_edt_email.text.toString())
        }

        viewModel.loadingState.observeInFragment(this) { isLoading ->
            enter_email_btn_next.isEnabled = !isLoading
        }

        viewModel.errorState.observeInFragment(this) { resource ->
            val data = resource.getErrorMessage()
            showExclamationDialogDefault(data.titleResId, data.bodyResId)
        }

        viewModel.completedState.observeInFragment(this) {
            // This navigates by action id to the confirmation fragment, which reads the email
            // stored on click.
            findNavController().navigateToDestination(R.id.action_updateEmailFragment_to_confirmUpdateEmailFragment)
        }


    }
}
