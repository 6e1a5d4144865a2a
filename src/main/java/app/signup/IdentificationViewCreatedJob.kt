/*
 * Routes the identification screen once its view exists: a stored dummy profile key starts the
 * home screen and calls finishAffinity, and otherwise a new signup starts at the avatar step.
 */
package app.signup

import app.helpers.AppHelpers
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.telvero.android.R
import com.telvero.android.signup.SignUpIdentificationFragment
import kotlinx.coroutines.launch
import navargs.navigateToDestination

/**
 * Coroutine job extracted from SignUpIdentificationFragment
 */
internal suspend fun IdentificationViewCreatedJob(fragment: SignUpIdentificationFragment) {
        val viewModel = fragment.viewModel
        viewModel.restoreDummyIfNeeded()
        val childKey = viewModel.getStoredDummyProfileKey()
        if (childKey != null) {
            // A dummy profile key is already stored
            fragment.startActivity(
                    AppHelpers.homeIntent(fragment.requireContext())
            )
            // With no attached activity nothing is finished, and control falls through to the
            // fresh-signup path below.
            val activity = fragment.activity
            if (activity != null) {
                activity.finishAffinity()
                return
            }
        }

        // Start a fresh sign up
        viewModel.viewModelScope.launch { ChildSignupAnalyticsJob(viewModel) }

        fragment.findNavController().navigateToDestination(
                R.id.action_identification_to_avatar
        )
}
