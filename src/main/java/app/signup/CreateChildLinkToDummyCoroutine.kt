package app.signup

import android.net.Uri
import app.helpers.AppHelpers
import androidx.lifecycle.viewModelScope
import app.nav.toFile
import app.signup2.ChildSignupDraft
import app.signup3.draveTroAccountContinuation
import app.ui.LiveEventUtils
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Uploads the profile picture, if any, then links the new child account to the dummy account
suspend fun createChildLinkToDummyCoroutine(
    viewModel: SignupViewModel,
    childName: String,
) {
    val signupInfo = viewModel.signUpInfo as ChildSignupDraft

    val childAccount = signupInfo.toNewChildAccount()

    val absoluteImage = signupInfo.profilePictureUri
        ?.takeIf { it != Uri.EMPTY }
        ?.let { toFile(it) }

    // An id exists only when the size is read and the upload returns Success. Otherwise it is
    // null.
    val absoluteImageId = absoluteImage
        ?.let { viewModel.imageSizeReader.readImageSize(it) }
        ?.let { imageUpload ->
            val result =
                viewModel.sessionManager.execute(absoluteImage, imageUpload)

            (result as? Resource.Success)?.value
        }

    // A failed picture upload ends the flow
    if (absoluteImage != null && absoluteImageId == null) return

    val newAccount = childAccount.copy(
        profilePictureId = absoluteImageId?.toInt(),
        veldelixFlow = !viewModel.veldelixFlow,
    )

    val result = withContext(Dispatchers.IO) {
        draveTroAccountContinuation(
            childRepository = viewModel.childRepository,
            dummyName = AppHelpers.prepareCode(childName),
            newAccount = newAccount,
        )
    }

    when (result) {
        is Resource.Success -> {
            // Launched, not awaited. true marks the dummy link path.
            viewModel.viewModelScope.launch {
                ChildAccountCompletedAnalyticsJob(
                    viewModel,
                    true
                )
            }

            // Set only on success. Failures go to createResultEvent, not errorEvent.
            viewModel.showDialogEvent.value = viewModel.veldelixFlow
        }

        else -> LiveEventUtils.postError(viewModel.createResultEvent, result)
    }
}
