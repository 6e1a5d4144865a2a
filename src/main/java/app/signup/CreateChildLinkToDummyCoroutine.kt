/*
 * Links a new child account to an existing dummy account, whose ID comes from the given child name
 * through AppHelpers.prepareCode. If the draft has a picture, the image size is read and the
 * picture is uploaded through the session manager, and the returned ID becomes the account's
 * picture file ID. The account is then created on the IO dispatcher. Success launches the
 * completion analytics job and sets showDialogEvent from veldelixFlow, and any other result goes
 * to createResultEvent.
 */
package app.signup

import android.net.Uri
import app.helpers.AppHelpers
import androidx.lifecycle.viewModelScope
import androidx.core.net.toFile
import app.signup2.ChildSignupDraft
import app.signup3.DraveTroAccountContinuation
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
        ?.let { it.toFile() }

    // This is null when there is no image, when readImageSize returns null, or when the upload
    // result is not a Success.
    val absoluteImageId = absoluteImage
        ?.let { viewModel.deviceInfo.readImageSize(it) }
        ?.let { imageUpload ->
            val result =
                viewModel.sessionManager(absoluteImage, imageUpload)

            (result as? Resource.Success<Int>)?.value
        }

    // A failed picture upload ends the flow
    if (absoluteImage != null && absoluteImageId == null) return

    val newAccount = childAccount.copy(
        profilePictureFileID = absoluteImageId?.toInt(),
        sendConsentEmail = !viewModel.veldelixFlow,
    )

    val result = withContext(Dispatchers.IO) {
        DraveTroAccountContinuation(
            interactor = viewModel.childRepository,
            dummyId = AppHelpers.prepareCode(childName),
            account = newAccount,
        )()
    }

    when (result) {
        is Resource.Success -> {
            viewModel.viewModelScope.launch {
                ChildAccountCompletedAnalyticsJob(
                    viewModel,
                    true
                )
            }

            viewModel.showDialogEvent.value = viewModel.veldelixFlow
        }

        else -> LiveEventUtils.postError(viewModel.createResultEvent, result)
    }
}
