/*
 * Lets the user pick a four-digit PIN during parent or child signup and routes to the matching
 * repeat-PIN screen. The activity-scoped ListSelectionViewModel holds the digits, so they outlive
 * this fragment's view. onResume runs after the observers set up in onViewCreated exist, and it
 * replays the kept digits through restoredDigits. Keypad callbacks edit that list and nextEnabled,
 * Next is forwarded to the view model, and its navigate event picks the destination from the type
 * of the signup draft in SignupViewModel.
 */
package com.telvero.android.signup.parent

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.dravetro.ListSelectionViewModel
import app.signup.SignupViewModel
import app.signup2.ChildSignupDraft
import app.signup2.VeldelixSignupDraft
import app.signup2.ParentSignupDraft
import app.ui.send
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.signup.SignupChildActivity
import com.telvero.android.ui_components.widgets.LoadingButton
import com.telvero.android.ui_components.widgets.PinInput
import com.telvero.android.ui_components.widgets.PinKeyboard
import navargs.navigateToDestination
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ChoosePinFragment : Fragment(R.layout.fragment_choose_pin) {

    private val signupViewModel: SignupViewModel by activityViewModel()
    private val pinViewModel: ListSelectionViewModel by activityViewModel()
    /**
     * Resolved through requireView() on every access, so these are usable only while the view
     * exists.
     */
    private val pin_txt_title get() = requireView().findViewById<TextView>(R.id.pin_txt_title)
    private val pin_txt_message get() = requireView().findViewById<TextView>(R.id.pin_txt_message)
    private val pin_pinkbd get() = requireView().findViewById<PinKeyboard>(R.id.pin_pinkbd)
    private val pin_pin_input get() = requireView().findViewById<PinInput>(R.id.pin_pin_input)
    private val pin_btn_next get() = requireView().findViewById<LoadingButton>(R.id.pin_btn_next)

    override fun onResume() {
        super.onResume()
        // The shared view model keeps the digits, so show them again on return
        with(pinViewModel) {
            // For example, returning with three kept digits sends false, and returning with four
            // sends true.
            nextEnabled.send(digits.size == 4)
            if (digits.isNotEmpty()) {
                restoredDigits.value = digits
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Parent and VeldelixSignupDraft drafts get fixed copy, the onboarding screen log and
        // onChoosePinShown(); any other draft gets copy formatted with the first name and the
        // add-kid screen log.
        when (signupViewModel.signUpInfo) {
            is ParentSignupDraft, is VeldelixSignupDraft -> {
                signupViewModel.logSignUpScreen(resources.getString(R.string.onboarding_enter_pin))
                signupViewModel.onChoosePinShown()
                pin_txt_title.setText(R.string.signup_pin_txt_title)
                pin_txt_message.setText(R.string.signup_pin_txt_message)
            }
            else -> {
                pin_txt_title.text = getString(
                    R.string.signup_child_pin_txt_title,
                    signupViewModel.getFirstName()
                )
                pin_txt_message.text =
                    getString(R.string.signup_child_pin_txt_message, signupViewModel.getFirstName())

                signupViewModel.logSignUpScreen(resources.getString(R.string.add_kid_enter_pin))
            }
        }


        pin_pinkbd.onKeyClick = { digit ->
            pin_pin_input.addDigit(digit)
            with(pinViewModel) {
                // Capped at four digits, with Next enabled at the fourth; clearSelection() runs on
                // every key press, even one the cap ignores.
                if (digits.size < 4) {
                    digits.add(digit)
                    if (digits.size == 4)
                        nextEnabled.send(true)
                }
                clearSelection()
            }
        }
        pin_pinkbd.onDeleteClick = {
            pin_pin_input.deleteLast()
            with(pinViewModel) {
                // A delete always leaves fewer than four digits, so Next is disabled even when the
                // list was already empty.
                if (digits.size > 0)
                    digits.removeAt(digits.lastIndex)
                nextEnabled.send(false)
                deleteVisible.send(false)
                clearSelection()
            }
        }

        pin_btn_next.setOnClickListener {
            pinViewModel.onNextClicked()
        }

        with(pinViewModel) {
            // Rebuilds the visible PIN from scratch, clearing first so restored digits are not
            // appended to ones already shown.
            restoredDigits.observeInFragment(this@ChoosePinFragment) { digits ->
                pin_pin_input.clear()
                for (digit in digits)
                    pin_pin_input.addDigit(digit.toInt())
            }
            nextEnabled.observeInFragment(this@ChoosePinFragment) { isEnabled ->
                pin_btn_next.isEnabled = isEnabled
            }
            navigate.observeInFragment(this@ChoosePinFragment) {
                // Child drafts first report the chosen PIN; the cast requires this fragment to be
                // hosted by SignupChildActivity and throws ClassCastException otherwise.
                if (signupViewModel.signUpInfo is ChildSignupDraft) {
                    with(signupViewModel) {
                        val dummyAccountLinked = (activity as SignupChildActivity).dummyAccountLinked
                        onChildPinChosen(dummyAccountLinked)
                    }
                }
                with(signupViewModel) {
                    // A draft of any other type matches no branch, so no navigation happens.
                    when (signUpInfo) {
                        is ParentSignupDraft, is VeldelixSignupDraft -> {
                            findNavController()
                                .navigateToDestination(R.id.pin_to_repeat_pin)
                        }
                        is ChildSignupDraft -> {
                            findNavController()
                                .navigateToDestination(R.id.child_pin_to_repeat_pin)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
