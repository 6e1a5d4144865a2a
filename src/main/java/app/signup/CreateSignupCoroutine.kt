package app.signup

import analytics2.SignUpFinishedLogger
import androidx.lifecycle.viewModelScope
import app.signup2.ChildSignupDraft
import app.signup2.VeldelixSignupDraft
import app.signup2.ParentSignupDraft
import app.ui.LiveEventUtils
import com.telvero.android.domain.Resource
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Finishes the sign up flow for the kind of sign up info that was entered.
 */
suspend fun createSignupCoroutine(
    viewModel: SignupViewModel,
    isAdult: Boolean,
) {
    // Loading is switched on before branching. The create coroutines switch it off once their
    // request ends.
    LiveEventUtils.set(viewModel.loadingEvent, true)
    when (viewModel.signUpInfo) {
        is ParentSignupDraft -> {
            // The finish event is logged on the analytics context and awaited before account
            // creation starts.
            withContext(viewModel.analytics.coroutineContext) {
                SignUpFinishedLogger(viewModel.analytics, isAdult).log()
            }

            // Launched, not awaited, so this function returns before the parent account exists.
            viewModel.viewModelScope.launch {
                createAdultCoroutine(viewModel)
            }
        }

        is ChildSignupDraft -> {
            // veldelixFlow changes only on Success. Any other result keeps its previous value.
            val permissions = viewModel.resourceProvider.execute()
            (permissions as? Resource.Success)?.let { resource ->
                viewModel.veldelixFlow = resource.value.hasSeenPrivacyScreen
            }

            // The sign up info is read again once the request has finished
            val currentInfo = viewModel.signUpInfo
            // If signUpInfo is no longer a ChildSignupDraft, the invite code counts as empty and a
            // plain child account is created.
            val inviteCode = if (currentInfo is ChildSignupDraft) currentInfo.inviteCode else ""

            when {
                inviteCode.isNullOrEmpty() -> {
                    viewModel.viewModelScope.launch {
                        createChildCoroutine(viewModel)
                    }
                }

                else -> {
                    // Not null here, because the branch above catches null and empty codes.
                    val displayName = inviteCode!!

                    viewModel.saveDummyKey(displayName)
                }
            }
        }

        is VeldelixSignupDraft -> {
            viewModel.viewModelScope.launch {
                CreateVeldeLixCoroutine(viewModel).run()
            }
        }
    }
}
