/*
 * Runs the sign-in PIN screen. Each keypad press updates the on-screen PinInput and goes to the
 * fragment-scoped PinEntryViewModel, whose events show or hide the delete key, clear the input and
 * pass the PIN length on. The activity-scoped PinEntryViewModel2 supplies the member's name,
 * initials and picture, and receives the forgot-PIN request and the entered length.
 */
package com.telvero.android.signin.pinentry

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.Avatar
import com.telvero.android.ui_components.widgets.PinInput
import com.telvero.android.ui_components.widgets.PinKeyboard
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.signup.nav.PinEntryViewModel
import app.signup.nav.PinEntryViewModel2

class EnterPinFragment : Fragment(R.layout.fragment_enter_pin) {
    /**
     * This model is scoped to this fragment and is dropped with it; the activity-scoped model
     * below outlives it and is shared by every screen of the same activity that requests it.
     */
    private val pinViewModel: PinEntryViewModel by viewModel()
    private val signInViewModel: PinEntryViewModel2 by activityViewModel()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<PinKeyboard>(R.id.enter_pin_keyboard).run {
            // The widget and the view model are updated together on every key and every delete,
            // which keeps the shown digits and the tracked PIN in step.
            onKeyClick = {
                requireView().findViewById<PinInput>(R.id.enter_pin_input).addDigit(it)
                pinViewModel.onKeyClick(it)
            }

            onDeleteClick = {
                requireView().findViewById<PinInput>(R.id.enter_pin_input).deleteLast()
                pinViewModel.onDeleteClick()
            }

            val forgotText = getString(R.string.enter_pin_forgot)

            // The secondary keyboard button starts the PIN recovery flow
            findViewById<TextView>(R.id.pin_keyboard_btn_secondary)
                .apply { visibility = View.VISIBLE; text = forgotText }

            // Logs analytics with the recover-email string resource as its argument, then hands
            // control to the shared model to start recovery.
            onSecondaryClick = {
                val email = this@EnterPinFragment.resources.getString(R.string.pin_recover_enter_email)
                signInViewModel.logAccountSwitchScreenAnalytics(email)
                signInViewModel.onForgotPin()
            }
        }

        signInViewModel.selectedMember.observeInFragment(this) {
            val familyMember =  it
            requireView().findViewById<TextView>(R.id.enter_pin_title_txt).text =
                getString(R.string.enter_pin_title, familyMember.firstName.trim())
            requireView().findViewById<Avatar>(R.id.enter_pin_avatar).initials = familyMember.initials
        }

        signInViewModel.profilePictureId.observeInFragment(this) { url ->
            requireView().findViewById<Avatar>(R.id.enter_pin_avatar).imageUrl = url
        }
        pinViewModel.isVisible.observeInFragment(this) {
            requireView().findViewById<PinKeyboard>(R.id.enter_pin_keyboard).setDeleteVisible(it)

        }

        // Only the length reported by the PIN model is forwarded to the shared sign-in model.
        pinViewModel.pinLengthEvent.observeInFragment(this) { length ->
            signInViewModel.onPinEntered(length)
        }

        // Any navigate event empties the PinInput, so the next attempt starts with no digits
        // shown.
        pinViewModel.navigateEvent.observeInFragment(this) {
            requireView().findViewById<PinInput>(R.id.enter_pin_input).clear()
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
