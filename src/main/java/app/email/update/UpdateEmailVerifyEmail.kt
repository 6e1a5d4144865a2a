/*
 * Validates a typed email and, if it passes, asks the repository to verify and change it. The text
 * is trimmed and lowercased, checked locally, then sent on the IO dispatcher. The result goes to
 * errorState or completedState, and loadingState is lowered on both exits.
 */
package app.email.update

import app.ui.LiveEventUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.interactor.validateEmailLocally
import domain.auth.interactor.VerifyAndChangeEmailCall
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateEmailVerifyEmail(
    private val viewModel: UpdateEmailFieldViewModel,
    private val email: String
) {
    suspend fun run() {
        LiveEventUtils.setValue(viewModel.loadingState, true)
        val cleanEmail = email.trim().lowercase(Locale.ROOT)

        // Client local validation of the text
        val localValidationResult = validateEmailLocally(
            email = cleanEmail,
            context = "localEmailValidationSignUpContext"
        )
        // Only an ApiError stops here, and every other result continues to the repository call.
        if (localValidationResult is Resource.ApiError) {
            // Local validation failed, report it
            LiveEventUtils.postValue(viewModel.errorState, localValidationResult)
            LiveEventUtils.setValue(viewModel.loadingState, false)
            return
        }

        // email passed local validation, verify it through the repository
        val verifyResult = withContext(Dispatchers.IO) {
            VerifyAndChangeEmailCall(viewModel.emailRepository, cleanEmail)()
        }

        if (verifyResult is Resource.Success<*>) {
            LiveEventUtils.fire(viewModel.completedState)
        } else {
            LiveEventUtils.postValue(viewModel.errorState, verifyResult)
        }

        LiveEventUtils.setValue(viewModel.loadingState, false)
    }
}
