/*
 * Requests a sign-in magic link while loadingState is raised. The address is trimmed and
 * lower-cased, then checked locally, and an ApiError from that check fires errorEvent before any
 * request is made. On success the address is saved in lastMagicLinkEmail and linkSentEvent fires.
 * Any other result fires errorEvent.
 */
package app.signin

import ui.fire
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.NewMagicLink
import com.telvero.android.domain.interactor.validateEmailLocally

internal class SendMagicLinkContinuation(viewModel: SignInViewModel, email: String) {

  private val viewModel: SignInViewModel = viewModel
  private val email: String = email

  suspend fun invoke() {
    viewModel.loadingState.value = true
    val targetEmail = email.trim().lowercase()
    val emailValidationError = validateEmailLocally(targetEmail, "localEmailValidationSignInCodeContext")
    if (emailValidationError is Resource.ApiError<*>) {
      fire(viewModel.errorEvent, emailValidationError)
      viewModel.loadingState.value = false
      return
    }
    val res = viewModel.sendMagicLink.execute(targetEmail, NewMagicLink.Type.SIGN_IN)
    if (res is Resource.Success<*>) {
      // The untrimmed input is stored; CreateTokenContinuation trims and lower-cases it again
      // before use.
      viewModel.lastMagicLinkEmail.value = email
      fire(viewModel.linkSentEvent)
    } else {
      fire(viewModel.errorEvent, res)
    }
    viewModel.loadingState.value = false
  }
}
