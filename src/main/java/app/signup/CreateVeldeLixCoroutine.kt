/*
 * Creates an adult account from the current VeldelixSignupDraft on the IO dispatcher, then reports
 * back through the view model. On success the account joins avatarList, dismissEvent fires and
 * VeldelixSignUpFinished is launched; on failure the resource goes to errorEvent.
 */
package app.signup

import android.net.Uri
import app.helpers.AppHelpers
import androidx.lifecycle.viewModelScope
import app.signup2.VeldelixSignupDraft
import app.signup3.CreateAdultAccountCoroutine
import app.ui.emit
import app.ui.emitResource
import androidx.core.net.toFile
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.AdultAccount
import com.telvero.android.domain.signup.model.NewVeldeLixAccount
import com.telvero.android.ui_components.model.AvatarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateVeldeLixCoroutine(
    private val viewModel: SignupViewModel
) {

    suspend fun run() {
        // The cast throws unless signUpInfo is a VeldelixSignupDraft, so run must only follow that
        // draft being set.
        val signUpDraft = viewModel.signUpInfo as VeldelixSignupDraft
        // A null invite code becomes an empty invitation ID.
        val code = if (signUpDraft.inviteCode != null) AppHelpers.prepareCode(signUpDraft.inviteCode!!) else ""
        val adultAccount = NewVeldeLixAccount(
            birthYear = signUpDraft.yearBorn,
            firstName = signUpDraft.firstName,
            lastName = signUpDraft.lastName,
            nickname = signUpDraft.nickname,
            pin = signUpDraft.userPin,
            veldeLixInvitationID = code
        )
        // A null or Uri.EMPTY picture sends no file; toFile accepts only file-scheme URIs and
        // throws for others.
        val mediaFile = if (signUpDraft.profilePictureUri == null || signUpDraft.profilePictureUri == Uri.EMPTY) null
        else(viewModel.signUpInfo as VeldelixSignupDraft).profilePictureUri!!.toFile()
        val nickname = (viewModel.signUpInfo as VeldelixSignupDraft).nickname
        val resource = withContext(Dispatchers.IO) {
            CreateAdultAccountCoroutine(
                adultAccount,
                viewModel.accountRepository,
                mediaFile
            )()
        }

        // Cleared before branching, so loading ends on both success and failure.
        viewModel.loadingEvent.value = false

        if (resource is Resource.Success) {
            val paramSet = resource
            val newAdultAccount = paramSet.value as AdultAccount
            val newAdultId = newAdultAccount.id
            val pic = newAdultAccount.profilePicture
            // Without a profile picture, a null id goes to getThumbnailUrl.
            val medPic = if (pic != null) pic.id else null
            val newAdultThumb = AppUtils.getThumbnailUrl(medPic)
            viewModel.avatarList.add(
                AvatarView(
                    familyMemberId = newAdultId,
                    avatarUrl = newAdultThumb,
                    firstName = newAdultAccount.firstName,
                    lastName = newAdultAccount.lastName,
                    nickname = nickname,
                    type = AvatarView.Type.VELDELIX
                )
            )
            viewModel.dismissEvent.emit()

            val vm = viewModel
            // Launched rather than awaited, so run returns without waiting for
            // VeldelixSignUpFinished.
            vm.viewModelScope.launch {
                vm.VeldelixSignUpFinished()
            }
        } else {
            viewModel.errorEvent.emitResource(resource)
        }
    }

}
