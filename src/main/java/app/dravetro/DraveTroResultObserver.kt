/*
 * Reacts to the result of submitting a key on the DraveTro screen. It stops the Next button's
 * loading state, sends analytics, and then navigates forward, hands the error to the fragment
 * inline, or shows a dialog whose positive button runs the retry action. Which analytics event
 * fires depends on whether the hosting SignupChildActivity has a dummy account linked. Which error
 * path runs depends on the sign-up source and the fragment's hasPendingFlag.
 */
package app.dravetro

import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.signup.SendChildProfileKeyAnalyticsAction
import app.signup.SendChildTakenKeyAnalyticsAction
import app.signup.SendInvalidKeyAnalyticsAction
import app.signup.SendTakenKeyAnalyticsAction
import app.signup.sendChildInvalidKeyAnalytics
import app.dialogs.showDialogWithCallbacks
import navargs.navigateToDestination
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.signup.SignupChildActivity
import com.telvero.android.signup.parent.DraveTroFragment
import kotlinx.coroutines.launch

/**
 * key is used only for the child invalid-key analytics event. The success and API-error branches
 * cast the hosting activity to SignupChildActivity without a check.
 */
internal class DraveTroResultObserver(private val fragment: DraveTroFragment, private val key: String) :
  (Resource<Boolean>) -> Unit {

  override fun invoke(resource: Resource<Boolean>) {
    // Reset before branching so the button leaves its loading state on every outcome, including a
    // false success.
    fragment.binding.btnNext.setLoading(false)

    when (resource) {
      is Resource.Success -> {
        // A success carrying false neither navigates nor reports anything.
        if (resource.value) {
          if ((fragment.activity as SignupChildActivity).dummyAccountLinked) {
            fragment.viewModel.viewModelScope.launch { SendChildProfileKeyAnalyticsAction(fragment.viewModel)() }
          }
          fragment.findNavController()
            .navigateToDestination(R.id.action_draveTro_to_childFirstLastNameFragment)
        }
      }
      is Resource.ApiError -> {
        when (resource.errorCode) {
          "errDummyHasAlreadyBeenConverted" -> {

            if ((fragment.activity as SignupChildActivity).dummyAccountLinked) {
              fragment.viewModel.viewModelScope.launch { SendChildTakenKeyAnalyticsAction(fragment.viewModel)() }
            } else {
              fragment.viewModel.viewModelScope.launch { SendTakenKeyAnalyticsAction(fragment.viewModel)() }
            }
            // These sign-up sources handle the error inline instead of showing a dialog.
            when ((fragment.activity as SignupChildActivity).source.ordinal) {
              0, 1, 3, 10,
              -> fragment.handleResource(resource)
              else -> fragment.showDialogWithCallbacks(
                R.drawable.ic_exclamation_mark,
                R.drawable.bg_oval_red,
                R.string.dummy_account_has_already_been_linked_title,
                R.string.dummy_account_has_already_been_linked_long_body,
                positiveButtonCallback = DraveTroRetryAction(fragment)

              )
            }
          }
          "errInvalidMagicCodeForDummyAccount" -> {
            if ((fragment.activity as SignupChildActivity).dummyAccountLinked) {
              fragment.viewModel.viewModelScope.launch { fragment.viewModel.sendChildInvalidKeyAnalytics(
                key
              ) }
            } else {
              fragment.viewModel.viewModelScope.launch { SendInvalidKeyAnalyticsAction(fragment.viewModel)() }
            }
            // These sign-up sources handle the error inline instead of showing a dialog.
            when ((fragment.activity as SignupChildActivity).source.ordinal) {
              0, 1, 3, 10,
              -> fragment.handleResource(resource)
              else -> {
                // For these sources the first invalid-code error goes to handleResource. Once any
                // API error has set the flag below, a repeat shows the second-try dialog instead.
                if (fragment.hasPendingFlag) {
                  fragment.showDialogWithCallbacks(
                    R.drawable.ic_exclamation_mark,
                    R.drawable.bg_oval_red,
                    R.string.invalid_magic_code_dummy_account_title,
                    R.string.invalid_magic_code_second_try_dummy_account_body,
                    positiveButtonCallback = DraveTroRetryAction(fragment),
                  )
                } else {
                  fragment.handleResource(resource)
                }
              }
            }
          }
        }
        // Set for every API error, including unmatched codes, and never cleared here. So a
        // taken-key error followed by an invalid-code error goes straight to the dialog.
        fragment.hasPendingFlag = true
      }
      is Resource.NetworkError -> fragment.handleResource(resource)
    }
  }
}
