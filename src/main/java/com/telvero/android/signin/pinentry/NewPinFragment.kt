/*
 * Runs the new-PIN screen. Keypad presses update the PinInput and the fragment-scoped
 * NewPinFragmentViewModel, whose events enable the Next button, show or hide the delete key and
 * finally trigger navigation. An optional target user name from the arguments personalises the
 * texts and is carried on to the confirm screen. On navigation, the emitted value is stored in the
 * activity-scoped PinEntryViewModel2 before the screen moves on.
 */
package com.telvero.android.signin.pinentry

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.LoadingButton
import com.telvero.android.ui_components.widgets.PinInput
import com.telvero.android.ui_components.widgets.PinKeyboard
import navargs.navigateToDirections
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.signup.nav.ActionNewPinFragmentToConfirmNewPinFragment
import app.signup.nav.NavDestinationListener
import app.signup.nav.NewPinFragmentViewModel
import app.signup.nav.PinEntryViewModel2

class NewPinFragment : Fragment(R.layout.fragment_new_pin) {
    val newPinViewModel: NewPinFragmentViewModel by viewModel()
    private val signInViewModel: PinEntryViewModel2 by activityViewModel()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If there are no arguments or the name key is missing, the title and message keep the
        // text from the layout.
        arguments?.let {
            val nameKey = it.getString("target-user-name-pin-key")
            nameKey?.let {
                requireView().findViewById<TextView>(R.id.new_pin_txt_title).text =
                    getString(R.string.new_pin_txt_target_user_title, nameKey)
                requireView().findViewById<TextView>(R.id.new_pin_txt_message).text =
                    getString(R.string.new_pin_txt_target_user_message, nameKey)
            }
        }
        // This is registered on every view creation, with index 0 and this fragment; what the
        // listener does is defined in NavDestinationListener.
        findNavController().addOnDestinationChangedListener(NavDestinationListener(0, this))
        requireView().findViewById<PinKeyboard>(R.id.new_pin_keyboard).run {
            onKeyClick = {
                requireView().findViewById<PinInput>(R.id.new_pin_input).addDigit(it)
                newPinViewModel.onKeyClick(it)
            }

            onDeleteClick = {
                requireView().findViewById<PinInput>(R.id.new_pin_input).deleteLast()
                newPinViewModel.onDeleteClick()
            }
        }

        // Next only asks the model to proceed; navigation waits for the model's navigateEvent
        // below.
        requireView().findViewById<LoadingButton>(R.id.new_pin_btn_next).setOnClickListener {
            newPinViewModel.onNextAction()
        }

        // Here pinLengthEvent carries a Boolean rather than a length, and it alone decides whether
        // Next is enabled.
        newPinViewModel.pinLengthEvent.observeInFragment(this) {
            requireView().findViewById<LoadingButton>(R.id.new_pin_btn_next).isEnabled = it
        }

        newPinViewModel.isVisible.observeInFragment(this) {
            requireView().findViewById<PinKeyboard>(R.id.new_pin_keyboard).setDeleteVisible(it)

        }

        newPinViewModel.navigateEvent.observeInFragment(this) {
            val targetUserName = arguments?.getString("target-user-name-pin-key")
            // The id is stored before navigating, so the shared activity-scoped model already
            // holds it when the confirm screen is reached. The name read above is null when absent
            // and is passed on unchanged.
            signInViewModel.pendingFamilyMemberId = it
            val action = ActionNewPinFragmentToConfirmNewPinFragment(targetUserName)
            findNavController().navigateToDirections(R.id.action_newPinFragment_to_confirmNewPinFragment, action)

        }
    }

    companion object {
        const val DEFAULT_INDEX:Int = 0
    }
}
