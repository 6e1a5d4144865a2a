package app.signup

import android.net.Uri
import androidx.core.net.toFile
import app.signup2.ChildSignupDraft
import app.signup3.CreateChildAccountContinuation
import app.ui.LiveEventUtils
import app.util2.AppUtils
import androidx.lifecycle.viewModelScope
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.ChildAccount
import com.telvero.android.ui_components.model.AvatarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// register child during signup
suspend fun createChildCoroutine(
    viewModel: SignupViewModel,
) {
    // Throws ClassCastException unless signUpInfo is a ChildSignupDraft.
    val signUpInfo = viewModel.signUpInfo as ChildSignupDraft

    val childAccount = signUpInfo.toNewChildAccount()

    val absoluteImage = signUpInfo.profilePictureUri
        ?.takeIf { it != Uri.EMPTY }
        ?.let { it.toFile() }

    // The account gets the inverse of the view model's veldelixFlow flag.
    val newAccount = childAccount.copy(veldelixFlow = !viewModel.veldelixFlow)

    val profileResult: Resource<ChildAccount> =
        withContext(Dispatchers.IO) {
            CreateChildAccountContinuation(
                file = absoluteImage,
                account = newAccount,
                interactor = viewModel.profileRepository,
            )()
        }

    // Loading is cleared for both outcomes before the result is handled.
    viewModel.loadingEvent.value = false

    when (profileResult) {
        is Resource.Success -> profileResult.value.let { childResult ->
            val view = AvatarView(
                childResult.id,
                AppUtils.getThumbnailUrl(
                    fileId = childResult.profilePicture?.id
                ),
                childResult.firstName,
                childResult.lastName,
                null,
                AvatarView.Type.CHILD
            )
            viewModel.avatarList.add(view)

            // The analytics job is launched, not awaited. false marks this direct creation path,
            // and the dummy link path passes true.
            viewModel.viewModelScope.launch {
                ChildAccountCompletedAnalyticsJob(viewModel, false)
            }

            // toggleEvent is set only after success and carries veldelixFlow.
            viewModel.toggleEvent.value = viewModel.veldelixFlow
        }

        else -> {
            LiveEventUtils.postError(viewModel.errorEvent, profileResult)
        }
    }
}
