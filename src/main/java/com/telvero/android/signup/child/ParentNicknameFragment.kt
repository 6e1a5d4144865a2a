package com.telvero.android.signup.child

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import base.observeInFragment
import com.telvero.android.R
import app.signup2.VeldelixSignupDraft
import navargs.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.fields.ClickDispatcher
import app.signup.SignupChildViewModel
import app.signup.SignupViewModel

class ParentNicknameFragment : Fragment(R.layout.fragment_parent_nickname) {

    val viewModel: SignupViewModel by activityViewModel()
    private val childViewModel: SignupChildViewModel by activityViewModel()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // A veldelix draft gets fixed title and message texts and its own first name as the hint.
        // Otherwise the texts are formatted with viewModel.firstName, and the hint comes from the
        // child draft, empty when unset.
        if(viewModel.signUpInfo is VeldelixSignupDraft) {
            viewModel.logSignUpScreen(resources.getString(R.string.onboarding_enter_nickname))
            requireView().findViewById<TextView>(R.id.nickname_txt_title).text =
                getString(R.string.signup_nickname_veldelix_txt_title)
            requireView().findViewById<TextView>(R.id.nickname_txt_message).text =
                getString(R.string.signup_nickname_veldelix_txt_message)
            requireView().findViewById<EditText>(R.id.nickname_edt_first).hint =
                viewModel.signUpInfo.firstName

        } else {
            requireView().findViewById<TextView>(R.id.nickname_txt_title).text =
                getString(R.string.signup_nickname_txt_title, viewModel.getFirstName())
            requireView().findViewById<TextView>(R.id.nickname_txt_message).text =
                getString(R.string.signup_nickname_txt_message, viewModel.getFirstName())
            requireView().findViewById<EditText>(R.id.nickname_edt_first).hint =
                childViewModel.firstName.orEmpty()
            // Only the child path records this step through processInput.
            childViewModel.processInput(resources.getString(R.string.add_kid_enter_nickname))
        }

        // Enabled without any check on the nickname field.
        requireView().findViewById<Button>(R.id.nickname_btn_next).isEnabled = true


        // The button's listener keeps the nickname. Navigation happens in the snackbarEvent
        // observer below.
        requireView().findViewById<Button>(R.id.nickname_btn_next).setOnClickListener(ClickDispatcher(27, this))

        // The draft type is checked again when the event arrives. A veldelix goes to the PIN
        // screen and everyone else goes to the birthdate screen.
        viewModel.snackbarEvent.observeInFragment(this) {
            if(viewModel.signUpInfo is VeldelixSignupDraft) {
                findNavController().navigateToDestination(R.id.nickname_to_pin)
            } else {
                findNavController().navigateToDestination(R.id.parent_nickname_to_birthdate)
            }
        }
    }




    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
