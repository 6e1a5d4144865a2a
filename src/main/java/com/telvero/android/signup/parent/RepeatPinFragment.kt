/*
 * Confirms a four-digit PIN during signup by keeping the digits in the activity-independent
 * ListSelectionViewModel and mirroring them into the PIN input view. Key and delete presses edit
 * the enteredDigits list, and the next button is enabled only while the list holds four digits.
 * The submitEvent observer folds pinDigits into one integer and stores it on the signup draft in
 * the activity-scoped SignupViewModel. Parent and veldelix drafts then go straight to the photo
 * step, while a child draft first sends the repeated PIN and observes childProfileKey.
 * handleRepeatResult, which RepeatPinResultHandler calls on success, picks the next step from the
 * activity's source.
 */
package com.telvero.android.signup.parent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.signup.SignupChildActivity
import com.telvero.android.signup.databinding.FragmentChoosePinBinding
import app.dravetro.ListSelectionViewModel
import app.main.LiveDataObserver
import app.navigation2.NavigationTarget
import navargs.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.signup.SignupChildViewModel
import app.signup.SignupViewModel
import app.signup2.ChildSignupDraft
import app.signup2.VeldelixSignupDraft
import app.signup2.ParentSignupDraft
import app.ui.LiveEventUtils.setValue as setLiveEvent
import kotlin.math.pow

/**
 * Second PIN entry screen that confirms the PIN, shared by parent, veldelix and child signup
 * drafts.
 */
class RepeatPinFragment : BaseFragment<FragmentChoosePinBinding, ListSelectionViewModel>(true) {

    /**
     * Scoped to the activity, so the draft filled on earlier signup screens is the one read and
     * updated here.
     */
    private val signupViewModel: SignupViewModel by activityViewModel()

    /**
     * Here it only receives the screen name through processInput in the child branch.
     */
    val addKidViewModel: SignupChildViewModel by activityViewModel()

    override fun inflateBinding(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentChoosePinBinding =
        FragmentChoosePinBinding::inflate

    override fun onResume() {
        super.onResume()
        with(viewModel) {
            // enable next button once all four digits are entered
            setLiveEvent(buttonEnabled, enteredDigits.size == 4)
            // retain entered digits state
            if (enteredDigits.isNotEmpty()) {
                // Reassigning the list fires the digitsLiveData observer, which clears and redraws
                // the PIN view after the view has been recreated.
                digitsLiveData.value = enteredDigits
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Parent and veldelix drafts log the screen and mark the step; every other draft gets the
        // child title built from firstName.
        if (signupViewModel.signUpInfo is ParentSignupDraft || signupViewModel.signUpInfo is VeldelixSignupDraft) {
            signupViewModel.run {
                logSignUpScreen(
                    resources.getString(
                        R.string.onboarding_repeat_pin
                    )
                )
                onRepeatPinStepReached()
            }

            binding.pinTxtTitle.setText(R.string.signup_pin_txt_title_confirm)
            binding.pinTxtMessage.setText(R.string.signup_pin_txt_message_confirm)
        } else {

            // Child drafts get a title formatted with the first name held by the signup view
            // model.
            binding.pinTxtTitle.text = getString(R.string.signup_child_pin_txt_title_confirm, signupViewModel.getFirstName())
            binding.pinTxtMessage.setText(R.string.signup_pin_txt_message_confirm)

            addKidViewModel.processInput(resources.getString(R.string.add_kid_repeat_pin))
        }

        with(binding.pinPinkbd) {
            onKeyClick = { digit ->
                binding.pinPinInput.addDigit(digit)
                with(viewModel) {
                    // The list stops growing at four, and the press that brings it to four is the
                    // one that enables the button.
                    if (enteredDigits.size < 4) {
                        enteredDigits += digit
                        if (enteredDigits.size == 4) {
                            setLiveEvent(buttonEnabled, true)
                        }
                    }
                }
            }
            // Any deletion leaves fewer than four digits, so the button is always disabled and the
            // mismatch error hidden, even when the list was already empty.
            onDeleteClick = {
                binding.pinPinInput.deleteLast()
                with(viewModel) {
                    if (enteredDigits.size > 0) {
                        enteredDigits.removeAt(enteredDigits.lastIndex)
                    }
                    setLiveEvent(buttonEnabled, false)
                    setLiveEvent(differentPin, false)
                }
            }
        }

        binding.pinBtnNext.setOnClickListener {
            viewModel.onNextClicked()
        }

        // ========================================
        // livedata observers
        // ========================================

        viewModel.digitsLiveData.observeInFragment(this){ digits ->
            binding.pinPinInput.clear()
            digits.forEach { binding.pinPinInput.addDigit(it.toInt()) }
        }

        viewModel.buttonEnabled.observeInFragment(this){ enabled ->
            binding.pinBtnNext.setEnabled(enabled)
        }

        // The error text is set on every emission, while its visibility follows the flag; a
        // mismatch also clears the PIN view and calls clearSelection on the view model.
        viewModel.differentPin.observeInFragment(this){ different ->
            binding.pinTxtError.text = getString(R.string.pin_error_wrong_repeat)
            binding.pinTxtError.visibility = if (different) View.VISIBLE else View.GONE
            if (different) {
                binding.pinPinInput.clear()
                viewModel.clearSelection()
            }
        }

        viewModel.submitEvent.observeInFragment(this){
            binding.pinBtnNext.setLoading(true)
            // digits are combined into a four-digit number, most significant first
            signupViewModel.signUpInfo.setUserPin(viewModel.pinDigits.foldIndexed(0) { index, acc, digit ->
                val i = (10.0.pow(index.toDouble())).toInt()
                // Each digit is weighted by 1000 divided by 10 to the power of its index, so [1,
                // 2, 3, 4] gives 1000 + 200 + 30 + 4 = 1234; a fifth digit would get weight 1000 /
                // 10000 = 0 under integer division and add nothing.
                acc + ((1000 / i) * digit)
            })
            if (signupViewModel.signUpInfo is ChildSignupDraft) {
                with (signupViewModel) {
                    // The unchecked cast throws ClassCastException if the host activity is not a
                    // SignupChildActivity, and the same holds in handleRepeatResult.
                    val activity = activity as SignupChildActivity
                    sendRepeatChildPin(activity.dummyAccountLinked)
                }
            }
            with(signupViewModel.signUpInfo) {
                if (this is ParentSignupDraft || this is VeldelixSignupDraft) {
                    findNavController().navigateToDestination(R.id.pin_to_add_photo)
                } else if (this is ChildSignupDraft) {
                    // The observer is bound to the view lifecycle, so it stops receiving once this
                    // fragment's view is destroyed.
                    signupViewModel.childProfileKey()
                        .observe(viewLifecycleOwner, LiveDataObserver(this@RepeatPinFragment, 1))
                }
            }
        }

    }

    companion object {
        const val DEFAULT_CODE = 0

        /**
         * HOME, SETTINGS, ADULT_SIGNUP and VELDELIX_SIGNUP sources all continue to the photo step;
         * any other source besides DUMMY_LINK leaves the screen where it is.
         */
        fun handleRepeatResult(
            fragment: RepeatPinFragment,
            dummyKey: String?
        ) {
            when ((fragment.activity as SignupChildActivity).source) {
                NavigationTarget.HOME,
                NavigationTarget.SETTINGS -> {
                    fragment.findNavController().navigateToDestination(R.id.pin_to_add_photo)
                }
                // This branch does not navigate: it only marks the activity as linked and saves
                // the key when one is present, so a null key leaves nothing saved.
                NavigationTarget.DUMMY_LINK -> {
                    (fragment.activity as SignupChildActivity).dummyAccountLinked = true
                    dummyKey?.let{ fragment.signupViewModel.saveDummyKey(it) }
                }
                NavigationTarget.ADULT_SIGNUP, NavigationTarget.VELDELIX_SIGNUP -> {
                    fragment.findNavController().navigateToDestination(R.id.pin_to_add_photo)
                }
                else -> {
                    // Do nothing
                }
            }
        }
    }
}
