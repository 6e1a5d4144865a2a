/*
 * Builds a new adult account from the parent sign-up draft and creates it on the IO dispatcher,
 * along with a profile picture file if there is one. It then clears the loading flag. On success
 * it logs a sign-up event on the analytics context, appends a PARENT avatar to the view model's
 * list and fires the navigate event. Any other result is posted to the error event.
 */
package app.signup

import analytics2.SignUpLogger
import android.net.Uri
import app.helpers.AppHelpers
import androidx.core.net.toFile
import app.signup2.ParentSignupDraft
import app.signup3.CreateAdultAccountCoroutine
import com.telvero.android.domain.signup.model.AdultAccount
import app.ui.LiveEventUtils
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.NewAdultAccount
import com.telvero.android.ui_components.model.AvatarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Creates the parent account from the sign up info and adds it to the avatar list
suspend fun createAdultCoroutine(
    viewModel: SignupViewModel,
) {
    // The `as` cast throws ClassCastException for any other draft type, so this must only run when
    // the draft is a ParentSignupDraft.
    val signUpInfo = viewModel.signUpInfo as ParentSignupDraft

    val newAccount = NewAdultAccount(
        birthYear = signUpInfo.yearBorn,
        firstName = signUpInfo.firstName,
        lastName = signUpInfo.lastName,
        magicLinkID = signUpInfo.inviteCode?.let { AppHelpers.prepareCode(it) }.orEmpty(),
        pin = signUpInfo.userPin,
    )

    // A null or Uri.EMPTY picture gives a null file. androidx toFile accepts only file-scheme URIs
    // and throws for any other scheme.
    val absoluteImage = signUpInfo.profilePictureUri
        ?.takeIf { it != Uri.EMPTY }
        ?.let { it.toFile() }

    val accountResult = withContext(Dispatchers.IO) {
        CreateAdultAccountCoroutine(
            account = newAccount,
            interactor = viewModel.accountRepository,
            photo = absoluteImage,
        )()
    }

    // The loading flag is cleared before the result is checked, so it turns off on both success
    // and failure.
    viewModel.loadingEvent.value = false

    when (accountResult) {
        is Resource.Success -> {
            withContext(viewModel.analytics.coroutineContext) {
                SignUpLogger(viewModel.analytics).log()
            }

            (accountResult.value as AdultAccount).let { adultResult ->
                viewModel.avatarList.add(
                    AvatarView(
                        adultResult.id,
                        AppUtils.getThumbnailUrl(
                            adultResult.profilePicture?.id
                        ),
                        adultResult.firstName,
                        adultResult.lastName,
                        null,
                        AvatarView.Type.PARENT
                    )
                )
            }

            LiveEventUtils.fire(viewModel.navigateEvent)
        }

        else -> {
            LiveEventUtils.postError(viewModel.errorEvent, accountResult)
        }
    }
}
