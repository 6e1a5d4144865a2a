/*
 * Confirms a new PIN on a custom keypad. Each key press is mirrored into both the PinInput widget
 * and ConfirmNewPinViewModel, which reports validity, mismatch, saving state and results. It
 * shares PinEntryViewModel2 with ChangePinActivity and reads pendingCode and pendingFamilyMemberId
 * from it. The Save button calls onSaveClick with the family member id. A dismissEvent on the
 * shared model calls updatePass with both pending values. navigateEvent is passed on as the shared
 * resetEvent, which the activity turns into an account update. The outcome appears as a success
 * dialog that finishes the task's activities, or as an error dialog.
 */
package com.telvero.android.signin.pinentry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.AutoViewAnimator
import com.telvero.android.ui_components.widgets.LoadingButton
import com.telvero.android.ui_components.widgets.PinInput
import com.telvero.android.ui_components.widgets.PinKeyboard
import app.dialogs.showExclamationDialogDefault
import app.dialogs.showInfoDialog
import app.ui.sendEvent
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.signup.nav.ConfirmNewPinFragmentArgs
import app.signup.nav.ConfirmNewPinViewModel
import app.signup.nav.FinishAffinityAction
import app.signup.nav.PinEntryViewModel2
import errors.getErrorMessage

class ConfirmNewPinFragment : Fragment() {

    /**
     * targetName is optional in the nav arguments and only changes the title.
     */
    private val navArgs: ConfirmNewPinFragmentArgs by navArgs()
    private val confirmNewPinViewModel: ConfirmNewPinViewModel by viewModel()
    /**
     * activityViewModel gives the same instance that ChangePinActivity holds. A fragment-scoped
     * instance would not carry the activity's pending code or family member id, or deliver
     * resetEvent to it.
     */
    private val changePinViewModel: PinEntryViewModel2 by activityViewModel()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_confirm_new_pin, container, false)
        // Phones, as given by the isPhone resource bool, reserve at least two lines for the
        // message. Other devices reserve one.
        view.findViewById<TextView>(R.id.confirm_new_pin_txt_message).minLines =
                if (resources.getBoolean(R.bool.isPhone)) 2 else 1

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When targetName is null, the layout's default title is kept.
        navArgs.targetName?.let { name ->
            view.findViewById<TextView>(R.id.confirm_new_pin_txt_title)
                    .text = getString(R.string.confirm_new_pin_txt_target_user_title, name)
        }

        view.findViewById<PinKeyboard>(R.id.confirm_new_pin_keyboard).apply {
            // Each key updates the widget and the view model together. This keeps the shown digits
            // and the view model's entries the same length, and delete removes one from each.
            onKeyClick = { key ->
                requireView().findViewById<PinInput>(R.id.confirm_new_pin_input).addDigit(key)
                confirmNewPinViewModel.addItem(key)
            }
            onDeleteClick = {
                requireView().findViewById<PinInput>(R.id.confirm_new_pin_input).deleteLast()
                confirmNewPinViewModel.removeItem()
            }

        }


        requireView().findViewById<LoadingButton>(R.id.confirm_new_pin_btn_save)
                .setOnClickListener {
                    // Only the family member id is passed here. The entered PIN is already in the
                    // view model from the addItem calls.
                    confirmNewPinViewModel.onSaveClick(changePinViewModel.pendingFamilyMemberId)
                }

        // A dismissEvent on the shared model starts updatePass with the pending code and family
        // member id held there.
        changePinViewModel.dismissEvent.observeInFragment(this) {
            confirmNewPinViewModel.updatePass(
                changePinViewModel.pendingCode,
                changePinViewModel.pendingFamilyMemberId
            )
        }

        // This is passed on as the shared resetEvent. ChangePinActivity's observer then calls
        // AccountUpdateViewModel.updatePass.
        confirmNewPinViewModel.navigateEvent.observeInFragment(this) {
            changePinViewModel.resetEvent.sendEvent()
        }

        // Save can be tapped only while isValid is true.
        confirmNewPinViewModel.isValid.observeInFragment(this) { enabled ->
            requireView().findViewById<LoadingButton>(R.id.confirm_new_pin_btn_save).isEnabled =
                    enabled
        }

        confirmNewPinViewModel.isVisible.observeInFragment(this) { show ->
            requireView().findViewById<PinKeyboard>(R.id.confirm_new_pin_keyboard)
                    .setDeleteVisible(show)
        }


        // Child 1 of the switcher shows the mismatch state and child 0 the normal one. On a
        // mismatch only the PinInput widget is cleared here.
        confirmNewPinViewModel.isDifferent.observeInFragment(this) { different ->
            requireView().findViewById<AutoViewAnimator>(R.id.confirm_new_pin_error_switcher)
                    .displayedChild = if (different) 1 else 0
            if (different) {
                // Clear the pin entries
                requireView().findViewById<PinInput>(R.id.confirm_new_pin_input)
                        .clear()
            }
        }

        // The save button's spinner follows isSaving.
        confirmNewPinViewModel.isSaving.observeInFragment(this) { saving ->
            requireView().findViewById<LoadingButton>(R.id.confirm_new_pin_btn_save).setLoading(
                    saving)
        }

        // FinishAffinityAction(this) runs when the success dialog is clicked.
        confirmNewPinViewModel.successEvent.observeInFragment(this) {
            showInfoDialog(
                requireActivity() as AppCompatActivity,
                title = getString(R.string.confirm_new_pin_success_txt_title),
                icon = R.drawable.ic_lock_white_40dp,
                bgResId = R.drawable.bg_oval_purple,
                primaryBtnText = null,
                cancelBtnText = null,
                clickListener = FinishAffinityAction(this)
            )

        }

        // getErrorMessage turns the result into title and message strings for the default
        // exclamation dialog.
        confirmNewPinViewModel.resultEvent.observeInFragment(this) {
            val errorMessage = getErrorMessage(it)
            showExclamationDialogDefault(this, errorMessage.title, errorMessage.message)
        }
    }
}
