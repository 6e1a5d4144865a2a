/*
 * Shows the email of the member picked on an earlier screen and lets the user ask for a PIN reset
 * sent to it. The member comes from the activity-scoped view model, while the reset request and
 * its events go through a view model scoped to this fragment. All wiring happens in onViewCreated,
 * where the email is read, shown, handed to the send button, and three reset events are observed.
 */
package com.telvero.android.signin.pinentry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.dialogs.showExclamationDialogDefault
import app.signup.nav.MagicLinkViewModel
import app.signup.nav.PinEntryViewModel2
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.LoadingButton
import navargs.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ResetPinEmailFragment : Fragment() {

    /**
     * viewModel() scopes this to the fragment, so each new fragment instance starts with fresh
     * reset state.
     */
    val pinResetViewModel: MagicLinkViewModel by viewModel()
    /**
     * activityViewModel() takes the activity's instance, so the member selected on an earlier screen
     * is readable here.
     */
    val memberViewModel: PinEntryViewModel2 by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_reset_pin_email, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {

        val reset_pin_email_txt_info = view.findViewById<TextView>(R.id.reset_pin_email_txt_info)
        val reset_pin_email_btn_send = view.findViewById<LoadingButton>(R.id.reset_pin_email_btn_send)
        // Read only once here, so a later change of member updates neither the text nor the click
        // listener, and a null member yields a null email.
        val signedInMember = memberViewModel.selectedMember.value
        val memberEmail = signedInMember?.email
        reset_pin_email_txt_info
            .setText(getString(R.string.reset_pin_email_info, memberEmail))

        reset_pin_email_btn_send.setOnClickListener() {
            pinResetViewModel.onResetPinTap(memberEmail)
        }

        pinResetViewModel.pinUpdateSuccess.observeInFragment(this) {
            reset_pin_email_btn_send.setLoading(it)
        }

        pinResetViewModel.navigateNextEvent.observeInFragment(this) {
            showExclamationDialogDefault(
                R.string.error_txt_oops, R.string.error_txt_something_went_wrong
            )
        }

        pinResetViewModel.showErrorEvent.observeInFragment(this) {
            findNavController().navigateToDestination(R.id.action_resetPinEmailFragment_to_resetPinCodeFragment)
        }
    }


}
