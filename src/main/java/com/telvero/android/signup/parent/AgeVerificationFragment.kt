/*
 * Collects four keypad digits for the birth-year step of signup and passes the result to the
 * activity-scoped SignupViewModel. Keypad callbacks add to or trim the fragment-scoped view
 * model's weights list and toggle isSubmitEnabled, which an observer copies onto the Next button.
 * Next is forwarded to that view model, and its wrongYear and navigateEvent streams drive the
 * outcome: an error with a cleared input, or a stored birth date and a move to the screen chosen
 * by the draft type.
 */
package com.telvero.android.signup.parent

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.dravetro.WeightedSumViewModel
import app.signup.SignupViewModel
import app.signup2.VeldelixSignupDraft
import app.util2.send
import base.observeInFragment
import com.telvero.android.R
import android.widget.Button
import android.widget.TextView
import android.widget.ViewSwitcher
import com.telvero.android.ui_components.widgets.PinInput
import com.telvero.android.ui_components.widgets.PinKeyboard
import navargs.navigateToDestination
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AgeVerificationFragment : Fragment(R.layout.fragment_age_verification) {

    private val signupViewModel: SignupViewModel by activityViewModel()
    val ageViewModel: WeightedSumViewModel by viewModel()
    /**
     * Each getter looks the view up again through requireView(), so these may only be read while
     * the view exists; requireView() throws IllegalStateException after onDestroyView.
     */
    private val age_txt_title get() = requireView().findViewById<TextView>(R.id.age_txt_title)
    private val age_txt_subtitle get() = requireView().findViewById<TextView>(R.id.age_txt_subtitle)
    private val age_txt_error get() = requireView().findViewById<TextView>(R.id.age_txt_error)
    private val age_pin_input_error_switcher get() = requireView().findViewById<ViewSwitcher>(R.id.age_pin_input_error_switcher)
    private val age_pin_input get() = requireView().findViewById<PinInput>(R.id.age_pin_input)
    private val age_pinkbd get() = requireView().findViewById<PinKeyboard>(R.id.age_pinkbd)
    private val age_btn_next get() = requireView().findViewById<Button>(R.id.age_btn_next)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        age_pinkbd.onKeyClick = { digit ->
            age_pin_input.addDigit(digit)
            with (ageViewModel) {
                // The list is capped at four entries, and Next is enabled only on the press that
                // brings it to exactly four.
                if (weights.size < 4) {
                    weights.add(digit)
                    if (weights.size == 4)
                        isSubmitEnabled.send(true)
                }
            }
        }
        age_pinkbd.onDeleteClick = {
            age_pin_input.deleteLast()
            with (ageViewModel) {
                // The guard makes a delete on an empty list leave weights unchanged; Next is
                // disabled on every delete because fewer than four digits can remain.
                if (weights.size > 0)
                    weights.removeAt(weights.lastIndex)
                isSubmitEnabled.send(false)
            }
        }
        age_btn_next.setOnClickListener {
            ageViewModel.onNextClicked()
        }

        with(ageViewModel) {
            title.observeInFragment(this@AgeVerificationFragment) { text ->
                age_txt_title.text = getString(text)
            }
            subtitle.observeInFragment(this@AgeVerificationFragment) { text ->
                age_txt_subtitle.text = getString(text)
            }
            isSubmitEnabled.observeInFragment(this@AgeVerificationFragment) { isEnabled ->
                age_btn_next.isEnabled = isEnabled
            }
            // Reports the entered value as not accepted, then shows the switcher's error child
            // only when wrong is true and empties the visible digits.
            wrongYear.observeInFragment(this@AgeVerificationFragment) { wrong ->
                val signupVm = signupViewModel
                val age = weightedTotal()
                signupVm.onBirthYearEntered(age, false)

                age_txt_error.text = getString(R.string.age_error_wrong_year)
                age_pin_input_error_switcher.displayedChild = if (wrong) 1 else 0
                age_pin_input.clear()
            }
            // The birth date is written into the draft before navigating, so the next screen can
            // read it; only a VeldelixSignupDraft goes to the name step, and every other draft
            // goes to email.
            navigateEvent.observeInFragment(this@AgeVerificationFragment) {
                val signupVm = signupViewModel
                val age = weightedTotal()
                signupVm.signUpInfo.setBirthDate(age, null, null)
                signupViewModel.onBirthYearEntered(weightedTotal(), true)
                if (signupViewModel.signUpInfo is VeldelixSignupDraft) {
                    findNavController()
                        .navigateToDestination(R.id.age_to_name)
                } else {
                    findNavController()
                        .navigateToDestination(R.id.age_to_email)
                }
            }

            // Runs after the observers above are registered, so the chosen strings are rendered;
            // String.toBoolean() is true only for "true" ignoring case, so any other flag value
            // keeps the default copy.
            if (remoteConfig.readString("useAlternateSignupCopy").toBoolean()) {
                title.value = R.string.signup_age_txt_title_copy
                subtitle.value = R.string.signup_age_text_subtitle_copy
            } else {
                title.value = R.string.signup_age_txt_title
                subtitle.value = R.string.signup_age_text_subtitle
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
